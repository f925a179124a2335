package io.swagger.client.request.multipart;

import java.io.IOException;

import okio.BufferedSink;

/**
 * The body of a MultiPartRequest: its content type, its length in bytes and the bytes themselves.
 */
public abstract class RequestBody {

    /**
     * The Content-Type header value, e.g. "multipart/form-data; boundary=...".
     */
    public abstract String contentType();

    /**
     * The number of bytes writeTo writes, or -1 if unknown.
     */
    public abstract long contentLength() throws IOException;

    public abstract void writeTo(BufferedSink sink) throws IOException;
}
