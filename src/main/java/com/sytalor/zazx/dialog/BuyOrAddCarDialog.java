/*
 * A bottom sheet for picking a product variant and quantity before adding to the cart or buying.
 * Clicks on variant tags in the two spec rows build a comma-joined key of variant ids. That key
 * looks up a price entry in the goods detail's price map, which updates the shown price and the
 * resolved productId. Quantity changes, variant changes and the final action each report productId
 * and count to a single listener. The current variant picks live in goodsDetail as its top and
 * bottom defaults, so they are shared with whoever owns that object.
 */
package com.sytalor.zazx.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.beans.GoodsDetail;
import com.sytalor.comm.beans.GoodsSku;
import com.sytalor.comm.beans.GoodsSkuDefault;
import com.sytalor.comm.beans.GoodsSpecification;
import com.sytalor.comm.dialogs.BaseDialog;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.views.FlowLayout;
import com.sytalor.zazx.R;
import com.sytalor.zazx.adapters.GoodsSkuAdapter;
import com.sytalor.zazx.views.AddNumLayout;

import java.util.List;

public class BuyOrAddCarDialog extends BaseDialog implements DialogInterface.OnDismissListener, View.OnClickListener, GoodsSkuAdapter.OnItemSkuClickListener, AddNumLayout.OnAddNumClickListener {

    private int mode; // 0 默认模式，购买加入购物车均显示  1 加入购物车 2 购买
    private int count = 1;
    /**
     * -1 means no price entry has been resolved yet; the action buttons try to resolve it once
     * more before notifying, and pass -1 on if that also fails.
     */
    private int productId = -1;
    /**
     * Copied from the goods detail and written back onto each matched price entry before its price
     * string is read.
     */
    private int purchase;
    /**
     * True once the user has picked a variant or pressed an action; onDismiss uses it to decide
     * whether it must still push the default selection to the listener.
     */
    private boolean changed;
    private BuyOrAddCarListener listener;
    private List<GoodsSpecification> specifications;
    private List<GoodsSku> topSkus;
    private List<GoodsSku> bottomSkus;

    private View centerView;
    private View bottomView;
    private ImageView logoView;
    private ImageView closeView;
    private AddNumLayout addNumLayout;
    private FlowLayout topLayout;
    private FlowLayout bottomLayout;
    private TextView addCarView;
    private TextView buyView;
    private TextView submitView;
    private TextView titleView;
    private TextView priceView;
    private TextView topSkuView;
    private TextView bottomSkuView;

    private GoodsSkuAdapter topAdapter;
    private GoodsSkuAdapter bottomAdapter;

    private GoodsDetail goodsDetail;

    /**
     * goodsDetail is stored before initData runs because initData reads it; a null detail leaves
     * the dialog with empty views and no spec rows.
     */
    public BuyOrAddCarDialog(@NonNull Context context, GoodsDetail goodsDetail) {
        super(context, R.style.Dialog_From_Bottom);
        this.goodsDetail = goodsDetail;
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_or_add_car;
    }

