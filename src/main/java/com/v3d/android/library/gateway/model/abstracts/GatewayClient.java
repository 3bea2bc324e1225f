/*
 * Sends GatewayAPI requests asynchronously through OkHttp. The subclass builds the URL; execute
 * then adds query values, a body or form fields according to the method, adds the headers, tags
 * the request with this client's tag and enqueues it through the Firebase Performance wrapper. A
 * 2xx response is parsed by the API and passed to onSuccess. A non-2xx response gives onFailure
 * with its status code, while an invalid URL or a transport error gives onFailure with a null
 * status.
 */
package com.v3d.android.library.gateway.model.abstracts;

import app.gateway.model.BboxItem;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

abstract public class GatewayClient {
    public static final Random random = new Random();
    public final String scheme;
    public final String ipAddress;
    public final OkHttpClient httpClient;
    /**
     * A random number as text, attached to every request this client sends.
     */
    public final String tag = "" + random.nextLong();

    public GatewayClient(String scheme, String ipAddress, OkHttpClient httpClient) {
        this.scheme = scheme;
        this.ipAddress = ipAddress;
        this.httpClient = httpClient;
    }

    public abstract <T extends BboxItem> String buildUrl(GatewayAPI<T> api);

    /**
     * Returns once the call is queued; the callbacks run later on OkHttp's threads, except for the
     * invalid-URL case.
     */
    public <T extends BboxItem> void execute(GatewayAPI<T> api, ResponseCallback<T> callback) {
        String url = buildUrl(api);
        HttpUrl httpUrl = HttpUrl.parse(url);

        // HttpUrl.parse returns null for a malformed URL, such as one with no http or https
        // scheme, so the failure is reported on the caller's thread with no status code.
        if (httpUrl == null) {
            callback.onFailure(null, new IOException("Invalid url endpoint: " + url));
            return;
        }

        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        Request.Builder requestBuilder = new Request.Builder();

        switch (api.method) {
            case GET:
                for (Map.Entry<String, String> entry : api.parameters.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                break;
            // Both keys are needed; if either is missing, no body is set and the builder's default
            // GET method is used.
            case POST_BODY:
                String mediaType = api.parameters.get("media_type");
                String jsonBody = api.parameters.get("body");
                if (mediaType != null && jsonBody != null) {
                    RequestBody body = RequestBody.create(MediaType.parse(mediaType), jsonBody);
                    requestBuilder.post(body);
                }
                break;
            case POST_MULTIPART:
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> entry : api.parameters.entrySet()) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
                requestBuilder.post(multipartBuilder.build());
                break;
            // PUT and DELETE throw on the caller's thread before anything is sent.
            case DELETE:
            case PUT:
                throw new UnsupportedOperationException("Not yet implemented");
        }

        // The URL is set after the switch so that the GET query values added to urlBuilder are
        // included.
        requestBuilder.url(urlBuilder.build());
        requestBuilder.tag(tag);

        for (Map.Entry<String, String> entry : api.headers.entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        final Request request = requestBuilder.build();
        new StringBuilder().append("Will execute request ").append(request);
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("Failed to execute ").append(request).append(". Exception: ").append(e);
                callback.onFailure(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful means a status from 200 to 299; the API's parseResponse reads the
                // body.
                if (response.isSuccessful()) {
                    T result = api.parseResponse(response);
                    new StringBuilder().append("Did receive from request ").append(request).append(": ").append(result);
                    callback.onSuccess(result);
                } else {
                    // The exception carries the HTTP reason phrase of the response.
                    callback.onFailure(response.code(), new IOException(response.message()));
                    response.close();
                }
            }
        });
    }

    @Override
    public String toString() {
        return "GatewayClient{" +
                "mScheme='" + scheme + '\'' +
                ", mIpAddress='" + ipAddress + '\'' +
                '}';
    }

    /**
     * The empty defaults let a subclass override only the outcome it needs.
     */
    public static abstract class ResponseCallback<T> {
        public void onFailure(Integer statusCode, IOException e) {
        }

        public void onSuccess(T response) {
        }
    }
}
