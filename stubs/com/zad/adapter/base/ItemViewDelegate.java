// Stand-in for the item-delegate interface of the com.zad RecyclerView adapter library (not served by Maven Central).
package com.zad.adapter.base;

/**
 * One row type of a {@link MultiItemTypeAdapter}: its layout, which items it draws, and how.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);
}
