/*
 * Offers a full-width share sheet anchored to the bottom of the screen, with five targets and a
 * cancel entry. BaseDialog's constructor inflates the layout, sizes the window, finds the views
 * and then points each of the six at this class's onClick. Each click cancels the dialog and, if a
 * listener is set, passes the SHARE_MEDIA value that matches the tapped view.
 */
package com.sytalor.comm.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ResourceUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends BaseDialog implements View.OnClickListener{

    private TextView wechatView;
    private TextView circleView;
    private TextView qqView;
    private TextView qqZoneView;
    private TextView weiboView;
    private TextView cancelView;

    /**
     * Null until setOnShareListener is called; until then, clicks only cancel the dialog.
     */
    private OnShareListener listener;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.Dialog_From_Bottom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.width = ResourceUtils.getScreenWidth();
        // Only the width and gravity are set; the height keeps whatever value the window's
        // attributes already had.
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    @Override
    protected void initViews() {
        wechatView = findViewById(R.id.tv_wechat);
        circleView = findViewById(R.id.tv_circle);
        qqView = findViewById(R.id.tv_qq);
        qqZoneView = findViewById(R.id.tv_qqzone);
        weiboView = findViewById(R.id.tv_weibo);
        cancelView = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        wechatView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qqZoneView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancelling first closes the sheet for every view. The cancel entry matches none of the
        // branches below, so it never reaches the listener.
        cancel();
        if (listener != null) {
            if (v == wechatView) {
                listener.onShare(SHARE_MEDIA.WEIXIN);
            } else if (v == circleView) {
                listener.onShare(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (v == qqView) {
                listener.onShare(SHARE_MEDIA.QQ);
            } else if (v == qqZoneView) {
                listener.onShare(SHARE_MEDIA.QZONE);
            } else if (v == weiboView) {
                listener.onShare(SHARE_MEDIA.SINA);
            }
        }
    }

    public void setOnShareListener(OnShareListener listener){
        this.listener = listener;
    }

    public interface OnShareListener{
        void onShare(SHARE_MEDIA share_media);
    }
}
