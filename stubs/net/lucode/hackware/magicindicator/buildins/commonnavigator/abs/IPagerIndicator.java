// Stand-in for IPagerIndicator of the MagicIndicator library (not served by Maven Central).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the selected tab, implemented by a View laid over the titles in their
 * coordinates; it follows the pager between the given title views.
 */
public interface IPagerIndicator {

    void setTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
