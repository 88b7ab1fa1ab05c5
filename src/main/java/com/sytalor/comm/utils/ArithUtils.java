package com.sytalor.comm.utils;

import java.math.BigDecimal;

/**
 * 运算操作类
 * 解决android的浮点操作精度不准确问题
 */
public class ArithUtils {

    /**
     * 提供相对准确的加法操作
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static double add(double value1, double value2) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 instead of
        // the binary expansion that new BigDecimal(double) would keep; 0.1 + 0.2 then gives 0.3.
        BigDecimal bigDecimalOne = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimalTwo = new BigDecimal(Double.toString(value2));
        // The exact BigDecimal sum is converted back to double, so the result can still be off by
        // the nearest-double rounding.
        return bigDecimalOne.add(bigDecimalTwo).doubleValue();
    }

    /**
     * 提供相对准确的减法操作
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 两个数的差
     */
    public static double subtract(double value1, double value2) {
        BigDecimal bigDecimalOne = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimalTwo = new BigDecimal(Double.toString(value2));
        // For example, 1.0 - 0.9 returns 0.1 here, where plain double subtraction gives
        // 0.09999999999999998.
        return bigDecimalOne.subtract(bigDecimalTwo).doubleValue();
    }

    /**
     * 提供相对准确的乘法操作
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @return 两个参数的积
     */
    public static double multiply(double value1, double value2) {
        BigDecimal bigDecimalOne = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimalTwo = new BigDecimal(Double.toString(value2));
        // For example, 1.1 * 3 returns 3.3, where plain double arithmetic gives
        // 3.3000000000000003.
        return bigDecimalOne.multiply(bigDecimalTwo).doubleValue();
    }

    /**
     * 提供相对准确的乘法操作。
     * 积按newScale保留小数位，以后的数字四舍五入。
     *
     * @param value1   被乘数
     * @param value2   乘数
     * @param newScale 精度
     * @return 两个参数的积
     */
    public static double multiplyWithScale(double value1, double value2, int newScale) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(value2));
        // The product is rounded HALF_UP to newScale decimal places.
        return bigDecimal1.multiply(bigDecimal2)
                .setScale(newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * This is the default number of decimal places used by divide.
     */
    private static final int DEFAULT_SCALE = 10;

    /**
     * 提供相对精确的除法运算，当发生除不尽的情况时，默认保留10位小数，
     * 以后的数字四舍五入。
     *
     * @param value1 被除数
     * @param value2 除数
     * @return 两个参数的商
     */
    public static double divide(double value1, double value2) {
        return divideWithScale(value1, value2, DEFAULT_SCALE);
    }

    /**
     * 提供相对精确的除法运算。
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale  指定精度，以后的数字四舍五入
     * @return 两个参数的商
     */
    public static double divideWithScale(double value1, double value2, int scale) {
        // A negative scale is rejected before any division is done.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal bigDecimalOne = new BigDecimal(Double.toString(value1));
        BigDecimal bigDecimalTwo = new BigDecimal(Double.toString(value2));
        // If value2 is 0, this throws ArithmeticException. Example: 10 / 3 at scale 2 gives 3.33.
        return bigDecimalOne.divide(bigDecimalTwo, scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param value 需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal bigDecimal = new BigDecimal(Double.toString(value));
        BigDecimal one = new BigDecimal("1");
        // Dividing by 1 with HALF_UP rounding rounds to the given scale. Example: round(2.345, 2)
        // gives 2.35, because the decimal string keeps the 5 that the binary value would lose.
        return bigDecimal.divide(one, scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

}
