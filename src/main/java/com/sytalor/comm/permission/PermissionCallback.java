package com.sytalor.comm.permission;

/**
 * 权限回调，必须与 onRequestPermissionsResult(int, String[], int[]) 配合使用
 *
 * @see PermissionRequest#onRequestPermissionsResult(int, String[], int[])
 */
public interface PermissionCallback {

    /**
     * 权限被授权时回调
     */
    public void onGranted();

    /**
     * 权限被拒绝时回调
     */
    public void onDenied();
}
