/*
 * Reformats a date string from yyyy-MM-dd HH:mm:ss into a given pattern such as DATE_FORMAT_CN,
 * returning the input unchanged when parsing or the pattern fails.
 */
package com.sytalor.comm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化工具类，线程安全
 */
public class DateFormatUtils {

    public static final String DATE_FORMAT_CN = "yyyy年MM月dd日";

    public static String convertDateFormat(String oldDate, String format) {

        String newDate = oldDate;
        try {
            // New formatters per call keep threads from sharing one.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(oldDate);
            simpleDateFormat = new SimpleDateFormat(format);
            newDate = simpleDateFormat.format(date);
        } catch (Exception e) {
            // Do nothing
        }

        return newDate;
    }
}
