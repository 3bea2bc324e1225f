package com.v3d.zalveren.internal.provider.impl.gateway.abstracts;

import com.monitor.core.internal.provider.impl.gateway.data.result.GatewayResult;
import com.v3d.library.okhttp.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to represent a basic gateway Request.
 * This class hold endpoint, method and parameters of a request to a gateway
 *
 */
public abstract class GatewayAPI<T extends GatewayResult> {

    /**
     * Method to use
     */
    public static enum Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * Endpoint where to send request
     */
    public final String mEndpoint;

    /**
     * Parameters that will be sent in request
     */
    public final Map<String, String> mParameters;

    /**
     * Method to use
     */
    public final Method mMethod;

    /**
     * Constructor
     *
     * @param endpoint : urls of the gateway to contact
     * @param method   : method to use
     */
    public GatewayAPI(final String endpoint, final Method method) {
        // Parameters start as an empty mutable map; the field is final but the map's contents can
        // change.
        mEndpoint   = endpoint;
        mMethod     = method;
        mParameters = new HashMap<>();
    }

    /**
     * Must a user be logged in before calling this api
     *
     * @return true if a user required
     */
    public boolean isAuthRequired() {
        // No login is needed by default; subclasses override this to require one.
        return false;
    }

    /**
     * Parse the data retrieve from okhttp response and store them in a result object
     *
     * @param response : reponse to parse
     * @return objects containing parsed informations
     */
    public abstract T parseResponse(Response response);

    @Override
    public String toString() {
        // Prints the endpoint and every parameter as they stand, so any values placed in the
        // parameter map show up in the output.
        return "GatewayAPI{" +
                "mEndpoint='" +
                mEndpoint +
                '\'' +
                ", mMethod=" + mMethod +
                ", mParameters=" + mParameters +
                '}';
    }
}
