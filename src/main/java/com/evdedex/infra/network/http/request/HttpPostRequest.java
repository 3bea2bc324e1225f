package com.evdedex.infra.network.http.request;

/**
 * An HTTP POST request.
 */
public class HttpPostRequest extends HttpRequest {
    public HttpPostRequest(String url) {
        super("POST", url);
    }
}
