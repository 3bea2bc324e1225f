package com.evdedex.infra.network.http.request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.foreground.Callback2;
import body.Body2;

/**
 * One HTTP call of the messaging infrastructure: method, url, headers, optional body, timeout and
 * certificate pinning keys. RequestDispatcher runs it and hands the response text (or the error)
 * to its callback.
 */
public abstract class HttpRequest {
    private final String method;
    private String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private List<String> certificatePinningKeys = new ArrayList<>();
    private int timeoutMs = 30000;
    private Body2 body;
    private Callback2<String, Exception> callback;

    protected HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public List<String> getCertificatePinningKeys() {
        return certificatePinningKeys;
    }

    public void setCertificatePinningKeys(List<String> keys) {
        this.certificatePinningKeys = keys != null ? keys : new ArrayList<>();
    }

    public int getTimeout() {
        return timeoutMs;
    }

    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public Body2 getBody() {
        return body;
    }

    public void setBody(Body2 body) {
        this.body = body;
    }

    public Callback2<String, Exception> getCallback() {
        return callback;
    }

    public void setCallback(Callback2<String, Exception> callback) {
        this.callback = callback;
    }
}
