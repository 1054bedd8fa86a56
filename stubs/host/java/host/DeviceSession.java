package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The interactive session of the device stand-in: starts the server stand-in, launches the app,
 * then reads one action a line from standard input and prints the screen after each.
 * Actions: tap ID|"text", long ID|"text", type ID TEXT, item ID N, swipe ID left|right (a pager),
 * swipe ID X1 Y1 X2 Y2 (a finger drawn across the view, fractions of its size), drag ID X,Y X,Y ...
 * (a finger through the points, fractions of the view), finger ok|other (on the fingerprint
 * sensor), back, open URI, wait MS, shot FILE.png, screen, quit; allow / deny (the permission the
 * app asks); js PLUGIN ACTION JSON (calls the page's native bridge as its script would, and prints
 * what the app sends back to the page); am CLASS [KEY=VALUE...] (starts an activity as adb shell am
 * start does); push message|notification JSON (a push message as the push service delivers it),
 * notifications (the status bar), tapnote TITLE|N (taps a notification); add TABLE JSON (a row
 * the server's other users add to its state meanwhile, e.g. a message sent to a channel); web URL
 * (the web view in front goes to the address as its page's link or form would).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {

    @Test
    public void run() throws Exception {
        Server server = Standin.pointAppAtServer(new java.io.File(DeviceApp.saved(), "server.json"));
        Phone phone = new Phone().launch();
        DeviceApp app = (DeviceApp) RuntimeEnvironment.getApplication();
        app.save();
        System.out.println(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] p = line.split("\\s+", 3);
            try {
                switch (p[0]) {
                    case "tap": phone.tap(rest(line, 1)); break;
                    case "long": phone.longTap(rest(line, 1)); break;
                    case "type": phone.type(p[1], p.length > 2 ? p[2] : ""); break;
                    case "item": phone.item(p[1], Integer.parseInt(p[2])); break;
                    case "drag": phone.drag(p[1], points(rest(line, 2))); break;
                    case "finger": phone.fingerprint("ok".equals(p[1])); break;
                    case "swipe": {
                        String[] q = line.split("\\s+");
                        if (q.length > 5) {
                            phone.swipe(q[1], Float.parseFloat(q[2]), Float.parseFloat(q[3]), Float.parseFloat(q[4]), Float.parseFloat(q[5]));
                        } else {
                            phone.swipe(q[1], q.length > 2 ? q[2] : "left");
                        }
                        break;
                    }
                    case "back": phone.back(); break;
                    case "open": phone.open(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(p[1]))); break;
                    case "wait": phone.waitMs(Long.parseLong(p[1])); break;
                    case "shot": phone.shot(p[1]); System.out.println("saved " + p[1]); break;
                    case "allow": phone.allow(); break;
                    case "am": {
                        String[] q = line.split("\\s+");
                        phone.am(q[1], java.util.Arrays.copyOfRange(q, 2, q.length));
                        break;
                    }
                    case "deny": phone.deny(); break;
                    case "fragment": {
                        // fragment CLASS [ARG...]: shows a fragment no screen of this build hosts, made by
                        // CLASS.newInstance(ARG...); a file argument not absolute is under the external storage
                        String[] q = line.split("\\s+");
                        phone.showFragment(q[1], java.util.Arrays.copyOfRange(q, 2, q.length));
                        break;
                    }
                    case "js": {
                        String[] q = line.split("\\s+", 4);
                        phone.js(q[1], q[2], q.length > 3 ? q[3] : "{}").forEach(sent -> System.out.println("[to page] " + sent));
                        break;
                    }
                    case "web": phone.web(p[1]); break;
                    case "screen": break;
                    case "push": phone.push(p[1], p.length > 2 ? p[2] : "{}"); break;
                    case "notifications": System.out.println(String.join("\n", phone.notifications())); break;
                    case "tapnote": phone.tapNotification(rest(line, 1)); break;
                    case "add": server.table(p[1]).add(server.gson.fromJson(p[2], com.google.gson.JsonObject.class)); break;
                    case "quit": case "exit": app.save(); return;
                    default: System.out.println("unknown action: " + p[0]); continue;
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            app.save();
            phone.takeSentToPage().forEach(sent -> System.out.println("[to page] " + sent));
            System.out.println(phone.screen());
        }
        app.save();
    }

    /** "0.1,0.1 0.5,0.1" as 0.1, 0.1, 0.5, 0.1. */
    private static float[] points(String text) {
        String[] parts = text.trim().split("[\\s,]+");
        float[] points = new float[parts.length];
        for (int i = 0; i < parts.length; i++) {
            points[i] = Float.parseFloat(parts[i]);
        }
        return points;
    }

    private static String rest(String line, int words) {
        String[] p = line.split("\\s+", words + 1);
        return p.length > words ? p[words] : "";
    }
}
