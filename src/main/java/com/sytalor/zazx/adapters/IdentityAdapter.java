/*
 * Shows identity images, each item being a path joined to the image base URL, at a fixed height
 * sized for two across.
 */
package com.sytalor.zazx.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

/**
 * 身份认证
 */

public class IdentityAdapter extends CommonAdapter<String> {

    private int imageHeight;

    public IdentityAdapter(Context context, List<String> list) {
        super(context, R.layout.item_identity, list);
        // The integer division runs before the float multiply: with 1080px and 35dp as 105px,
        // (1080 - 105) / 2 = 487, and 487 * 0.6 truncates to 292px.
        imageHeight = (int) ((ResourceUtils.getScreenWidth() - ResourceUtils.dpToPx(35)) / 2 * 0.6f);
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        ImageView imageView = holder.getView(R.id.iv_identity);
        String imageUrl = AppContext.getImageBaseUrl();
        imageUrl = imageUrl + bean;
        ImageLoader.loadImage(imageView, imageUrl,R.drawable.shape_default_bg);
        // Set in the same bind as the load, so it takes effect on the next layout pass.
        imageView.getLayoutParams().height = imageHeight;
    }
}
