/*
 * Pairs a class with an Android Bundle of arguments in two public mutable fields, both set by the
 * constructor.
 */
package com.sytalor.comm.beans;

import android.os.Bundle;

/**
 * @desc : 用于传递数据实体
 */
public class FragmentBundle {
    public Class clazz;
    public Bundle bundle;

    public FragmentBundle(Class clazz, Bundle bundle) {
        this.clazz = clazz;
        this.bundle = bundle;
    }
}
