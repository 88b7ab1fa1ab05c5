package com.sytalor.comm.beans;

import java.util.List;

/**
 * @desc : 通讯录
 */
public class MobileContacts {
    /**
     * letterList holds one letter per contact, in the same order as mobileList.
     */
    private List<Character> letterList;
    private List<Mobile> mobileList;

    public List<Character> getLetterList() {
        return letterList;
    }

    public void setLetterList(List<Character> letterList) {
        this.letterList = letterList;
    }

    public List<Mobile> getMobileList() {
        return mobileList;
    }

    public void setMobileList(List<Mobile> mobileList) {
        this.mobileList = mobileList;
    }
}
