package com.sytalor.comm.utils;

import com.sytalor.comm.views.MultiStateView;

import java.util.List;

/**
 * Picks the overlay of a list's MultiStateView. The list shows the state view only while its
 * adapter has no items, so nothing needs hiding when there is data.
 */
public class ViewStateUtils {

    public static void showEmptyIfNoData(List data, MultiStateView stateView) {
        if (data == null || data.isEmpty()) {
            stateView.setViewState(MultiStateView.STATE_EMPTY);
        }
    }

    /**
     * @param showError true when nothing is on screen, so the error overlay is shown; false keeps
     *                  the rows that are shown
     */
    public static void showLoadingState(boolean showError, MultiStateView stateView) {
        if (showError) {
            stateView.setViewState(MultiStateView.STATE_ERROR);
        }
    }
}
