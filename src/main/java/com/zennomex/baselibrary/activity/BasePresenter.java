package com.zennomex.baselibrary.activity;

/**
 * MVP presenter base: holds the view between attachView and detachView.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
