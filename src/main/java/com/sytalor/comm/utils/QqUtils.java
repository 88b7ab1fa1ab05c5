package com.sytalor.comm.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class QqUtils {

    /**
     * Opens a QQ chat with the given QQ number; without QQ installed only a toast is shown.
     */
    public static void openQqChat(Activity activity, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtils.showCenterToast("请先安装QQ");
            return;
        }
        activity.startActivity(intent);
    }
}
