package com.calrafen.wxn.commontools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class BitmapUtils {
    /** Where {@link #saveBitmap(Bitmap, String)} writes, the same folder the camera uses. */
    private static final File SAVE_DIR = new File(
            Environment.getExternalStorageDirectory() + "/DCIM/Camera");

    private BitmapUtils() {
    }

    /**
     * Scales the bitmap down, keeping its proportions, so it fits in maxWidth x maxHeight; one
     * that already fits comes back as it is.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio makes both sides fit: 4000x3000 into 1000x1000 gives min(0.25, 0.333)
        // = 0.25, so 1000x750.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // Only scales down. A bitmap that already fits is returned as the same instance, not a
        // copy.
        if (scale >= 1f) {
            return bitmap;
        }
        // A very thin image could round a side to 0, which Bitmap refuses, so each side is at
        // least 1 pixel.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** Decodes encoded image bytes; null when they are no image. */
    public static Bitmap getBitmapFromBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap as JPEG (quality 90) under {@link #SAVE_DIR} with the given file name
     * and returns its path; null when there is no bitmap or it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        // The result of mkdirs is ignored. If the folder cannot be made, the FileOutputStream
        // below throws, and null is returned.
        SAVE_DIR.mkdirs();
        File file = new File(SAVE_DIR, fileName);
        FileOutputStream out = null;
        try {
            // An existing file with this name is overwritten.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The finally block still closes the stream before the path reaches the caller.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
