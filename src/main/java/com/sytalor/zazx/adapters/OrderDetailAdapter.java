/*
 * Renders the goods lines of orders, where flags on each child mark its place in its order's
 * group. A start child shows the store header with a 10dp top line. The end child shows the
 * order's detail block: total price, order number, creation and pay dates, and a seller contact
 * line with clickable keywords. A child that is both start and end is a one-item order and gets
 * both. Taps on the WeChat and phone keywords are forwarded to an optional OrderDetailListener set
 * through setOnOrderDetailListener.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalor.comm.beans.AllOrderChild;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class OrderDetailAdapter extends CommonAdapter<AllOrderChild> {
    private int priceColor = ResourceUtils.getColor(R.color.color_E64239);
    /**
     * A 10dp height in pixels, applied to v_line_top whenever a child starts a store group.
     */
    private int lineHeight = ResourceUtils.dpToPx(10.0f);

    public OrderDetailAdapter(Context context, List<AllOrderChild> datas) {
        super(context, R.layout.item_order_detail, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AllOrderChild child, int position) {
        ImageLoader.loadImage(holder.getView(R.id.iv_logo),
                String.valueOf(AppContext.getImageBaseUrl() + child.getSmallPic()), R.drawable.shape_default_bg);
        holder.setText(R.id.tv_title, child.getGoodsName())
                .setText(R.id.tv_number, child.getBuyNumberStr())
                .setText(R.id.tv_goods_price, child.getProductPriceStr())
                .setText(R.id.tv_sku, child.getProductSpec())
                .addOnClickListener(R.id.ll_item_container)
                .addOnClickListener(R.id.ll_contact);

        TextView tvGoodsPrice = holder.getView(R.id.tv_goods_price);
        SpanUtils.setSizedColorKeywords(tvGoodsPrice, priceColor, 12, new String[]{"¥", "艾券"});

        LinearLayout llShop = holder.getView(R.id.ll_shop);
        TextView tvTotalPrice = holder.getView(R.id.tv_total_price);
        View vLineBottom = holder.getView(R.id.v_line_bottom);

        // The end branch handles the last child of an order. It hides the bottom divider and turns
        // on the detail block, because the order summary follows the last goods line.
        if (child.isEnd()) {
            if (child.isStart()) {
                llShop.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_shop_name, child.getStoreName());
                holder.setVisible(R.id.v_line_top, true);
                holder.getView(R.id.v_line_top).getLayoutParams().height = lineHeight;
            } else {
                llShop.setVisibility(View.GONE);
                holder.setVisible(R.id.v_line_top, false);
            }

            vLineBottom.setVisibility(View.GONE);
            holder.addOnClickListener(R.id.tv_copy);
            // This must come before the pay-date lines below: setDetailVisible makes tv_pay_date
            // visible, and the later setVisible then hides it again when isShowPayDate is false.
            setDetailVisible(holder, true);

            holder.setText(R.id.tv_order_number, String.valueOf("订单编号：" + child.getParentOrdersNo()))
                    .setText(R.id.tv_order_date, String.valueOf("创建时间：" + child.getOrderCreatedDate()))
                    .setText(R.id.tv_pay_date, String.valueOf("付款时间：" + child.getParentPayDate()))
                    .setVisible(R.id.tv_pay_date, child.isShowPayDate());

            tvTotalPrice.setText(child.getTotalAmountStr());
            // The total is written first so the keyword styling applies to it, like the per-item
            // price above.
            SpanUtils.setSizedColorKeywords(tvTotalPrice, priceColor, 12, new String[]{"¥", "艾券"});
        } else {
            // A non-final child shows the header only when it starts the group and hides it when
            // it is a middle child; a child with neither flag keeps whatever header visibility its
            // view already had.
            if (child.isStart()) {
                llShop.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_shop_name, child.getStoreName());
                holder.setVisible(R.id.v_line_top, true);
                holder.getView(R.id.v_line_top).getLayoutParams().height = lineHeight;
            } else if (child.isCenter()) {
                llShop.setVisibility(View.GONE);
                holder.setVisible(R.id.v_line_top, false);
            }

            vLineBottom.setVisibility(View.VISIBLE);
            // Non-final children hide all seven detail views, so only the last line of an order
            // shows the summary.
            setDetailVisible(holder, false);
        }
    }

    /**
     * Toggles all seven views that make up the order summary together. When the summary is shown,
     * it also makes the tip_wechat and tip_tel words inside tv_call's current text clickable in a
     * blue color.
     */
    private void setDetailVisible(ViewHolder holder, boolean isEnd) {
        holder.setVisible(R.id.ll_total_price, isEnd)
                .setVisible(R.id.v_center, isEnd)
                .setVisible(R.id.ll_seller, isEnd)
                .setVisible(R.id.v_bottom, isEnd)
                .setVisible(R.id.ll_order_number, isEnd)
                .setVisible(R.id.tv_order_date, isEnd)
                .setVisible(R.id.tv_pay_date, isEnd);

        if (isEnd) {
            final String wechat = ResourceUtils.getString(R.string.tip_wechat);
            final String tel = ResourceUtils.getString(R.string.tip_tel);

            TextView tvCall = holder.getView(R.id.tv_call);
            SpanUtils.setWordClickableKeywords(tvCall, tvCall.getText().toString(), ResourceUtils.getColor(R.color.color_099ED8), false, new SpanUtils.WordClickListener() {
                @Override
                public void onWordClick(View view, String word) {
                    // The listener field is read when the click happens, so a listener set after
                    // binding still receives taps; with no listener, taps do nothing.
                    if (listener != null) {
                        if (TextUtils.equals(word, wechat)) {
                            // The tapped word is matched against the two resource strings, and the
                            // matching string itself is passed to the listener.
                            listener.copyWeChat(wechat);
                        } else if (TextUtils.equals(word, tel)) {
                            listener.phoneCall(tel);
                        }
                    }
                }

            }, wechat, tel);
        }
    }

    /**
     * Implemented by the host to act on the WeChat and phone keywords tapped in an order's contact
     * line.
     */
    public interface OrderDetailListener {
        void copyWeChat(String weChat);
        void phoneCall(String telNum);
    }

    private OrderDetailListener listener;

    public void setOnOrderDetailListener(OrderDetailListener listener) {
        this.listener = listener;
    }

}
