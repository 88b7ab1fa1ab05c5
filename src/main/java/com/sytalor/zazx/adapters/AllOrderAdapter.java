/*
 * Renders each goods line of an order as one row. The item's start, center and end flags decide
 * whether the row shows the store header and whether it carries the order footer with the total
 * and the action buttons. On footer rows, the bottom layout's left, center and right taps go
 * through dispatchOrderAction. That method maps the button and the order's parent status to one
 * OrderActionListener callback, passing the position minus one as the row. Comment and
 * item-container clicks are only registered here.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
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
import com.sytalor.zazx.views.AllOrderBottomLayout;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class AllOrderAdapter extends CommonAdapter<AllOrderChild> {

    /**
     * Resolved once per adapter and reused for the price and total spans on every bind.
     */
    private int highlightColor = ResourceUtils.getColor(R.color.color_E64239);

    public AllOrderAdapter(Context context, List<AllOrderChild> datas) {
        super(context, R.layout.item_all_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AllOrderChild item, int position) {
        // Shifted down by one before it is handed to the listener, so adapter position 1 is
        // reported as row 0. It is final so the footer callbacks below can capture it.
        final int row = position - 1;

        ImageLoader.loadImage(holder.getView(R.id.iv_logo),
                AppContext.getImageBaseUrl() + item.getSmallPic(), R.drawable.shape_default_bg);
        // The comment button appears only when isOrderFinish() is true, but its click is
        // registered on every row.
        holder.setText(R.id.tv_title, item.getGoodsName())
                .setText(R.id.tv_count, item.getBuyNumberStr())
                .setText(R.id.tv_price, item.getProductPriceStr())
                .setText(R.id.tv_des, item.getProductSpec())
                .setVisible(R.id.tv_comment_goods, item.isOrderFinish())
                .addOnClickListener(R.id.tv_comment_goods)
                .addOnClickListener(R.id.rl_item_container);

        TextView tvPrice = holder.getView(R.id.tv_price);
        // Passes the currency sign and the coupon unit as the keywords, with size 10 and the
        // highlight color.
        SpanUtils.setSizedColorKeywords(tvPrice, highlightColor, 10, new String[]{"¥", "艾券"});

        LinearLayout llStoreTitle = holder.getView(R.id.ll_store_title);
        final TextView tvTotalPrice = holder.getView(R.id.tv_total_price);
        AllOrderBottomLayout llAllOrderBottom = holder.getView(R.id.ll_all_order_bottom);
        View vDivider = holder.getView(R.id.v_line_bottom);
        View vDividerWhite = holder.getView(R.id.v_line_white);
        // An end row closes an order, so it alone shows the total and the action footer. If it is
        // also the start, the order has a single goods line and the store header shows too.
        if (item.isEnd()) {
            if (item.isStart()) {
                llStoreTitle.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_store_name, item.getStoreName())
                        .setText(R.id.tv_status, item.getStatusStr());
            } else {
                llStoreTitle.setVisibility(View.GONE);
            }
            vDividerWhite.setVisibility(View.GONE);
            tvTotalPrice.setVisibility(View.VISIBLE);
            llAllOrderBottom.setVisibility(View.VISIBLE);
            final int parentStatus = item.getParentStatus();
            llAllOrderBottom.setOrderStatus(parentStatus);
            // A new listener is set on every bind so that a recycled footer reports this row and
            // this parent status, not those of the order it showed before.
            llAllOrderBottom.setOnAllOrderBottomListener(new AllOrderBottomLayout.OnAllOrderBottomListener() {
                @Override
                public void onLeftClick(View v) {
                    dispatchOrderAction(parentStatus, 0, row);
                }

                @Override
                public void onCenterClick(View v) {
                    dispatchOrderAction(parentStatus, 1, row);
                }

                @Override
                public void onRightClick(View v) {
                    dispatchOrderAction(parentStatus, 2, row);
                }
            });
            // Orders with parent status 2 have no bottom divider; every other status shows it.
            if (item.getParentStatus() == 2) {
                vDivider.setVisibility(View.GONE);
            } else {
                vDivider.setVisibility(View.VISIBLE);
            }
            // The format string takes the total amount and the item count, and the amount string
            // is then highlighted inside the formatted text.
            tvTotalPrice.setText(String.format(ResourceUtils.getString(R.string.string_all_order_total_price), item.getTotalAmountStr(), item.getTotalNumber()));
            SpanUtils.setColorKeywords(tvTotalPrice, highlightColor, item.getTotalAmountStr());
        } else {
            // For a row that is not the end of an order, a center row hides the header. A row that
            // is neither start nor center leaves the header as it was.
            if (item.isStart()) {
                llStoreTitle.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_store_name, item.getStoreName())
                        .setText(R.id.tv_status, item.getStatusStr());
            } else if (item.isCenter()) {
                llStoreTitle.setVisibility(View.GONE);
            }
            // The white divider separates this goods line from the next line of the same order, in
            // place of the footer.
            vDividerWhite.setVisibility(View.VISIBLE);
            tvTotalPrice.setVisibility(View.GONE);
            llAllOrderBottom.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        }
    }

    /**
     * @param parentStatus 订单状态
     * @param localStatus  点击的按钮
     * @param row          选择的位置
     */
    private void dispatchOrderAction(int parentStatus, int localStatus, int row) {
        // Without a listener all taps are ignored. Left (0) always means contact seller. Center
        // (1) means cancel when the status is 1 or logistics when it is 3. Right (2) means pay at
        // 1, confirm receipt at 3 or comment at 4. Other pairs do nothing; for example status 2
        // with the center button calls nothing, and status 3 with the right button calls
        // onOrderReceiverClick(row).
        if (orderListener != null) {
            if (localStatus == 0) {
                orderListener.onOrderSellerClick(row);
            } else if (localStatus == 1) {
                if (parentStatus == 1) {
                    orderListener.onOrderCancelClick(row);
                } else if (parentStatus == 3) {
                    orderListener.onOrderLogisticsClick(row);
                }
            } else {
                if (parentStatus == 1) {
                    orderListener.onOrderPayClick(row);
                } else if (parentStatus == 3) {
                    orderListener.onOrderReceiverClick(row);
                } else if (parentStatus == 4) {
                    orderListener.onOrderCommentClick(row);
                }
            }
        }
    }

    /**
     * Every callback receives the row already shifted by one in convert, not the raw adapter
     * position.
     */
    public interface OrderActionListener {

        void onOrderSellerClick(int position);

        void onOrderPayClick(int position);

        void onOrderLogisticsClick(int position);

        void onOrderReceiverClick(int position);

        void onOrderCommentClick(int position);

        void onOrderCancelClick(int position);
    }

    /**
     * Null until setOnAllOrderListener is called; dispatchOrderAction checks it on each tap.
     */
    private OrderActionListener orderListener;

    public void setOnAllOrderListener(OrderActionListener orderListener) {
        this.orderListener = orderListener;
    }
}
