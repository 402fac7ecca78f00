package com.calrafen.wxn.commontools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtils {
    private FileUtils() {
    }

    /** A photo file name from the current time, e.g. "IMG_20240131_142501.jpg". */
    public static String getPhotoFileName() {
        // Locale.US keeps the digits ASCII on any device. Two calls within the same second give
        // the same name.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
    }
}
