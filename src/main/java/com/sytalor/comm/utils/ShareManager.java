package com.sytalor.comm.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.sytalor.comm.beans.Share;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Hands a Share (link, title, description, thumb, platform) to the share SDK as a web link.
 */
public class ShareManager {

    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shares to share.getMedia(); a thumb that is a relative path is joined to the image base.
     */
    public void share(Activity activity, Share share) {
        UMWeb web = new UMWeb(share.getUrl());
        web.setTitle(share.getTitle());
        web.setDescription(share.getDescription());
        String thumb = share.getThumb();
        if (!TextUtils.isEmpty(thumb)) {
            web.setThumb(new UMImage(activity, thumb.startsWith("http") ? thumb : AppContext.getImageBaseUrl() + thumb));
        }
        new ShareAction(activity).setPlatform(share.getMedia()).withMedia(web).share();
    }
}
