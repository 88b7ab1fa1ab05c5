package com.sytalor.comm.utils;

import android.util.Log;

/**
 * 日志工具类。提供统一的日志打印。
 */
@SuppressWarnings("unused")
public class LogUtils {

    /**
     * 日志打印是否打开。
     */
    public static final boolean DEBUG = true;

    /**
     * 打印Info级别日志
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logInfo(String tag, String msg) {
        // DEBUG is a compile-time constant true, so every method here always logs.
        if( DEBUG ) {
            Log.i(tag, msg);
        }
    }

    /**
     * 打印Error级别日志
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logError(String tag, String msg) {
        if( DEBUG ) {
            Log.e(tag, msg);
        }
    }

    /**
     * 打印Verbose级别日志
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logVerbose(String tag, String msg) {
        if( DEBUG ) {
            Log.v(tag, msg);
        }
    }

    /**
     * 打印Info级别日志
     * @param msg 日志内容
     */
    public static void legendInfo(String msg) {
        if( DEBUG ) {
            Log.i("legend", msg);
        }
    }

    /**
     * 打印Error级别日志
     * @param msg 日志内容
     */
    public static void legendError(String msg) {
        if( DEBUG ) {
            Log.e("legend", msg);
        }
    }

    /**
     * 打印Verbose级别日志
     * @param msg 日志内容
     */
    public static void legendVerbose(String msg) {
        if( DEBUG ) {
            Log.v("legend", msg);
        }
    }

    /**
     * 打印Warn级别日志，标签固定为"legend"
     * @param tag 未使用
     * @param msg 日志内容
     */
    public static void logWarn(String tag, String msg) {
        if( DEBUG ) {
            // The tag parameter is ignored; the message is always logged under "legend".
            Log.w("legend", msg);
        }

    }

    /**
     * 打印Debug级别日志
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void logDebug(String tag, String msg) {
        if( DEBUG ) {
            Log.d(tag, msg);
        }

    }

    /**
     * 打印Debug级别日志
     * @param msg 日志内容
     */
    public static void legendDebug(String msg) {
        if( DEBUG ) {
            Log.d("legend", msg);
        }
    }

    /**
     * 打印Verbose级别日志
     * @param msg 日志内容
     */
    public static void legendVerboseAlt(String msg) {
        if( DEBUG ) {
            Log.v("legend", msg);
        }
    }

    /**
     * 打印标签为"wtf"Info级别日志
     * @param msg 日志内容
     */
    public static void logWtf(String msg) {
        if( DEBUG ) {
            // The message is logged at Info level, not through Log.wtf.
            Log.i("wtf", msg);
        }
    }

}
