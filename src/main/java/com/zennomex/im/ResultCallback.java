package com.zennomex.im;

/**
 * The answer of an IM call: a result code and its data, or an error.
 */
public interface ResultCallback {

    void onSuccess(int code, Object data);

    /**
     * HandIM reports CODE_NO_CLIENT (-1) here when there is no IM client.
     */
    void onError(int code, String message);
}
