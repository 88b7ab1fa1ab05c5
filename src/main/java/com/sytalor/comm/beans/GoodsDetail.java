/*
 * Models a goods detail page: name, comma-separated images, store, specification groups, a SKU
 * list, a default SKU, purchase mode and HTML introduction. Display text is derived on read. The
 * image string becomes banners, and the default SKU's price and points are formatted by purchase
 * mode. getDefaultGoodsSku copies the purchase mode into that SKU so its own price text formats
 * the same way. The SKU price map is a transient ArrayMap set from outside. writeObject and
 * readObject carry it through serialization as a HashMap, and both must handle the stream in the
 * same order: default fields first, then the map object.
 */
package com.sytalor.comm.beans;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc : 商品详情类
 */
public class GoodsDetail implements Serializable {
    private int id;
    private String name;
    private String image;
    private int buyCount;
    private Store store;
    private List<GoodsSpecification> specificationItems;

    /**
     * 待选类型
     */
    private GoodsSku mGoodsSkuTopDef;
    private GoodsSku mGoodsSkuBottomDef;
    private String smallPic;
    /**
     * Set from outside via setSkuPriceMap; this class only restores it when deserialized.
     */
    private transient ArrayMap<String, GoodsSkuDefault> skuPriceMap;
    /**
     * Entries in this list get no purchase mode from this class; only defaultProduct is updated,
     * by getDefaultGoodsSku.
     */
    private List<GoodsSkuDefault> productList;
    private int isAttent;
    //商品类型： 1 需支付现金 2 需支付爱草 3 两者兼具
    private int purchase;
    private String introduction;
    private GoodsSkuDefault defaultProduct;
    private String description;

    public int getId() {
        return id;
    }

    /**
     * Always returns at least one Banner. A non-empty string gives one banner per comma-separated
     * item, and an empty or null string gives one banner with no image set.
     */
    public List<Banner> getBannerImages() {
        List<Banner> banners = new ArrayList<Banner>();
        if (!TextUtils.isEmpty(image)) {
            // Normalizes full-width commas so both separators split, and overwrites the field
            // itself. For example, "a.jpg，b.jpg,c.jpg" becomes three banners. A trailing comma
            // adds nothing, because split drops trailing empty strings, but "a,,b" yields an empty
            // middle item.
            image = image.replace("，", ",");
            for (String imageItem : image.split(",")) {
                Banner banner = new Banner();
                banner.setImage(imageItem);
                banners.add(banner);
            }
        } else {
            Banner banner = new Banner();
            banners.add(banner);
        }
        return banners;
    }

    public String getGoodsName() {
        return name;
    }

    public String getGoodsPriceStr() {
        String msg = "";
        // With no default SKU, returns "" rather than falling back to any item-level price.
        if (defaultProduct == null)
            return msg;

        String productPrice = String.valueOf(defaultProduct.getPrice());
        String productExchangePoint = String.valueOf(defaultProduct.getExchangePoint());
        // Same choice as in Goods: 3 gives price and points, 1 gives price, 2 gives points, and
        // any other value gives "".
        if (purchase == 3) {
            msg = String.format(ResourceUtils.getString(R.string.string_mall_recommend_goods), productPrice, productExchangePoint);
        } else if (purchase == 1) {
            msg = String.format(ResourceUtils.getString(R.string.string_goods_simple_price), productPrice);
        } else if (purchase == 2) {
            msg = String.format(ResourceUtils.getString(R.string.string_goods_simple_exchange_point), productExchangePoint);
        }
        return msg;
    }

    public String getBuyCountStr() {
        return String.format(ResourceUtils.getString(R.string.string_goods_list_sale_count), buyCount);
    }

    public String getShopName() {
        // Returns "" when the store is null or its name is null, so callers can bind the result
        // directly to text.
        return store != null ? store.getName() == null ? "" : store.getName() : "";
    }

    public String getShopLogo() {
        return store != null ? store.getBigPic() == null ? "" : store.getBigPic() : "";
    }

    public GoodsSkuDefault getDefaultGoodsSku() {
        // Has a side effect: each call stamps this item's purchase mode onto the default SKU. Code
        // that reads the SKU without going through this getter may see a different purchase value.
        if (defaultProduct != null)
            defaultProduct.setPurchase(purchase);
        return defaultProduct;
    }

    public Store getStore() {
        return store;
    }

    public List<GoodsSpecification> getSpecificationItems() {
        return specificationItems;
    }

    public String getSmallPic() {
        return smallPic;
    }

    public List<GoodsSkuDefault> getProductList() {
        return productList;
    }

    /**
     * Nothing in this class fills the map during parsing. It holds only what is passed here, or
     * what readObject restores.
     */
    public void setSkuPriceMap(ArrayMap<String, GoodsSkuDefault> skuPriceMap) {
        this.skuPriceMap = skuPriceMap;
    }

    public ArrayMap<String, GoodsSkuDefault> getSkuPriceMap() {
        return skuPriceMap;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The top and bottom default GoodsSku values are only stored and returned here; they stay null
     * until set.
     */
    public GoodsSku getGoodsSkuTopDef() {
        return mGoodsSkuTopDef;
    }

    public void setGoodsSkuTopDef(GoodsSku goodsSkuTopDef) {
        this.mGoodsSkuTopDef = goodsSkuTopDef;
    }

    public GoodsSku getGoodsSkuBottomDef() {
        return mGoodsSkuBottomDef;
    }

    public void setGoodsSkuBottomDef(GoodsSku goodsSkuBottomDef) {
        this.mGoodsSkuBottomDef = goodsSkuBottomDef;
    }

    public int getPurchase() {
        return purchase;
    }

    public String getGoodsDetailH5() {
        return StringUtils.formatHtmlImages(introduction);
    }

    public boolean isFollow() {
        // Only the value 1 counts as followed; any other value, including 0, gives false.
        return isAttent == 1;
    }

    public String getDescription() {
        return description;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // defaultWriteObject skips the transient map, so a HashMap copy is written right after it.
        // Null is written as null so that the reader can tell the map was absent.
        out.defaultWriteObject();
        out.writeObject(skuPriceMap == null ? null : new HashMap<String, GoodsSkuDefault>(skuPriceMap));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Must read the extra object in the same position writeObject wrote it. A null map leaves
        // skuPriceMap null instead of creating an empty one.
        HashMap<String, GoodsSkuDefault> map = (HashMap<String, GoodsSkuDefault>) in.readObject();
        if (map != null) {
            skuPriceMap = new ArrayMap<String, GoodsSkuDefault>();
            skuPriceMap.putAll(map);
        }
    }
}