    @Override
    protected void initViews() {
        centerView = findViewById(R.id.v_center);
        bottomView = findViewById(R.id.v_bottom);
        logoView = findViewById(R.id.iv_logo);
        closeView = findViewById(R.id.iv_close);
        addNumLayout = findViewById(R.id.ll_add_num);
        topLayout = findViewById(R.id.flow_sku_top);
        bottomLayout = findViewById(R.id.flow_sku_bottom);
        addCarView = findViewById(R.id.tv_add_car);
        buyView = findViewById(R.id.tv_buy);
        submitView = findViewById(R.id.tv_submit);
        titleView = findViewById(R.id.tv_title);
        priceView = findViewById(R.id.tv_price);
        topSkuView = findViewById(R.id.tv_sku_top);
        bottomSkuView = findViewById(R.id.tv_sku_bottom);
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ResourceUtils.getScreenWidth();
        // The sheet spans the full width and two thirds of the screen height, e.g. a 1920 px tall
        // screen gives 1280 px.
        layoutParams.height = ResourceUtils.getScreenHeight() * 2 / 3;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void initData() {
        // Needs the views found by initViews to be set already, since it writes to them directly.
        if (goodsDetail != null) {
            purchase = goodsDetail.getPurchase();
            specifications = goodsDetail.getSpecificationItems();
            titleView.setText(goodsDetail.getGoodsName());
            priceView.setText(goodsDetail.getGoodsPriceStr());
            // Re-styles the currency and coupon keywords in the price at size 12 in the highlight
            // colour; updatePrice repeats this after each price change because setText drops the
            // spans.
            SpanUtils.setSizedColorKeywords(priceView, ResourceUtils.getColor(R.color.color_E64239), 12, new String[]{"¥", "艾券"});
            ImageLoader.loadImage(logoView, AppContext.getImageBaseUrl() + goodsDetail.getSmallPic(), R.drawable.shape_default_bg);
            initSkuViews();
        }
    }

    /**
     * Only the first two specifications are shown: index 0 fills the top row and index 1 the
     * bottom row, and any further ones are ignored. A row whose list of variants is null shows its
     * title with no adapter.
     */
    private void initSkuViews() {
        if (specifications != null) {
            if (specifications.size() >= 1) {
                GoodsSpecification spefication = specifications.get(0);
                centerView.setVisibility(View.VISIBLE);
                topSkuView.setText(spefication.getName());
                topSkus = spefication.getGoodsSkuList();
                if (topSkus != null) {
                    topAdapter = new GoodsSkuAdapter(getContext(), topSkus);
                    topLayout.setAdapter(topAdapter);
                    // Both adapters share this dialog as click listener; onItemSkuClick tells the
                    // rows apart by comparing the adapter reference.
                    topAdapter.setOnItemSkuClickListener(this);
                }
            }
            if (specifications.size() >= 2) {
                bottomView.setVisibility(View.VISIBLE);
                GoodsSpecification spefication = specifications.get(1);
                bottomView.setVisibility(View.VISIBLE);
                bottomSkuView.setText(spefication.getName());
                bottomSkus = spefication.getGoodsSkuList();
                if (bottomSkus != null) {
                    bottomAdapter = new GoodsSkuAdapter(getContext(), bottomSkus);
                    bottomLayout.setAdapter(bottomAdapter);
                    bottomAdapter.setOnItemSkuClickListener(this);
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        setOnDismissListener(this);
        closeView.setOnClickListener(this);
        addCarView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        buyView.setOnClickListener(this);
        addNumLayout.setOnAddNumClickListener(this);
    }

    /**
     * Mode 0 shows the separate add-to-cart and buy buttons; any other mode shows one submit
     * button whose action onClick picks from the mode. The mode must be set through here, before
     * showing, for submit to do anything.
     */
    public void showWithMode(int mode) {
        this.mode = mode;
        if (this.mode == 0) {
            addCarView.setVisibility(View.VISIBLE);
            buyView.setVisibility(View.VISIBLE);
            submitView.setVisibility(View.GONE);
        } else {
            addCarView.setVisibility(View.GONE);
            buyView.setVisibility(View.GONE);
            submitView.setVisibility(View.VISIBLE);
        }
        super.show();
    }

    @Override
    public void onClick(View view) {
        // The dialog closes on every click before the listener is told anything.
        dismiss();
        switch (view.getId()) {
            case R.id.iv_close: {
                cancel();
                break;
            }
            case R.id.tv_add_car: {
                changed = true;
                if (listener != null) {
                    // If no variant was clicked, the price key is built from the current defaults
                    // so a matching productId can still be sent.
                    if (productId == -1)
                        updatePrice(getSkuIds());
                    listener.toAddCarClick(productId, count);
                }
                break;
            }
            case R.id.tv_buy: {
                if (productId == -1)
                    updatePrice(getSkuIds());
                changed = true;
                if (listener != null) {
                    listener.toBuyClick(productId, count);
                }
                break;
            }
            case R.id.tv_submit: {
                changed = true;
                if (productId == -1)
                    updatePrice(getSkuIds());
                // Submit only acts in modes 1 and 2; in any other mode it just closes the dialog.
                if (mode == 1) {
                    if (listener != null) {
                        listener.toAddCarClick(productId, count);
                    }
                } else if (mode == 2) {
                    if (listener != null) {
                        listener.toBuyClick(productId, count);
                    }
                }
                break;
            }
        }
    }

    /**
     * Called by the quantity control; the count is reported with whatever productId is resolved at
     * that moment, possibly -1.
     */
    @Override
    public void onNumberChanged(int number) {
        this.count = number;
        if (listener != null) {
            listener.toChangeProductIdAndCount(productId, count);
        }
    }

    @Override
    public void onItemSkuClick(GoodsSkuAdapter adapter, GoodsSku sku) {
        String skuIds;
        if (adapter == topAdapter) {
            GoodsSku skuBottomDef = goodsDetail.getGoodsSkuBottomDef();
            skuIds = skuBottomDef != null ? sku.getId() + "," + skuBottomDef.getId() : String.valueOf(sku.getId());
            goodsDetail.setGoodsSkuTopDef(sku);
        } else {
            GoodsSku skuTopDef = goodsDetail.getGoodsSkuTopDef();
            skuIds = skuTopDef != null ? skuTopDef.getId() + "," + sku.getId() : String.valueOf(sku.getId());
            goodsDetail.setGoodsSkuBottomDef(sku);
        }
        changed = true;
        updatePrice(skuIds);
        if (listener != null) {
            listener.toChangeProductIdAndCount(productId, count);
        }
    }

    /**
     * Keys must match the map exactly, top id first. A key missing from the map, or an entry with
     * an empty price string, leaves the price, productId and listener untouched.
     */
    private void updatePrice(String skuIds) {
        ArrayMap<String, GoodsSkuDefault> goodsSkuPriceMap = goodsDetail.getSkuPriceMap();
        if (goodsSkuPriceMap != null) {
            GoodsSkuDefault gsd = goodsSkuPriceMap.get(skuIds);
            if (gsd != null) {
                gsd.setPurchase(purchase);
                String price = gsd.getGoodsSkuPriceStr();
                if (!TextUtils.isEmpty(price)) {
                    priceView.setText(price);
                    SpanUtils.setSizedColorKeywords(priceView, ResourceUtils.getColor(R.color.color_E64239), 12, new String[]{"¥", "艾券"});
                    if (listener != null) {
                        GoodsSku goodsSkuTopDef = goodsDetail.getGoodsSkuTopDef();
                        GoodsSku goodsSkuBottomDef = goodsDetail.getGoodsSkuBottomDef();
                        String skuTopName = goodsSkuTopDef == null ? "" : goodsSkuTopDef.getValue();
                        String skuBottName = goodsSkuBottomDef == null ? "" : goodsSkuBottomDef.getValue();
                        // productId is only updated when a listener is set, so without one it
                        // stays -1.
                        productId = gsd.getId();
                        // The label joins the top and bottom variant values with no separator; a
                        // missing side adds nothing.
                        listener.toChangeSpecAndPrice(price, "(已选:" + skuTopName + skuBottName + ")");
                    }
                }
            }
        }
    }

    /**
     * Returns "top,bottom" when both defaults exist, a single id when only one does, and an empty
     * string when neither exists or goodsDetail is null.
     */
    private String getSkuIds() {
        String skuIds = "";
        if (goodsDetail != null) {
            GoodsSku goodsSkuTopDef = goodsDetail.getGoodsSkuTopDef();
            GoodsSku goodsSkuBottomDef = goodsDetail.getGoodsSkuBottomDef();
            if (goodsSkuTopDef != null && goodsSkuBottomDef != null)
                skuIds = goodsSkuTopDef.getId() + "," + goodsSkuBottomDef.getId();
            else if (goodsSkuTopDef != null && goodsSkuBottomDef == null)
                skuIds = "" + goodsSkuTopDef.getId();
            else if (goodsSkuTopDef == null && goodsSkuBottomDef != null)
                skuIds = "" + goodsSkuBottomDef.getId();
        }
        return skuIds;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // If the user closed the dialog without choosing, the default selection is still resolved
        // and reported once; setting changed stops it from happening again on later dismissals.
        if (!changed) {
            updatePrice(getSkuIds());
            if (listener != null) {
                listener.toChangeProductIdAndCount(productId, count);
            }
            changed = true;
        }
    }

    public void setOnBuyOrAddCarListener(BuyOrAddCarListener listener) {
        this.listener = listener;
    }

    /**
     * toChangeSpecAndPrice carries the display price and selection label; the other three
     * callbacks carry the resolved productId (-1 if none) and the quantity.
     */
    public interface BuyOrAddCarListener {

        void toAddCarClick(int productId, int number);

        void toBuyClick(int productId, int number);

        void toChangeSpecAndPrice(String price, String skuName);

        void toChangeProductIdAndCount(int productId, int number);
    }
}
