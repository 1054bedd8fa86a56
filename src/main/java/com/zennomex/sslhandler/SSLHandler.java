/*
 * Supplies the app's TLS policy through ISSLHandler. WebView certificate errors are always
 * refused. getSLLContext builds a TLS context whose trust checks go to the platform's default X509
 * trust manager through SystemTrustManager. getHostNameVerifier logs each hostname and then
 * applies the platform's default hostname verification.
 */
package com.zennomex.sslhandler;

import android.content.Context;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.zennomex.baselibrary.net.ISSLHandler;
import com.zennomex.baselibrary.utils.LogUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLHandler implements ISSLHandler {
    private static final String TAG = "SSLHandler";
    @Override
    public boolean onWebViewSSLError(SslErrorHandler handler, SslError error) {
        // Every WebView certificate error is refused: cancel() stops the load instead of
        // proceeding, whatever the error type.
        handler.cancel();
        return true;

    }

    @Override
    public SSLContext getSLLContext(Context context) {
        SSLContext sc = null;
        try {

            sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and trust decisions go to
            // SystemTrustManager.
            sc.init(null, new TrustManager[]{new SystemTrustManager()},
                    new SecureRandom());
        } catch (Exception ignored) {

        }

        return sc;
    }

    /**
     * A delegating X509TrustManager. The constructor throws IllegalStateException when no platform
     * manager can be found, and each check then defers to that manager.
     */
    public static class SystemTrustManager implements X509TrustManager {

        private final X509TrustManager defaultManager;

        public SystemTrustManager() {
            defaultManager = getDefaultTrustManager();
        }

        /**
         * init with a null KeyStore loads the system's default trusted certificates. The first
         * X509TrustManager the factory returns is used.
         */
        private static X509TrustManager getDefaultTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No X509TrustManager available");
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // Rejection surfaces as CertificateException from the default manager, which aborts
            // the handshake.
            defaultManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // The server chain is accepted only if the system trust store validates it for this
            // authType.
            defaultManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return defaultManager.getAcceptedIssuers();

        }

    }

    @Override
    public HostnameVerifier getHostNameVerifier() {
        // A new verifier is made on each call; it logs the hostname before delegating to
        // HttpsURLConnection's default verifier.
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                LogUtils.e(TAG,s+"=====");
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }


}
