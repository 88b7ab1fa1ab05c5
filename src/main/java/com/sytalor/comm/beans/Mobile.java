package com.sytalor.comm.beans;

import java.io.Serializable;

/**
 * @desc : 通讯录联系人
 */
public class Mobile implements Serializable {
    /**
     * letter is the first letter of the name's pinyin, used to group the list.
     */
    private char letter;
    private String name;
    private String number;

    public Mobile(char letter, String name, String number) {
        this.letter = letter;
        this.name = name;
        this.number = number;
    }

    public char getLetter() {
        return letter;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
