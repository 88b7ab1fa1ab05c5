package com.sytalor.comm.permission;

import android.Manifest;

/**
 * Groups of permissions asked for together through PermissionRequest.permissions(...).
 */
public class PermissionNames {

    /**
     * 相册和拍照：读写存储、相机
     */
    public static final String[] PICTURE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * 相机
     */
    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * 定位
     */
    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * 通讯录
     */
    public static final String[] READ_CONTACTS = {Manifest.permission.READ_CONTACTS};

    /**
     * Asked for once at start: phone state and storage (downloads, image cache).
     */
    public static final String[] BASIC = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
