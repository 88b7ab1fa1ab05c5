package com.sytalor.comm.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtils {

    /**
     * Adds the fragment to the container; a fragment that is already added is left as it is.
     */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId) {
        if (!fragment.isAdded()) {
            manager.beginTransaction().add(containerId, fragment).commit();
        }
    }

    /**
     * The page name reported to statistics: the activity's simple class name.
     */
    public static String getActivityName(Activity activity) {
        return activity.getClass().getSimpleName();
    }
}
