package com.zennomex.baselibrary;

/**
 * Result of an asynchronous call: a value, or an error code with its message.
 */
public interface ResultCallback<T> {
    void onSuccess(T t);

    /**
     * Failure path: a code and its message arrive instead of a value.
     */
    void onError(int errorCode, String errorMessage);
}
