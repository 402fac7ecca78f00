package com.evlavex.app.request.upload;

import a.d;
import a.i;
import a.t;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

public final class CountingSink extends i {
    private long bytesWritten = 0;
    final UploadRequestBody requestBody;
    public CountingSink(UploadRequestBody body, t delegate) {
        super(delegate);
        requestBody = body;
    }

    @Override
    public void write(d source, long byteCount) throws EOFException,
            InterruptedIOException, ProtocolException {
        super.write(source, byteCount);

        bytesWritten += byteCount;

        requestBody.listener.onProgress(bytesWritten, requestBody.contentLength());
    }
}
