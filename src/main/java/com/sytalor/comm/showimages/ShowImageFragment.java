/*
 * One pager page that shows an Image either as a zoomable picture or, for type "video", as a
 * background picture with a play button that hands the video URL to another app. getLayoutId reads
 * the argument and sets isVideo, and initViewFinish, initData and setListener all branch on those
 * fields, so it must run before them. Both branches load their picture together with a progress
 * bar found under the same id.
 */
package com.sytalor.comm.showimages;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.github.chrisbanes.photoview.PhotoView;
import com.sytalor.comm.R;
import com.sytalor.comm.beans.Image;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageLoader;

public class ShowImageFragment extends LanLoadBaseFragment implements View.OnClickListener {
    private PhotoView iv_big;
    private ProgressBar progressBar;
    private Image imageOrVideo;

    private ImageView iv_video_bg, iv_play;
    private boolean isVideo;

    @Override
    protected int getLayoutId() {
        // The arguments must hold an Image under "imageOrVideo", as ShowImagesOrVideoActivity
        // builds them; without it the next line throws.
        imageOrVideo = (Image) getArguments().getSerializable("imageOrVideo");
        int layoutId = 0;
        // A null or any other type falls into the picture branch.
        if (TextUtils.equals(imageOrVideo.getType(), "video")) {
            isVideo = true;
            layoutId = R.layout.activity_show_video_image;
        } else {
            isVideo = false;
            layoutId = R.layout.activity_show_big_image;
        }
        return layoutId;
    }

    @Override
    protected void initViewFinish(View view) {
        if (!isVideo) {
            iv_big = view.findViewById(R.id.iv_big);
        } else {
            iv_video_bg = view.findViewById(R.id.iv_video_bg);
            iv_play = view.findViewById(R.id.iv_play);
            iv_play.setVisibility(View.VISIBLE);
        }
        progressBar = view.findViewById(R.id.id_progressbar);
    }

    @Override
    protected void initData() {
        if (!isVideo) {
            // Each URL is the base URL plus a relative path; a video shows its bgSrc here and
            // plays its src.
            ImageLoader.loadBitmapWithProgress(iv_big, AppContext.getImageBaseUrl() + imageOrVideo.getSrc(), 0, progressBar);
        } else {
            ImageLoader.loadBitmapWithProgress(iv_video_bg, AppContext.getImageBaseUrl() + imageOrVideo.getBgSrc(), 0, progressBar);
        }
    }


    @Override
    protected void setListener() {
        // Tapping the picture closes the host activity when one is attached.
        if (!isVideo)
            iv_big.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
            });
        else {
            // Both views share this fragment's onClick, which acts only for the play button.
            if (iv_play != null) {
                iv_play.setOnClickListener(this);
            }
            if (iv_video_bg != null) {
                iv_video_bg.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The background is registered too but falls through here. A failure, such as no app being
        // able to play the URL, is printed.
        if (iv_play == v) {
            try {
                Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                Uri videoUri = Uri.parse(AppContext.getImageBaseUrl() + imageOrVideo.getSrc());
                videoIntent.setDataAndType(videoUri, "video/*");
                startActivity(videoIntent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
