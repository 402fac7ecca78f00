/*
 * Sink wrapper that passes each write through, keeps a running byte total and reports it to the
 * owning UploadRequestBody's listener.
 */
package com.evlavex.app.request.upload;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

import java.io.IOException;

public final class CountingSink extends ForwardingSink {
    private long bytesWritten = 0;
    final UploadRequestBody requestBody;
    public CountingSink(UploadRequestBody body, Sink delegate) {
        super(delegate);
        requestBody = body;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);

        bytesWritten += byteCount;

        // Two 8192-byte writes report 16384 against contentLength, which is -1 when the length is
        // unknown.
        requestBody.listener.onProgress(bytesWritten, requestBody.contentLength());
    }
}
