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
 * Actions: tap ID|"text", long ID|"text", type ID TEXT, item ID N, swipe ID left|right, back,
 * open URI, wait MS, shot FILE.png, screen, quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {

    @Test
    public void run() throws Exception {
        Standin.pointAppAtServer(new java.io.File(DeviceApp.saved(), "server.json"));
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
                    case "swipe": phone.swipe(p[1], p.length > 2 ? p[2] : "left"); break;
                    case "back": phone.back(); break;
                    case "open": phone.open(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(p[1]))); break;
                    case "wait": phone.waitMs(Long.parseLong(p[1])); break;
                    case "shot": phone.shot(p[1]); System.out.println("saved " + p[1]); break;
                    case "screen": break;
                    case "quit": case "exit": app.save(); return;
                    default: System.out.println("unknown action: " + p[0]); continue;
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            app.save();
            System.out.println(phone.screen());
        }
        app.save();
    }

    private static String rest(String line, int words) {
        String[] p = line.split("\\s+", words + 1);
        return p.length > words ? p[words] : "";
    }
}
