/*
 * Base for HTTP clients that each talk to one endpoint under the server's /ws/6/ path. The
 * constructor builds one OkHttpClient per instance: certificate pinning for the configured base
 * host, a fixed 10-second connect timeout, caller-chosen read and write timeouts, an optional
 * replacement TLS setup, then the configureClient hook. Requests go through execute (GET with
 * query parameters), executeGet or executePost. Each adds a User-Agent built from the license and
 * wraps the Firebase-instrumented OkHttp response in HttpResult. Subclasses pass an endpoint name
 * and add their own request builders.
 */
package app.upload;

import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.v3d.zalveren.internal.exception.EQFunctionalException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import api.HttpResult;
import app.config5.SdkConfig;
import app.log.LogHelper;
import app.net2.NetworkUtils2;
import app.request.PostInfoHolder;
import license.LicenseReader;

public abstract class BaseWebService implements WebService {
    public final OkHttpClient httpClient;
    public final URL url;
    public final SdkConfig appConfig;
    public final LicenseReader logger;
    /**
     * Not final: ConfigurationWebService replaces it for a single call and restores it afterwards.
     */
    public String endpointUrl;


    public BaseWebService(String endpoint, URL url, SdkConfig appConfig, LicenseReader logger) {
        // Defaults the read and write timeouts to 30 seconds.
        this(endpoint, url, 30, appConfig, logger);
    }

    public BaseWebService(String endpoint, URL url, long timeout, SdkConfig appConfig, LicenseReader logger) {

        this.url = url;
        this.logger = logger;
        this.endpointUrl = url + "/ws/6/" + endpoint;
        this.appConfig = appConfig;

        // Pinning is set first inside createClientBuilder; the TLS override and configureClient
        // run afterwards on the same builder.
        OkHttpClient.Builder builder = createClientBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS);
        if (appConfig.isHiddenDisableCertificateValidation()) {
            configureUnsafeSsl(builder);
        }

