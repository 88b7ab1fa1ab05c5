package com.sytalor.comm.utils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class MobileValidator {

    /**
     * 11 digits starting with 1 and a second digit from 3 to 9, e.g. 13812345678.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
