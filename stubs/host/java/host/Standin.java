package host;

/**
 * Points the app at the server stand-in: starts it, and gives the app the server's public key for
 * password encryption (the real server's key pair is not ours). Host names and the trust store are
 * pointed by JVM settings (see stubs/host/start.sh and the surefire argLine).
 */
public class Standin {
    public static Server pointAppAtServer() {
        Server server = Server.start();
        try {
            Class.forName("com.zennomex.loginbaselibrary.presenter.LoginPresenter").getField("Key").set(null, server.publicKey());
        } catch (ReflectiveOperationException e) {
            // login is not built yet
        }
        return server;
    }
}
