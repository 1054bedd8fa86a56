package host;

import com.zennomex.hippius.HippiusApplication;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The device stand-in's storage: a phone keeps an app's data between starts. Before the app's
 * Application starts, this puts back the data directory saved by the last session (preferences,
 * databases, files); DeviceSession saves it again after each action. The shared storage (the
 * app's external files, e.g. downloaded splash adverts) stays in one place, sdcard().
 */
public class DeviceApp extends HippiusApplication {
    static File saved() {
        return new File(System.getProperty("device.data", "target/device-data"));
    }

    static File sdcard() {
        return new File(saved().getPath() + "-sdcard");
    }

    @Override
    public void onCreate() {
        sdcard().mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard().getAbsoluteFile().toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard().getAbsoluteFile().toPath());
        copy(saved(), getDataDir());
        new File(getDataDir(), "server.json").delete();
        super.onCreate();
    }

    /** Writes the data directory out, after pending preference writes have reached the disk. */
    void save() {
        try {
            Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);
        } catch (Exception ignored) {
            // older platforms: nothing pending to wait for
        }
        File server = new File(saved(), "server.json");
        File[] old = saved().listFiles();
        if (old != null) {
            for (File f : old) {
                if (!f.equals(server)) {
                    deleteTree(f);
                }
            }
        }
        copy(getDataDir(), saved());
    }

    static void copy(File from, File to) {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File f : files) {
            File target = new File(to, f.getName());
            if (f.isDirectory()) {
                copy(f, target);
            } else {
                try {
                    Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    System.out.println("[device] could not copy " + f + ": " + e);
                }
            }
        }
    }

    static void deleteTree(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            for (File c : files) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
