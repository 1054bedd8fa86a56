package com.zennomex.baselibrary.utils;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * File helpers for uploads.
 */
public class FileUtils {
    /**
     * Name of the multipart form field the file service reads the file from.
     */
    public static final String PART_NAME = "file";

    /**
     * The file at filePath as a multipart "file" part, its type guessed from the file name.
     */
    public static MultipartBody.Part makeMultipartBody(String filePath) {
        File file = new File(filePath);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) {
            type = "application/octet-stream";
        }
        RequestBody body = RequestBody.create(MediaType.parse(type), file);
        return MultipartBody.Part.createFormData(PART_NAME, file.getName(), body);
    }
}
