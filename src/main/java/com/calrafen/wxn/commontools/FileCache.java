package com.calrafen.wxn.commontools;

import android.content.Context;

import java.io.File;

/**
 * 文件缓存: the app's cache directory.
 */
public class FileCache {
    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = context.getCacheDir();
    }

    /** Deletes every file and folder in the cache directory. */
    public void clear() {
        deleteContents(cacheDir);
    }

    /**
     * Depth first: a folder's contents go before the folder, because File.delete removes only
     * empty folders. The cache directory itself stays.
     */
    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the path is no readable directory, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
