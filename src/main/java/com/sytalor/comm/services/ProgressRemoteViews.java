/*
 * Wraps the update-progress notification layout, with each setter changing one view by id. The
 * recorded changes take effect only when the RemoteViews is posted again inside a notification.
 */
package com.sytalor.comm.services;

import android.content.Context;
import android.widget.RemoteViews;

import com.sytalor.comm.R;

public class ProgressRemoteViews extends RemoteViews {

    public ProgressRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.layout_notification_down_update_progress);
    }

    public void setIcon(int resourceId) {
        setImageViewResource(R.id.id_img_logo, resourceId);
    }

    public void setProgressText(String text) {
        setTextViewText(R.id.id_txt_progress, text);
    }

    public void setCountText(String text) {
        setTextViewText(R.id.id_txt_count, text);
    }

    /**
     * The maximum is fixed at 100, so the value is a percent; for example, 37 fills 37% of a
     * determinate bar.
     */
    public void setProgress(int value) {
        setProgressBar(R.id.id_progressbar, 100, value, false);
    }

    public void setTimeText(String text) {
        setTextViewText(R.id.id_txt_time, text);
    }

    public void setProgressBarVisibility(int visibility) {
        setViewVisibility(R.id.id_progressbar, visibility);
    }

    public void setCountVisibility(int visibility) {
        setViewVisibility(R.id.id_txt_count, visibility);
    }
}
