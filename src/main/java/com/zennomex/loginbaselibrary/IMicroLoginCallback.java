package com.zennomex.loginbaselibrary;

/**
 * Outcome of a Microsoft sign-in.
 */
public interface IMicroLoginCallback {

    void onMicroLoginSuccess(String microSignInName, String account);

    /**
     * exception is an int code, not a Throwable; message describes the failure.
     */
    void onMicroLoginError(int exception, String message);
}
