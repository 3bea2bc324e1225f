package com.evdedex.infra.network.http;

import java.io.IOException;

/**
 * An HTTP answer outside 2xx: its status code and body.
 */
public class HttpStatusException extends IOException {
    public final int statusCode;
    public final String body;

    public HttpStatusException(int statusCode, String body) {
        super("HTTP " + statusCode + ": " + body);
        this.statusCode = statusCode;
        this.body = body;
    }
}
