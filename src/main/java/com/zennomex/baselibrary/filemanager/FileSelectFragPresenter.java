package com.zennomex.baselibrary.filemanager;

import com.zennomex.baselibrary.fragment.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Reads a folder for the file selector.
 */
public class FileSelectFragPresenter extends BasePresenter<IFileSelectFragment> {

    /**
     * The visible entries of the folder whose names contain the query (any letter case; a null
     * query keeps all), folders first, each group by name. An unreadable folder gives an empty
     * list.
     */
    public ArrayList<File> getFileList(File dir, String query) {
        ArrayList<File> list = new ArrayList<>();
        // listFiles gives null when dir is not a directory or cannot be read. A null dir takes the
        // same path, so both return an empty list rather than throwing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return list;
        }
        // Locale.ROOT makes the match the same on every device locale, so letter case folds alike
        // everywhere.
        String lowerQuery = query == null ? null : query.toLowerCase(Locale.ROOT);
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            if (lowerQuery != null && !file.getName().toLowerCase(Locale.ROOT).contains(lowerQuery)) {
                continue;
            }
            list.add(file);
        }
        // Folders sort before files. Inside each group, names compare without regard to case.
        Collections.sort(list, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return a.getName().compareToIgnoreCase(b.getName());
        });
        return list;
    }
}
