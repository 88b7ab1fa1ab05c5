/*
 * Carries an image string and a list of DistributionAmount entries, one per member type, both
 * exposed read-only.
 */
package com.sytalor.comm.beans;

import java.util.List;

/**
 * @desc :分销详情
 */
public class DistributionInfo {
    private String aiCaoImg;
    private List<DistributionAmount> memberTypeList;

    public String getAiCaoImg() {
        return aiCaoImg;
    }

    public List<DistributionAmount> getMemberTypeList() {
        return memberTypeList;
    }
}
