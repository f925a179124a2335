/*
 * Volley's HurlStack calls createOutputStream with the body length it computed. For a
 * MultiPartRequest, this picks the length to report against, may switch to fixed-length streaming,
 * and wraps the connection's stream in a filter that counts bytes. Each returned stream keeps its
 * own count and last percentage.
 */
package io.swagger.client.request.multipart;

import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * A HurlStack that streams the body of a MultiPartRequest with the request's content length and
 * reports the uploaded percentage to that request. Other requests are sent as by HurlStack.
 */
public class MultipartHurlStack extends HurlStack {

    /**
     * Receives the uploaded share of a body, 0 to 100.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Bytes written between two progress checks.
     */
    private static final int CHUNK_SIZE = 4096;

    @Override
    protected OutputStream createOutputStream(Request<?> request, HttpURLConnection connection, int length) throws IOException {
        if (!(request instanceof MultiPartRequest)) {
            return super.createOutputStream(request, connection, length);
        }

        final MultiPartRequest multiPartRequest = (MultiPartRequest) request;
        long contentLength = multiPartRequest.getContentLength();
        // A negative request length, such as -1 for unknown, falls back to the length Volley
        // passed in.
        if (contentLength < 0) {
            contentLength = length;
        }
        // Must run before getOutputStream below, since HttpURLConnection rejects streaming-mode
        // changes once connected; the body must then write exactly contentLength bytes or the
        // connection fails.
        if (multiPartRequest.isFixedStreamingMode()) {
            connection.setFixedLengthStreamingMode(contentLength);
        }

        final long total = contentLength;
        return new FilterOutputStream(connection.getOutputStream()) {
            private long written = 0;
            private int lastProgress = -1;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Splits large writes so progress is reported per 4096-byte chunk: writing 10000
                // bytes against a total of 10000 reports 40, 81, then 100.
                while (len > 0) {
                    int count = Math.min(len, CHUNK_SIZE);
                    out.write(b, off, count);
                    off += count;
                    len -= count;
                    onWritten(count);
                }
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                onWritten(1);
            }

            private void onWritten(int count) {
                written += count;
                // A total of 0 or less reports 100 at once, avoiding division by zero.
                int progress = total > 0 ? (int) (written * 100 / total) : 100;
                // Sends only changes, so many small writes within one percent make one callback;
                // lastProgress starting at -1 ensures the first write reports, even at 0.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    multiPartRequest.onProgress(progress);
                }
            }
        };
    }
}
