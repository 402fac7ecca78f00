/*
 * Receives download size, progress, completion and dialog-dismissal events.
 */
package com.evlavex.app.utils;

public interface DownloadListener {
    void onTotalSize(long totalSize);

    void onProgress(long totalSize, long finishedSize);

    void onFinished();

    void onDismissed();
}
