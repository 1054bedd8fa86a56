package com.zennomex.baselibrary.net;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

/**
 * TLS policy of the app, supplied by an optional handler class (com.zennomex.sslhandler.SSLHandler)
 * and reached through SSLHandlerProxy.
 */
public interface ISSLHandler {

    /**
     * Decides a web page's certificate error; true when it was handled (proceeded or cancelled).
     */
    boolean onWebViewSSLError(SslErrorHandler handler, SslError error);

    /**
     * The TLS context for HTTP clients, or null for the platform default.
     */
    SSLContext getSLLContext(Context context);

    /**
     * The host name check for HTTP clients, or null for the default one.
     */
    HostnameVerifier getHostNameVerifier();
}
