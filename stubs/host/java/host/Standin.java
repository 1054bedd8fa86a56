package host;

import java.io.File;
import java.io.IOException;

/**
 * Points the app at the server stand-in: starts it, and gives the app the server's public key for
 * password encryption (the real server's key pair is not ours). Host names and the trust store are
 * pointed by JVM settings (see stubs/host/start.sh and the surefire argLine).
 */
public class Standin {
    /**
     * For tests: the server with the seed data, and the app's data as just installed (the app's
     * static state, such as its preferences object, outlives a test in the same sandbox).
     */
    public static Server pointAppAtServer() {
        com.zennomex.baselibrary.config.SPConfig.clearAll();
        com.zennomex.baselibrary.config.Hippius.clearAccessToken();
        return pointAppAtServer(null);
    }

    /**
     * Leaves the app signed in as the user, as a finished login does (token and user id stored),
     * for tests of screens behind the login.
     */
    public static void signIn(Server server, String userId) {
        com.zennomex.baselibrary.config.Hippius.setAccessToken(server.newToken(userId));
        com.zennomex.baselibrary.config.SPConfig.putString("sp_userid", userId);
    }

    /** With a state file: the server's state of the last session, saved there again as it changes. */
    public static Server pointAppAtServer(File state) {
        Server server = Server.start();
        try {
            server.reset(state);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            Class.forName("com.zennomex.loginbaselibrary.presenter.LoginPresenter").getField("Key").set(null, server.publicKey());
            // the enterprise SSO page (a placeholder in the build): the server's sign-in page
            java.lang.reflect.Field sso = Class.forName("com.zennomex.loginupdatelibrary.login.LoginSSOFragment").getDeclaredField("SSO_URL");
            sso.setAccessible(true);
            sso.set(null, com.zennomex.baselibrary.config.Constants.BASE_URL + "oauth/sso/login");
        } catch (ReflectiveOperationException e) {
            // a build without the login pages
        }
        return server;
    }
}
