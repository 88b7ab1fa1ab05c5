package com.sytalor.comm.networks;

import java.util.List;

/**
 * One page of a list reply; a page shorter than the requested rows is the last one.
 */
public class ResultList<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
