/*
 * Wraps an AiJia object together with an integer flag. isAiJia turns the flag into a boolean, with
 * any non-zero value counting as true.
 */
package com.sytalor.comm.beans;

public class AiJiaParent {

    private int isAiJia;
    private AiJia aiJia;


    public AiJia getAiJia() {
        return aiJia;
    }

    public void setAiJia(AiJia aiJia) {
        this.aiJia = aiJia;
    }

    public boolean isAiJia() {
        return isAiJia == 0 ? false : true;
    }

    public void setIsAiJia(int isAiJia) {
        this.isAiJia = isAiJia;
    }
}
