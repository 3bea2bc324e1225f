/*
 * Provides a request builder that discards every value it is given. Each setter, and markCallTime,
 * returns this so chained calls still run, and build yields an empty map.
 */
package ucs.net;

import app.builder.BaseRequestBuilder;

import java.util.LinkedHashMap;

public class EmptyHeaderBuilder extends BaseRequestBuilder {
    @Override
    public BaseRequestBuilder setApiName(String apiName) {
        return this;
    }

    @Override
    public BaseRequestBuilder setErrorMsg(String errorMsg) {
        return this;
    }

    @Override
    public BaseRequestBuilder setAppId(String appId) {
        return this;
    }

    @Override
    public LinkedHashMap<String, String> build() {
        // A new map per call, so callers may add entries without affecting later builds.
        return new LinkedHashMap<String, String>();
    }

    @Override
    public BaseRequestBuilder setStatusCode(int statusCode) {
        return this;
    }

    @Override
    public BaseRequestBuilder markCallTime() {
        return this;
    }

    @Override
    public BaseRequestBuilder setPackageName(String packageName) {
        return this;
    }

    @Override
    public BaseRequestBuilder setVersion(String version){
        return this;
    }
}
