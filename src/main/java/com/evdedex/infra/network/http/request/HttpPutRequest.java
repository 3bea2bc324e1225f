package com.evdedex.infra.network.http.request;

/**
 * An HTTP PUT request.
 */
public class HttpPutRequest extends HttpRequest {
    public HttpPutRequest(String url) {
        super("PUT", url);
    }
}
