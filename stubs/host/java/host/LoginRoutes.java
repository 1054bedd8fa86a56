package host;

/**
 * The server stand-in's login endpoints.
 */
public class LoginRoutes {
    public static void register(Server s) {
    }
}
