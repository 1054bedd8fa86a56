package com.zennomex.baselibrary.utils;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;

/**
 * Zip archives through zip4j.
 */
public class Zip4jUtils {

    /**
     * Extracts every entry of the archive at zipPath into targetDir, creating the folder.
     */
    public static void unZipFile(String zipPath, String targetDir) throws ZipException {
        // Existing folders are left as they are; mkdirs also creates any missing parent folders.
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A ZipException from zip4j, such as for an unreadable archive, reaches the caller.
        new ZipFile(zipPath).extractAll(targetDir);
    }
}
