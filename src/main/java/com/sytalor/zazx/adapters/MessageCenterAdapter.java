/*
 * Binds message categories with a title, description, category logo and unread badge. The
 * constructor measures a sample badge once, and convert gives every badge that fixed width.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalor.comm.beans.MessageCenter;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 消息中心
 */

public class MessageCenterAdapter extends CommonAdapter<MessageCenter> {

    /**
     * Pixel size of a badge holding "999" at 10sp with 2dp padding.
     */
    private int badgeWidth,badgeHeight;

    public MessageCenterAdapter(Context context, List<MessageCenter> list) {
        super(context, R.layout.item_message, list);
        int padding = ResourceUtils.dpToPx(2);
        TextView textView = new TextView(context);
        textView.setPadding(padding,padding,padding,padding);
        // The single-argument setTextSize takes sp units.
        textView.setTextSize(10);
        textView.setText("999");
        // Measuring three-digit text up front lets all badges share one size whatever the digit
        // count.
        textView.measure(0,0);
        badgeWidth = textView.getMeasuredWidth();
        badgeHeight = textView.getMeasuredHeight();
    }

    @Override
    protected void convert(ViewHolder holder, MessageCenter bean, int position) {
        // Badge text and visibility both come from the bean, through noReadNumStr and
        // isShowRedNum.
        holder.setText(R.id.tv_title,bean.getCategoryName()).setText(R.id.tv_des,bean.getDescription())
                .setText(R.id.tv_red_num,bean.getNoReadNumStr()).setVisible(R.id.tv_red_num,bean.isShowRedNum());
        TextView textView = holder.getView(R.id.tv_red_num);
        // The measured width from the constructor keeps every badge the same width whatever its
        // count.
        textView.getLayoutParams().width = badgeWidth;
        textView.getLayoutParams().height = badgeWidth;

        ImageView imageView = holder.getView(R.id.iv_logo);
        ImageLoader.loadImageWithoutFade(imageView,AppContext.getImageBaseUrl() + bean.getCategoryImg(),0);
    }
}
