/*
 * Describes one gateway HTTP request, namely its endpoint, method, parameters and headers, and how
 * a successful response becomes a typed item. Subclasses implement parseResponse and may override
 * requiresAuthentication.
 */
package com.v3d.android.library.gateway.model.abstracts;

import app.gateway.model.BboxItem;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public abstract class GatewayAPI<T extends BboxItem> {
    public enum Method {
        GET,
        POST_MULTIPART,
        POST_BODY,
        PUT,
        DELETE
    }

    public final String endpoint;
    public final Method method;
    /**
     * GatewayClient reads these per method: as query values for GET, as the "media_type" and
     * "body" keys for POST_BODY, and as form fields for POST_MULTIPART.
     */
    public final Map<String, String> parameters;
    public final Map<String, String> headers;

    /**
     * Passes new mutable maps, so a subclass can fill parameters and headers after construction.
     */
    public GatewayAPI(String endpoint, Method method) {
        this(endpoint, method, new HashMap<>(), new HashMap<>());
    }

    public GatewayAPI(String endpoint, Method method, Map<String, String> parameters, Map<String, String> headers) {
        this.endpoint = endpoint;
        this.method = method;
        this.parameters = parameters;
        this.headers = headers;
    }

    public String getEndpoint() {
        return endpoint;
    }
    /**
     * When this returns true, a failure of this request makes GatewayDataFetcher.fetchAll cancel
     * every other call in flight.
     */
    public boolean requiresAuthentication() {return false;}

    public abstract T parseResponse(Response response);

    @Override
    public String toString() {
        return "GatewayAPI{" +
                "mEndpoint='" + endpoint + '\'' +
                ", mMethod=" + method +
                ", mParameters=" + parameters +
                ", mHeaders=" + headers +
                '}';
    }
}
