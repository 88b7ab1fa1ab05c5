/*
 * Starts ShowImagesOrVideoActivity with a ShowImage parsed from a reply-shaped JSON list and
 * position 1. The test then checks the page count and current page, and waits for the server's
 * images to load. It taps play on the video page, expecting a VIEW intent for the full static URL,
 * and finally taps the first image, which closes the viewer. page() finds a page by the src in its
 * fragment's arguments.
 */
package com.sytalor.comm.showimages;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.sytalor.comm.R;
import com.sytalor.comm.beans.Image;
import com.sytalor.comm.beans.ShowImage;
import com.sytalor.comm.views.PhotoViewPager;
import com.sytalor.zazx.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The viewer pages through the images and video it is given, as a caller starts it by explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class ShowImagesOrVideoActivityTest {

    /**
     * Searches the live fragments for the ShowImageFragment whose imageOrVideo argument has this
     * src, and returns the view with the given id from it; throws AssertionError when no such page
     * is present.
     */
    private static ImageView page(ShowImagesOrVideoActivity activity, String src, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShowImageFragment && src.equals(((Image) fragment.getArguments().getSerializable("imageOrVideo")).getSrc())) {
                return (ImageView) fragment.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page for " + src);
    }

    @Test
    public void pagesThroughTheGivenImagesFromTheServer() {
        // get() starts the shared server if needed, and its base URL prefixes every resolved src.
        String server = TestServer.get().baseUrl();
        // the list as it arrives in a reply
        ShowImage images = new Gson().fromJson("{\"images\":[{\"type\":\"image\",\"src\":\"img/goods-1.png\"},"
                + "{\"type\":\"image\",\"src\":\"img/goods-2.png\"},"
                + "{\"type\":\"video\",\"src\":\"video/goods-2.mp4\",\"bgSrc\":\"img/goods-2-a.png\"}]}", ShowImage.class);
        ShowImagesOrVideoActivity activity = Robolectric.buildActivity(ShowImagesOrVideoActivity.class,
                new Intent().putExtra("showImages", images).putExtra("position", 1)).setup().get();
        PhotoViewPager pager = (PhotoViewPager) activity.findViewById(R.id.vp_container);
        assertEquals(3, pager.getAdapter().getCount());
        // The viewer holds three pages and opens on index 1, the second image.
        assertEquals(1, pager.getCurrentItem());

        ImageView second = page(activity, "img/goods-2.png", R.id.iv_big);
        // The image arrives from the server asynchronously, so the looper is idled until the view
        // holds a drawable.
        TestServer.idleUntil(() -> second.getDrawable() != null);

        pager.setCurrentItem(2);
        // Moving to page 2 brings up the video page, whose background image comes from bgSrc.
        TestServer.idleUntil(() -> page(activity, "video/goods-2.mp4", R.id.iv_video_bg).getDrawable() != null);
        page(activity, "video/goods-2.mp4", R.id.iv_play).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The relative src video/goods-2.mp4 becomes the server base URL plus static/ plus src.
        assertEquals(server + "static/video/goods-2.mp4", play.getDataString());

        pager.setCurrentItem(0);
        ImageView first = page(activity, "img/goods-1.png", R.id.iv_big);
        TestServer.idleUntil(() -> first.getDrawable() != null);
        // A tap on a shown image finishes the viewer.
        first.performClick();
        assertTrue(activity.isFinishing());
    }
}
