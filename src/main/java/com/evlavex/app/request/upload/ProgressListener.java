/*
 * Receives bytes written so far and the total, or -1 when unknown.
 */
package com.evlavex.app.request.upload;

/**
 * 进度回调
 */
public interface ProgressListener {
    void onProgress(long progress, long total);
}
