package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the device stand-in: runs the app under Robolectric from its launcher (DeviceSession).
 */
public class Device {
    public static void main(String[] args) {
        if (args.length > 0 && "--fresh".equals(args[0])) {
            DeviceApp.deleteTree(DeviceApp.saved());
            DeviceApp.deleteTree(DeviceApp.sdcard());
        }
        Result result = new JUnitCore().run(DeviceSession.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
