/*
 * Single-method callback through which a listener is asked to load its content again.
 */
package com.sytalor.zazx.callback;

/**
 * 重新加载回调
 */
public interface ReloadCallback {
	void onReload();
}
