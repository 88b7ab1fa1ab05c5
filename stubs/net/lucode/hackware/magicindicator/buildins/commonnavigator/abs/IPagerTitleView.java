// Stand-in for IPagerTitleView of the MagicIndicator library (not served by Maven Central).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title (implemented by a View); told when its tab becomes or stops being the selected one.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
