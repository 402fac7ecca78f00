/*
 * RequestBody wrapper that reports upload progress: type and length come from the wrapped body,
 * and writeTo sends its bytes through a CountingSink that calls the listener after every write.
 */
package com.evlavex.app.request.upload;

import okio.BufferedSink;
import okio.Okio;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

/**
 * 携带进度参数标识的RequestBody
 */
public class UploadRequestBody extends RequestBody {

    protected RequestBody body;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public UploadRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A -1 length reaches ProgressListener as the total.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh CountingSink for each writeTo starts the count at zero whenever the body is
        // written again.
        countingSink = new CountingSink(this, sink);

        BufferedSink bufferedSink = Okio.buffer(countingSink);
        body.writeTo(bufferedSink);

        // Flushing pushes the last buffered bytes through the counting sink, so the final progress
        // report reaches the full length.
        bufferedSink.flush();
    }
}
