/*
 * Keeps strings and bitmaps as files in the "ACache" folder of the app's cache dir, one file per
 * key, named by the key's MD5 in hex. get hands out one instance per folder path, so every caller
 * shares one object and its lock. put encodes the value as UTF-8 text or PNG and writes it through
 * a temporary file, and the getAs methods read the bytes back and decode them. A null value
 * removes the key; a null key is skipped on write, gives null on read and false on remove.
 */
package com.zennomex.baselibrary.net.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zennomex.baselibrary.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk cache of strings and bitmaps in the app's cache folder ("ACache"), one file per key.
 * Keys may be anything (URLs too): the file name is the key's MD5.
 */
public class ACache {
    private static final String TAG = "ACache";
    private static final String DIR_NAME = "ACache";
    /**
     * Instances by absolute folder path, guarded by synchronizing on the map itself in get.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    public static ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Stores the text; a null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Stores the bitmap as PNG; a null bitmap removes the key.
     */
    public void put(String key, Bitmap value) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        value.compress(Bitmap.CompressFormat.PNG, 100, bos);
        write(key, bos.toByteArray());
    }

    /**
     * The text stored under key, or null.
     */
    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * The bitmap stored under key, or null.
     */
    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        // decodeByteArray gives null when the bytes are no image, e.g. for a key stored with the
        // String put.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public boolean remove(String key) {
        return key != null && fileFor(key).delete();
    }

    private File fileFor(String key) {
        return new File(cacheDir, md5(key));
    }

    /**
     * Synchronized on the instance, and get makes one instance per folder, so reads and writes in
     * this process do not overlap.
     */
    private synchronized void write(String key, byte[] data) {
        if (key == null) {
            return;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = fileFor(key);
        // Bytes go to a ".tmp" sibling first and are then renamed over the key's file, so a failed
        // write leaves the old value in place.
        File tmp = new File(cacheDir, file.getName() + ".tmp");
        OutputStream os = null;
        try {
            os = new FileOutputStream(tmp);
            os.write(data);
            os.close();
            // Cleared after the close so the finally block closes the stream only when writing
            // threw.
            os = null;
            // If the rename onto an existing file fails, the old file is deleted and the rename is
            // tried once more.
            if (!tmp.renameTo(file)) {
                file.delete();
                tmp.renameTo(file);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "write failed: " + e.getMessage());
            tmp.delete();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private synchronized byte[] read(String key) {
        if (key == null) {
            return null;
        }
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // The file length is only the starting capacity; the loop reads until end of stream.
            ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toByteArray();
        } catch (IOException e) {
            LogUtils.e(TAG, "read failed: " + e.getMessage());
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, 32 characters for the 16-byte digest; b &
                // 0xff turns byte -1 into 255, printed "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback name is the key's hashCode in decimal, which may be negative.
            return String.valueOf(key.hashCode());
        }
    }
}
