package com.evdedex.infra.network.http.request;

/**
 * An HTTP GET request.
 */
public class UrlHttpRequest extends HttpRequest {
    public UrlHttpRequest(String url) {
        super("GET", url);
    }
}
