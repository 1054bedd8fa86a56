package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The host's part of OkHttp: given only an SSLSocketFactory (OkHttpClient.Builder's one-argument
 * sslSocketFactory), OkHttp asks its platform for the trust manager behind it, to clean
 * certificate chains. On a phone the Android platform reads it out of the factory; on this JVM
 * the Java 9+ platform refuses (UnsupportedOperationException), since the JDK's factory hides it.
 * The app's factories (SSLHandler) check certificates with the system's default trust manager,
 * so that is the one answered here, as the phone would find it.
 */
@Implements(className = "okhttp3.internal.platform.Jdk9Platform")
public class ShadowJdk9Platform {

    @Implementation
    public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
        // The factory argument is ignored: every call answers the JVM's default X509 trust
        // manager.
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
        return null;
    }
}
