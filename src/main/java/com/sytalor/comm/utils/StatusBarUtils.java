/*
 * Changes an Activity's or Window's status bar: its color, transparency, full-screen layout,
 * hiding it, and whether its text and icons are drawn dark. Platform calls are guarded by API
 * level checks for KitKat, Lollipop and M. Vendor-specific dark-icon support for MIUI and Flyme is
 * reached by reflection on members that exist only on those systems, and those methods return
 * false when the members are absent. setTransparentStatusBar and setStatusBarLightMode build on
 * the other helpers. setSystemUiVisibility replaces the whole flag set, so the order in which a
 * screen calls these methods decides which visibility flags remain.
 */
package com.sytalor.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {



    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        try {
            // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist from Lollipop. The
            // window must draw the bar background itself for the color to show.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
                //设置状态栏中字体的颜色为深色
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Only attempted from API 23. Returns true only when the MIUI class, its field and the
     * Window's setExtraFlags method are all found and invoked. Elsewhere Class.forName throws, the
     * exception is printed and false is returned.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            if (window != null) {
                Class clazz = window.getClass();
                try {
                    int darkModeFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    // The field is static, so the object passed to getInt is not used to read it.
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    // Both branches pass darkModeFlag as the second argument. Only the first
                    // argument differs: darkModeFlag to turn dark text on, 0 to turn it off.
                    if (darkmode) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//开启黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag);//关闭黑色字体
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }



    /**
     * 设置状态栏透明,和ActionBar冲突
     */
    public static void setTransparentStatusBar(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lays content out under the status bar first. The bar is then painted transparent
                // so that content shows through it.
                setFullScreenLayout(activity);
                Window window = activity.getWindow();
                window.setStatusBarColor(Color.TRANSPARENT);//设置状态栏为透明色
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 全屏显示
     */
    public static void setTranslucentStatusBar(Activity activity) {
        // On Lollipop and later the layout extends under the bar and the bar is painted
        // transparent. KitKat lacks setStatusBarColor, so the translucent-status window flag is
        // used there instead. Below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏为透明色
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 设置全屏显示
     */
    public static void setFullScreenLayout(Activity activity) {
        try {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏状态栏
     */
    public static void hideStatusBar(Activity activity) {
        try {
            // Android throws if requestWindowFeature runs after the content view is set. The
            // exception is caught and printed, and setFlags on the next line is then skipped too.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏状态栏和ActionBar
     */
    public static void hideSystemBars(AppCompatActivity activity) {
        try {
            // This visibility flag hides only the status bar. The support ActionBar is hidden
            // separately and is null when the theme provides none.
            activity.getWindow().getDecorView().
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // 隐藏ActionBar
                actionBar.hide();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no status_bar_height dimension, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException, which is not caught here.
        return context.getResources().getDimensionPixelSize(resourceId);
    }




    /**
     * 设置魅族(Flyme)状态栏黑色字体图标
     *
     * @return 是否设置成功
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        // Flyme variant: it reads a dark-icon bit and the meizuFlags field of the window's
        // LayoutParams by reflection, then sets or clears that bit. setAttributes then reapplies
        // the attributes so the window picks up the change. Any reflection failure leaves the
        // result false without printing anything.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence the null receiver. meizuFlags is read
                // from this window's lp instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // OR to set and AND NOT to clear change only this bit, keeping any other bits
                    // already in meizuFlags.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }



    /**
     * 设置状态栏深色浅色切换
     *
     * @param darkmode 状态栏字体是否为深色
     */
    public static boolean setMiuiStatusBarDarkIcon(Window window, boolean darkmode) {
        // Same reflection as setMiuiStatusBarDarkMode, but it takes the Window directly, has no
        // API-level check and swallows failures silently. It returns true only after setExtraFlags
        // was invoked.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    /**
     * 设置状态栏亮色模式
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (activity != null) {
            // From API 23 the platform light-status-bar flag is used. LAYOUT_FULLSCREEN is set
            // together with it so content extends under the bar, and any earlier visibility flags
            // are replaced.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                //布局延伸到状态栏且更改字体颜色为黑色
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // Below API 23 the light flag is unavailable. From Lollipop up to API 23 the bar
                // is made translucent and both vendor dark-icon calls are tried, since only the
                // one matching the running system can succeed. Below Lollipop this branch changes
                // nothing.
                Window window = activity.getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // The content frame's first child is the layout given to setContentView. This
                    // must therefore run after setContentView, otherwise getChildAt returns null
                    // and the fitsSystemWindows step is skipped.
                    ViewGroup mContentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
                    View mChildView = mContentView.getChildAt(0);
                    if (mChildView != null) {
                        // 注意不是设置 ContentView 的 FitsSystemWindows, 而是设置 ContentView 的第一个子 View . 使其为系统 View 留出空间.
                        ViewCompat.setFitsSystemWindows(mChildView, true);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    setMeizuStatusBarDarkIcon(window, true);
                    setMiuiStatusBarDarkIcon(window, true);
                }
            }
        }
    }

}
