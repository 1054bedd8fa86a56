package com.zennomex.camera;

/**
 * The app's content provider for sharing its files with other apps (viewers, crop, mail), under
 * the authority "<package>.provider"; the folders it may hand out are in res/xml/camera_file_paths.
 * A class of its own, so the manifest entry does not clash with a library's androidx FileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
