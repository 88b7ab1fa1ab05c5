/*
 * Mutable holder for one step of a flow display: its position, a background resource id and a text
 * colour, each with a getter and setter.
 */
package com.sytalor.comm.beans;

/**
 * @desc : 流程动态
 */
public class FlowChildParam {
    private int position;
    private int bgRes;
    private int txtColor;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getBgRes() {
        return bgRes;
    }

    public void setBgRes(int bgRes) {
        this.bgRes = bgRes;
    }

    public int getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(int txtColor) {
        this.txtColor = txtColor;
    }
}
