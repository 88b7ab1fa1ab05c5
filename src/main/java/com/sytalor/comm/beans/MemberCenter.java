/*
 * Member-centre data: one string for gold and one for platinum, a list of MemberCard entries and a
 * list of description lines, all exposed through getters.
 */
package com.sytalor.comm.beans;

import java.util.List;

public class MemberCenter {
    private String golden;
    private String platinum;
    private List<MemberCard> cardList;
    private List<String> descriptionList;

    public String getGolden() {
        return golden;
    }

    public String getPlatinum() {
        return platinum;
    }

    public List<MemberCard> getCardList() {
        return cardList;
    }

    public List<String> getDescriptionList() {
        return descriptionList;
    }
}