        this.configureClient(builder);
        httpClient = builder.build();
    }

    public HttpResult execute(List<Pair<String, String>> listQueryParams) throws IOException {
        Request request = new Request.Builder()
                .url(buildUrl(this.endpointUrl, listQueryParams))
                .addHeader("User-Agent", NetworkUtils2.buildUserAgent(logger.getLicense()))
                .build();
        return new HttpResult(FirebasePerfOkHttpClient.execute(httpClient.newCall(request)));
    }

    /**
     * Empty hook called once in the constructor just before build; subclasses adjust the builder
     * here.
     */
    public void configureClient(OkHttpClient.Builder builder) {
    }

    /**
     * Delegates to the platform default HttpsURLConnection hostname verifier.
     */
    public static boolean isAllHostsValid(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Final and empty, so the call in createClientBuilder has no effect.
     */
    public final void configureBuilder(OkHttpClient.Builder builder) {

    }

    public final String buildUrl(String endpointUrl, List<Pair<String, String>> listQueryParams) {
        try {
            URI uri = new URI(endpointUrl);
            HttpUrl.Builder builder =
                    new HttpUrl.Builder()
                            .host(uri.getHost())
                            .scheme(uri.getScheme())
                            .port(uri.getPort() != -1 ? uri.getPort() : HttpUrl.defaultPort(uri.getScheme()))
                            .encodedPath(uri.getPath());
            for (Pair<String, String> value : listQueryParams) {
                builder.addEncodedQueryParameter(value.first, value.second);
            }
            return builder.build().toString();
        } catch (URISyntaxException e) {
            return endpointUrl;
        }
    }

    /**
     * Only String and File values become form fields, and other value types are skipped. The full
     * contents of every field, files included, are logged at verbose level.
     */
    public RequestBody buildRequestBody(PostInfoHolder postInfoHolder) {
        FormBody.Builder builder = new FormBody.Builder();

        StringBuilder logBuilder = new StringBuilder();
        for (Map.Entry<String, Object> entry : postInfoHolder.getPostInfos().entrySet()) {
            if (entry.getValue() instanceof String) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                logBuilder.append(entry.getKey())
                        .append(": ")
                        .append(entry.getValue())
                        .append("\n");

            } else if (entry.getValue() instanceof File) {
                final StringBuilder stringBuilder = new StringBuilder();
                // The file is decoded with the platform default charset. On an IOException, the
                // characters read so far are still sent, and a file that cannot be opened yields
                // an empty field.
                try (InputStreamReader is = new InputStreamReader(new FileInputStream((File) entry.getValue()))) {
                    char[] buffer = new char[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        stringBuilder.append(buffer, 0, len);
                    }
                } catch (IOException exception) {
                    // whatever was read so far is still sent
                } finally {
                    logBuilder.append(entry.getKey())
                            .append(": ")
                            .append(stringBuilder.toString())
                            .append("\n");
                    builder.add(entry.getKey(), stringBuilder.toString());
                }
            }
        }
        LogHelper.verbose("V3D-EQ-HTTP-UTILS", "" + logBuilder.toString());

        return builder.build();
    }

    public HttpResult executeGet() throws IOException {
        Request request = new Request.Builder()
                .url(this.endpointUrl)
                .addHeader("User-Agent", NetworkUtils2.buildUserAgent(logger.getLicense()))
                .build();
        return new HttpResult(FirebasePerfOkHttpClient.execute(httpClient.newCall(request)));
    }

    public HttpResult executePost(PostInfoHolder postInfoHolder) throws IOException {
        LogHelper.debug("V3D-EQ-HTTP-UTILS", "Call " + this.endpointUrl + " with parameters " + postInfoHolder);
        HttpResult result = new HttpResult(FirebasePerfOkHttpClient.execute(httpClient.newCall(buildRequest(postInfoHolder))));
        LogHelper.debug("V3D-EQ-HTTP-UTILS", "Web service call with URL: " + this.endpointUrl + " HTTP response code: " + result.getStatusCode());
        return result;
    }

    /**
     * Each POST logs its form body twice: verbosely in buildRequestBody and here at info level.
     */
    public final Request buildRequest(PostInfoHolder postInfoHolder) {
        // Send post data
        RequestBody formBody = buildRequestBody(postInfoHolder);

        LogHelper.info("V3D-EQ-HTTP-UTILS", "URL: " + this.endpointUrl + " Parameters: " + formBody.toString());

        return new Request.Builder()
                .url(this.endpointUrl)
                .addHeader("User-Agent", NetworkUtils2.buildUserAgent(logger.getLicense()))
                .post(formBody)
                .build();
    }

    public URL getUrl() {
        return url;
    }

    /**
     * Replaces the TLS setup with an SSLContext built on the platform's default X509 trust
     * manager, and checks hostnames with the default verifier. Any exception, including the
     * missing-manager case, is logged and the constructor goes on building the client.
     */
    public final void configureUnsafeSsl(OkHttpClient.Builder builder) {
        try {

            // Look up the platform's default trust manager
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager defaultTrustManager = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (defaultTrustManager == null) {
                throw new IllegalStateException("No X509TrustManager available");
            }
            final X509TrustManager[] trustAllCerts = new X509TrustManager[]{defaultTrustManager};

            // Install the trust manager
            final SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with this manager
            builder.sslSocketFactory(sc.getSocketFactory(), trustAllCerts[0]);
            builder.hostnameVerifier((hostname, session) -> isAllHostsValid(hostname, session));

        } catch (Exception ex) {
            LogHelper.warn("V3D-EQ-HTTP-UTILS", "Failed to init unsafe OkHttp client, use a safe client instead");
        }
    }

    /**
     * Pins the host of appConfig's base URL, not this instance's url, with the configured pin. If
     * reading the pin throws EQFunctionalException, the error is logged and the builder is
     * returned without pinning.
     */
    public final OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        configureBuilder(builder);
        try {
            String pin = appConfig.getCertificatePin();
            CertificatePinner certificatePinner = new CertificatePinner.Builder()
                    .add(appConfig.getBaseUrl().getHost(), pin)
                    .build();
            builder.certificatePinner(certificatePinner);
        } catch (EQFunctionalException e) {
            LogHelper.error("V3D-EQ-HTTP-UTILS", e.getMessage());
        }
        return builder;
    }
}
