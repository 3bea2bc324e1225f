package app.network;

import com.evdedex.infra.network.http.HttpStatusException;
import com.evdedex.infra.network.http.request.HttpRequest;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.foreground.Callback2;
import app.logging.Logger2;
import body.Body2;
import linkpreview.ExecutorHelper;
import linkpreview.OkHttpConfigurator;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs HttpRequests off the caller's thread with OkHttp. A 2xx answer hands the response text to
 * the request's callback; any other answer or an I/O failure hands it an exception.
 */
public final class RequestDispatcher {
    private static final String TAG = "RequestDispatcher";

    private RequestDispatcher() {
    }

    public static void dispatch(HttpRequest request) {
        ExecutorHelper.execute(() -> run(request));
    }

    public static void dispatchDelayed(HttpRequest request, int delayMillis) {
        ExecutorHelper.executeDelayed(() -> run(request), delayMillis);
    }

    public static void execute(HttpRequest request) {
        dispatch(request);
    }

    public static void send(HttpRequest request) {
        dispatch(request);
    }

    static void run(HttpRequest request) {
        Callback2<String, Exception> callback = request.getCallback();
        try {
            String text = call(request);
            if (callback != null) {
                callback.onSuccess(text);
            }
        } catch (Exception e) {
            Logger2.instance.warning(TAG, request.getMethod() + " " + request.getUrl() + " failed: " + e);
            if (callback != null) {
                callback.onError(e);
            }
        }
    }

    static String call(HttpRequest request) throws IOException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(request.getTimeout(), TimeUnit.MILLISECONDS);
        String host = URI.create(request.getUrl()).getHost();
        if (host != null && request.getUrl().startsWith("https") && !request.getCertificatePinningKeys().isEmpty()) {
            CertificatePinner.Builder pinner = new CertificatePinner.Builder();
            for (String key : request.getCertificatePinningKeys()) {
                pinner.add(host, key.startsWith("sha256/") ? key : "sha256/" + key);
            }
            builder.certificatePinner(pinner.build());
        }
        OkHttpConfigurator.configure(builder);

        Request.Builder http = new Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            http.addHeader(header.getKey(), header.getValue());
        }
        Body2 body = request.getBody();
        RequestBody requestBody = null;
        if (body != null) {
            MediaType type = MediaType.parse(body.getContentType());
            Object content = body.get();
            requestBody = content instanceof byte[]
                    ? RequestBody.create((byte[]) content, type)
                    : RequestBody.create(String.valueOf(content), type);
        } else if (!"GET".equals(request.getMethod())) {
            requestBody = RequestBody.create(new byte[0], null);
        }
        http.method(request.getMethod(), "GET".equals(request.getMethod()) ? null : requestBody);

        try (Response response = builder.build().newCall(http.build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : "";
            if (!response.isSuccessful()) {
                throw new HttpStatusException(response.code(), text);
            }
            return text;
        }
    }
}
