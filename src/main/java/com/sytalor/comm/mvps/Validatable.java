package com.sytalor.comm.mvps;

/**
* Description: 容器可验证类
*/

public interface Validatable {
    /**
     * 检测UI的合法性
     *
     * @return true 合法；false 不合法
     */
    boolean isValid();
}
