/*
 * Shows five activity images in a two-row grid, sizes them from the screen width, loads their
 * pictures from a list and reports taps as an index from 0 to 4. Inflation is followed by
 * onFinishInflate, which resolves the images, binds clicks and sizes them. setDataSource later
 * fills the images by list position, and onClick maps each image id back to that same position, so
 * the index the listener receives matches the list item that was shown.
 */
package com.sytalor.zazx.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytalor.comm.beans.ActivityArea;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.zazx.R;

import java.util.List;

/**
 * 活动专区的View
 */
public class ActivityAreaLayout extends RelativeLayout implements View.OnClickListener {
    private ImageView topLeftImage;
    private ImageView topRightImage;
    private ImageView bottomLeftImage;
    private ImageView bottomCenterImage;
    private ImageView bottomRightImage;

    /**
     * Tap receiver; taps are dropped while it is null.
     */
    private OnImageClickListener listener;

    public ActivityAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_activity_area, this);
    }

    @Override
    protected void onFinishInflate() {
        topLeftImage = findViewById(R.id.iv_top_left);
        topRightImage = findViewById(R.id.iv_top_right);
        bottomLeftImage = findViewById(R.id.iv_bottom_left);
        bottomCenterImage = findViewById(R.id.iv_bottom_center);
        bottomRightImage = findViewById(R.id.iv_bottom_right);

        topLeftImage.setOnClickListener(this);
        topRightImage.setOnClickListener(this);
        bottomLeftImage.setOnClickListener(this);
        bottomCenterImage.setOnClickListener(this);
        bottomRightImage.setOnClickListener(this);

        // Sizes are written into the existing layout params before the first layout pass, so they
        // take effect without a separate layout request.
        adjustImageSizes();
    }

    /**
     * 根据规则调整图片的尺寸
     */
    private void adjustImageSizes() {
        // 30 dp is taken off the screen width before it is halved into two columns.
        int padding = ResourceUtils.dpToPx(30.0f);
        // Width-to-height ratio used for every image.
        float scale = 1.69f;

        // Example: a 1080 px screen at 3x density gives a padding of 90, so width = (1080 - 90) /
        // 2 = 495 and height = (int) (495 / 1.69) = 292.
        int width = (ResourceUtils.getScreenWidth() - padding) / 2;
        int height = (int) ((width * 1.0f) / scale);
        topLeftImage.getLayoutParams().width = width;
        topLeftImage.getLayoutParams().height = height;

        topRightImage.getLayoutParams().width = width;
        topRightImage.getLayoutParams().height = height;

        bottomLeftImage.getLayoutParams().width = width;
        bottomLeftImage.getLayoutParams().height = height;

        // The bottom-center and bottom-right images share one column, minus a 10 dp gap. With the
        // numbers above each is (495 - 30) / 2 = 232 px wide and keeps the 292 px height.
        width = (width - ResourceUtils.dpToPx(10.0f)) / 2;
        bottomCenterImage.getLayoutParams().width = width;
        bottomCenterImage.getLayoutParams().height = height;

        bottomRightImage.getLayoutParams().width = width;
        bottomRightImage.getLayoutParams().height = height;
    }

    /**
     * 设置数据源
     *
     * @param items
     */
    public void setDataSource(List<ActivityArea> items) {
        // With fewer than five items every image is left untouched, so no image is filled while
        // others stay empty.
        if (items == null || items.size() < 5) return;

        ActivityArea item;
        ImageView imageView;
        for (int i = 0, length = items.size(); i < length; i++) {
            item = items.get(i);
            imageView = null;
            // Positions 0 to 4 map to the images in reading order: the top row left to right, then
            // the bottom row left to right.
            switch (i) {
                case 0:
                    imageView = topLeftImage;
                    break;
                case 1:
                    imageView = topRightImage;
                    break;
                case 2:
                    imageView = bottomLeftImage;
                    break;
                case 3:
                    imageView = bottomCenterImage;
                    break;
                case 4:
                    imageView = bottomRightImage;
                    break;
            }
            // Each item's image path is appended to the app-wide base URL; shape_default_bg is
            // passed to the loader as the default drawable.
            ImageLoader.loadImageWithoutFade(imageView, AppContext.getImageBaseUrl() + item.getImage(), R.drawable.shape_default_bg);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Ids map back to the same 0 to 4 positions used in setDataSource, so the index passed
            // on is the list position of the tapped image.
            int i = 0;
            switch (v.getId()) {
                case R.id.iv_top_left:
                    i = 0;
                    break;
                case R.id.iv_top_right:
                    i = 1;
                    break;
                case R.id.iv_bottom_left:
                    i = 2;
                    break;
                case R.id.iv_bottom_center:
                    i = 3;
                    break;
                case R.id.iv_bottom_right:
                    i = 4;
                    break;
            }
            listener.onImageClick(i);
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener {
        void onImageClick(int i);
    }
}
