/*
 * Reads a whole input stream into one byte array through an 8 KB buffer, closing the stream
 * afterwards.
 */
package com.calrafen.wxn.commontools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流处理工具类
 */
public class IOUtils {
    private IOUtils() {
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] toBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs even when a read throws, so callers never close the stream themselves.
            in.close();
        }
    }
}
