/*
 * Runtime permission request for an Activity or support Fragment. A caller chains of(target),
 * permissions(...), callback(...) and then request(). request() finds the permissions not yet
 * granted. If there are none, or the device is below API 23, it reports granted at once. Otherwise
 * it asks the system with a new request code and stores the callback in a static map under that
 * code. The host's onRequestPermissionsResult must forward to the static method here, which takes
 * the callback out of the map and reports granted or denied. The counter and the map are shared by
 * all instances.
 */
package com.sytalor.comm.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求
 * <p>
 * 当构造PermissionRequest时，输入Activity或Fragment。当权限被请求，会发起 onRequestPermissionsResult(int, String[], int[])回调。
 * </p>
 *
 */
public class PermissionRequest {

    /**
     * Incremented before use, so the first code issued is 1.
     */
    private static int requestCounter = 0;

    /**
     * Callbacks waiting for a system result, keyed by request code. Each entry is removed when its
     * result is handled.
     */
    private static SparseArray<PermissionCallback> pendingCallbacks = new SparseArray<>();

    /**
     * 授权目标
     */
    private Object target;
    /**
     * 权限
     */
    private String[] permissions;
    /**
     * 操作回调
     */
    private PermissionCallback callback;


    /**
     * 私有构造器
     *
     * @param target 授权目标
     */
    private PermissionRequest(Object target) {
        this.target = target;
    }

    /**
     * 传入授权执行主体
     *
     * @param activity 授权执行主体
     * @return 权限请求实例
     */
    public static PermissionRequest of(@NonNull Activity activity) {
        return new PermissionRequest(activity);
    }

    /**
     * 传入授权执行主体
     *
     * @param fragment 授权执行主体
     * @return 权限请求实例
     */
    public static PermissionRequest of(@NonNull Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    /**
     * 权限选择
     *
     * @param permissions 权限
     * @return 权限请求实例
     */
    public PermissionRequest permissions(@NonNull String... permissions) {
        // Must be called before request(), because request() iterates this array.
        this.permissions = permissions;
        return this;
    }

    /**
     * 回调方法
     *
     * @param callback 操作回调
     * @return 权限请求实例
     */
    public PermissionRequest callback(@Nullable PermissionCallback callback) {
        // A null callback is allowed. The request still happens, but no outcome is reported.
        this.callback = callback;
        return this;
    }

    /**
     * 权限请求
     */
    public void request() {
        // Below Android 6.0, permissions are granted at install time, so nothing is checked or
        // requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        Activity activity = toActivity(target);

        // A Fragment not attached to an Activity also ends up here, and the exception names the
        // Fragment's class.
        if (activity == null) {
            throw new IllegalArgumentException(target.getClass().getName() + " is not supported");
        }

        // Only missing permissions are requested. For example, asking for two permissions when one
        // is already held sends a request for the other one only.
        List<String> deniedPermissions = findDeniedPermissions(activity, permissions);
        if (deniedPermissions.isEmpty()) {
            // 所有的权限都已授权
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            int requestCode = nextRequestCode();
            String[] permissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);

            requestPermissions(target, permissions, requestCode);

            // A null callback is stored as null, which makes the later result return early.
            pendingCallbacks.put(requestCode, callback);
        }
    }

    /**
     * 在Activity或Fragment onRequestPermissionsResult(int, String[], int[])方法中必须调用此方法。
     *
     * @param requestCode  请求码
     * @param permissions  所有的权限
     * @param grantResults 权限结果数组
     * @see PermissionCallback
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An unknown code or a stored null callback is ignored.
        PermissionCallback callback = pendingCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removing the entry before reporting ensures each callback fires at most once per
        // request.
        pendingCallbacks.remove(requestCode);

        // One refusal is enough to report denial; an empty result array, as when the dialog is
        // interrupted, counts as denied.
        if (grantResults.length == 0) {
            callback.onDenied();
            return;
        }
        // All results must be granted. For example, results of granted and denied end in onDenied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied();
                return;
            }
        }

        callback.onGranted();
    }

    /**
     * 授权请求，6.0（api23）才支持
     *
     * @param target      授权对象必须为Activity或Fragment
     * @param permissions 需要申请的权限
     * @param requestCode 请求码
     */
    @TargetApi(23)
    private static void requestPermissions(Object target, String[] permissions, int requestCode) {
        // Any other target type is ignored here, but request() has already rejected those types
        // through toActivity.
        if (target instanceof Activity) {
            ((Activity) target).requestPermissions(permissions, requestCode);
        } else if (target instanceof Fragment) {
            ((Fragment) target).requestPermissions(permissions, requestCode);
        }
    }

    /**
     * 在权限数据中查找还没有被授权的权限
     *
     * @param permissions 权限
     * @return 没有授权的权限
     */
    private static List<String> findDeniedPermissions(Context context, String[] permissions) {
        // Keeps the order of the input, so the permissions requested follow the caller's order.
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    /**
     * 从目标对象中获取activity
     *
     * @param target 对象
     * @return 不支持的对象返回null
     */
    private static Activity toActivity(Object target) {
        if (target == null) {
            return null;
        }

        if (target instanceof Activity) {
            return (Activity) target;
        }

        if (target instanceof Fragment) {
            // getActivity() returns null when the fragment is detached, which request() treats as
            // unsupported.
            return ((Fragment) target).getActivity();
        }

        return null;
    }

    /**
     * 下一个可用的请求码
     *
     * @return 请求码
     */
    private static int nextRequestCode() {
        // Pre-increment: with the counter at 0, the first call returns 1.
        return ++requestCounter;
    }
}
