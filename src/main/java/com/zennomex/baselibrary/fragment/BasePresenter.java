package com.zennomex.baselibrary.fragment;

/**
 * The fragments' presenter base; the same as the activities' one.
 */
public class BasePresenter<V> extends com.zennomex.baselibrary.activity.BasePresenter<V> {
}
