package com.evlavex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a downloaded apk to the system installer.
 */
public class ApkInstaller {

    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Starts an ACTION_VIEW intent for the apk at path.
     */
    public static void install(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file URI; the installer must be able to read the path.
        intent.setDataAndType(Uri.fromFile(new File(path)), APK_TYPE);
        // NEW_TASK because the context may not be an activity; the read grant lets the installer
        // open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
