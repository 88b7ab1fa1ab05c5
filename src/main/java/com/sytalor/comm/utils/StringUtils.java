/*
 * Small string helpers: an emptiness test, masking of phone and card numbers with regular
 * expressions, and copying text to the system clipboard through the application context. It also
 * prefixes HTML with a margin reset and gives every image full-width attributes through Jsoup, and
 * formats numbers to two decimals.
 */
package com.sytalor.comm.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class StringUtils {

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String input) {
        // Only null and the empty string count as empty; whitespace-only input returns false.
        if (input == null || "".equals(input))
            return true;
        return false;
    }

    /**
     * 脱敏处理电话号码
     * eg. 13812345678 >to> 138****5678
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return "";
        }
        // Replaces each digit that has three digits right before it and four right after it.
        // Lookarounds consume nothing and test the original input, so every middle digit is
        // checked on its own. For 13812345678 the fourth to seventh digits qualify, giving
        // 138****5678. Seven digits or fewer come back unchanged.
        return phoneNumber.replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})", "*");
    }

    /**
     * 脱敏处理银行卡号码，保留前10位和后4位
     */
    public static String maskCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return "";
        }
        // Same rule with ten leading digits: a 16-digit number keeps its first 10 and last 4 and
        // masks the 2 between. Numbers of 14 digits or fewer come back unchanged.
        return cardNumber.replaceAll("(?<=[\\d]{10})\\d(?=[\\d]{4})", "*");
    }

    /**
     * 复制内容到剪切板
     */
    @SuppressWarnings("deprecation")
    public static boolean copyToClipboard(String copyStr) {
        try {
            // Uses the older android.text ClipboardManager API. A null copyStr throws inside trim
            // and is reported as false.
            ClipboardManager cmb = (ClipboardManager) AppContext.getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(copyStr.trim());
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 给html中的图片加宽度样式
     */
    public static String formatHtmlImages(String html){
        // The style resets the margins of html and body. It is prepended before parsing, so Jsoup
        // parses it as part of the page.
        String css = "<style type=\"text/css\">html,body{margin:0px;}</style>";
        String formathtml = css + html;
        try {
            Document doc = Jsoup.parse(formathtml);
            for (Element img : doc.getElementsByTag("img")) {
                // Every img gets the same three attributes, overwriting any width or height it
                // already had.
                img.attr("max-width", "100%")
                        .attr("width", "100%")
                        .attr("height", "auto");
            }
            // toString returns the whole parsed document. If parsing throws, the unparsed
            // css-plus-html string is returned instead.
            formathtml = doc.toString();
        } catch (Exception e) {
        }
        return formathtml;
    }

    public static String formatDecimal(double price) {
        // Always gives exactly two decimals using the default locale's symbols, for example 3
        // becomes 3.00.
        DecimalFormat formater = new DecimalFormat("0.00");
        return formater.format(price);
    }

}
