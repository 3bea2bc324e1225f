package api;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class HttpResult {

    public final Response resp;

    public HttpResult(Response resp) {
        this.resp = resp;
    }

    /**
     * Reads the whole body into memory as a string.
     */
    public String readBody() throws IOException {
        return resp.body().string();
    }

    /**
     * Returns the body as a stream for reading large payloads without loading them whole.
     */
    public InputStream openBodyStream() throws IOException {
        return resp.body().byteStream();
    }

    public int getErrorCode() {
        try {
            // A missing or non-numeric error header yields -1 rather than an exception.
            return Integer.parseInt(resp.header("X-V3D-Error-Code"));
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    public String getErrorMessage() {
        return resp.header("X-V3D-Error-Message");
    }

    public int getStatusCode() {
        return resp.code();
    }

    public boolean isError() {
        // Any status of 400 or above, client or server error, counts as an error.
        return resp.code() >= 400;
    }
}
