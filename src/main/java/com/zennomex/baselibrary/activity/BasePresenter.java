package com.zennomex.baselibrary.activity;

import com.zennomex.baselibrary.utils.Utils;

import okhttp3.ResponseBody;

/**
 * MVP presenter base: holds the view between attachView and detachView.
 */
public class BasePresenter<V> {
    private V view;

    public void attachView(V view) {
        // Holds one view at a time; attaching again replaces the previous one.
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Null before attachView and after detachView, so check it before calling back the view.
     */
    public V getView() {
        return view;
    }

    /** {code, message} of a failed request. */
    protected String[] getError(Throwable throwable) {
        return Utils.getError(throwable);
    }

    /** {code, message} of a server error body. */
    protected String[] getError(ResponseBody body) {
        return Utils.getError(body);
    }
}
