package com.zennomex.baselibrary.net;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.zennomex.baselibrary.utils.LogUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/**
 * Forwards to com.zennomex.sslhandler.SSLHandler, loaded by name so that the module may be left
 * out of a build; without it every call answers "nothing special" (false / null).
 */
public class SSLHandlerProxy implements ISSLHandler {
    private static final String TAG = "SSLHandlerProxy";
    private static final String HANDLER_CLASS = "com.zennomex.sslhandler.SSLHandler";

    private ISSLHandler handler;

    public SSLHandlerProxy() {
        try {
            // The class needs a public no-argument constructor and must implement ISSLHandler. Any
            // failure, the cast included, leaves handler null.
            Class<?> clazz = Class.forName(HANDLER_CLASS);
            handler = (ISSLHandler) clazz.newInstance();
        } catch (Exception e) {
            LogUtils.e(TAG, "no SSL handler: " + e);
        }
    }

    @Override
    public boolean onWebViewSSLError(SslErrorHandler sslErrorHandler, SslError error) {
        // Without a handler the error counts as not handled.
        return handler != null && handler.onWebViewSSLError(sslErrorHandler, error);
    }

    @Override
    public SSLContext getSLLContext(Context context) {
        // Null lets callers keep the platform TLS setup.
        return handler == null ? null : handler.getSLLContext(context);
    }

    @Override
    public HostnameVerifier getHostNameVerifier() {
        return handler == null ? null : handler.getHostNameVerifier();
    }
}
