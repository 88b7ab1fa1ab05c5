/*
 * Picks camera video and preview sizes from a device's supported lists and maps a touch point to a
 * camera focus rectangle. One shared instance is created lazily and keeps the last chosen video
 * size, so a later recorder setup can read it back through getVideoSize. The choose methods sort
 * the caller's list in place by ascending width. They take the first entry that either matches the
 * requested size exactly or is at least that wide with a width-to-height ratio within 0.5 of 1.3.
 */
package com.sytalor.comm.recordvideos;

import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera.Size;

import com.sytalor.comm.utils.LogUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeHelper {

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static CameraSizeHelper instance = null;
    /**
     * Set by chooseVideoSize and null until it has run; CameraView then falls back to 640x480.
     */
    private Size videoSize;
    private Size pictureSize;
    private final SizeComparator comparator = new SizeComparator();

    private CameraSizeHelper() {
    }

    public static CameraSizeHelper getInstance() {
        if (instance == null) {
            instance = new CameraSizeHelper();
        }
        return instance;
    }

    public Size getVideoSize() {
        return videoSize;
    }


    /**
     * If nothing matches, the loop ends on the widest size and keeps it, and an empty list leaves
     * null. Example: sorted widths 640x480, 1280x720 and 1920x1080 with defWidth 1000 give
     * 1280x720, since 1280 >= 1000 and its ratio 1.78 is 0.48 from 1.3.
     */
    public void chooseVideoSize(List<Size> sizeList, int defHeight, int defWidth) {
        Collections.sort(sizeList, comparator);
        Size size = null;
        for (int i = 0; i < sizeList.size(); i++) {
            size = sizeList.get(i);
            LogUtils.legendInfo("Video.width = " + size.width + " Video.height = "
                            + size.height);
            if ((size.width == defWidth && size.height == defHeight) || (size.width >= defWidth && isAspectRatioMatch(size, 1.3f)))
                break;
        }
        videoSize = size;
    }

    /**
     * Runs the same search as chooseVideoSize over preview sizes, and both stores and returns the
     * result.
     */
    public Size getPreviewSize(List<Size> sizeList, int defHeight, int defWidth) {
        Collections.sort(sizeList, comparator);
        Size size = null;
        for (int i = 0; i < sizeList.size(); i++) {
            size = sizeList.get(i);
            LogUtils.legendInfo("size.width = " + size.width
                            + " size.height = " + size.height);
            if ((size.width == defWidth && size.height == defHeight) || (size.width >= defWidth && isAspectRatioMatch(size, 1.3f)))
                break;
        }
        pictureSize = size;
        return size;
    }

    /**
     * Demands strictly greater width, unlike the two methods above, which accept equal. It uses
     * the same ratio test and falls back to the widest entry, or null on an empty list.
     */
    public Size chooseSizeAbove(List<Size> lSize, int width) {
        Collections.sort(lSize, comparator);
        Size size = null;
        for (int i = 0; i < lSize.size(); i++) {
            size = lSize.get(i);
            if (size.width > width && isAspectRatioMatch(size, 1.3f)) break;
        }
        return size;
    }

    /**
     * 比例相等的误差范围
     */
    @SuppressWarnings("SameParameterValue")
    public boolean isAspectRatioMatch(Size arg0, float arg1) {
        // Example: 1920x1080 gives 1.78, within 0.5 of 1.3, so it matches; 2560x1080 gives 2.37
        // and is rejected. A zero height gives infinity and is rejected.
        float ratio = (float) (arg0.width) / (float) (arg0.height);
        if (Math.abs(ratio - arg1) > 0.5f) return false;
        return true;
    }

    public Rect computeFocusRect(final float xf, final float yf, final float focusAreaSize, final Size previewSize) {
        // Side of the square in camera focus coordinates, which span -1000 to 1000 on each axis; a
        // focusAreaSize of 1 gives 300.
        int areaSize = Float.valueOf(focusAreaSize * 300).intValue();
        // 预览画面旋转了90度,屏幕的y对应相机的x
        int left = (int) (yf / previewSize.width * 2000 - 1000);
        // Maps linearly from 0..dimension to -1000..1000; for example, yf 540 over width 1080
        // gives left 0.
        int top = (int) (xf / previewSize.height * 2000 - 1000);

        // The top-left corner is clamped so that the whole rect stays within -1000 to
        // 1000.
        left = clamp(left - areaSize / 2, -1000, 1000 - areaSize);
        // Example: left 900 with areaSize 300 becomes 750, which is clamped to 700 so the right
        // edge lands exactly on 1000.
        top = clamp(top - areaSize / 2, -1000, 1000 - areaSize);

        final RectF rectf = new RectF(left, top, left + areaSize, top + areaSize);
        return new Rect(Math.round(rectf.left), Math.round(rectf.top), Math.round(rectf.right), Math.round(rectf.bottom));
    }

    private static int clamp(int x, int min, int max) {
        if (x > max) {
            return max;
        }
        if (x < min) {
            return min;
        }
        return x;
    }

    /**
     * Orders by width alone, so sizes of equal width compare as equal and keep their input order
     * under the stable sort.
     */
    public class SizeComparator implements Comparator {
        public int compare(Object arg0, Object arg1) {
            return compareSizes((Size) arg0, (Size) arg1);
        }

        public int compareSizes(Size arg0, Size arg1) {
            return arg0.width == arg1.width ? 0 : (arg0.width > arg1.width ? 1 : -1);
        }
    }

}
