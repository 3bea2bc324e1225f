/*
 * Opens HttpURLConnections that are routed over a Wi-Fi network with internet capability, then
 * sets their method, timeouts, headers and form body. openConnection asks ConnectivityManager for
 * such a network and blocks on a CountDownLatch for up to 10 seconds. The inner callback opens the
 * connection through the granted Network. The callback is then unregistered and the connection
 * goes to configureConnection. A null result means no network, a refused request or a timeout.
 * encodeParams and readStream are static helpers for request bodies and response text.
 */
package app.network2;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Build.VERSION_CODES.LOLLIPOP;

public class BoundHttpRequester {

    public final Context context;
    public final String userAgent;

    public BoundHttpRequester(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    /**
     * Builds a form body, e.g. {a=1, b=x y} gives "a=1&b=x+y"; keys are not encoded, order follows
     * the HashMap, and an empty map gives an empty string.
     */
    public static String encodeParams(HashMap<String, String> params) throws UnsupportedEncodingException {
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        StringBuilder result = new StringBuilder();

        while (it.hasNext()) {
            Map.Entry<String, String> element = it.next();
            result.append("&");
            result.append(element.getKey());
            result.append("=");
            result.append(URLEncoder.encode(element.getValue(), "UTF-8"));
        }

        // Each entry is written with a leading '&', so dropping the first character leaves pairs
        // joined by '&'; an empty map appends nothing and takes the empty branch.
        return result.length() == 0 ? "" : result.toString().substring(1);
    }

    public HttpURLConnection get(URL url, HashMap<String, String> headers) throws IOException {
        return openConnection("GET", url, headers, null);
    }

    public final HttpURLConnection openConnection(String requestMethod, URL url, HashMap<String, String> headers,
                                                  HashMap<String, String> postData) throws IOException {
        final HttpURLConnection connection = openBoundConnection(url);
        if (connection == null) {
            return null;
        }
        // With post data, configureConnection has already connected and written the body, so the
        // caller can no longer change request headers.
        configureConnection(connection, requestMethod, headers, postData);
        return connection;
    }

    @TargetApi(LOLLIPOP)
    public final HttpURLConnection openBoundConnection(URL url) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkRequest networkRequest;

        // Both internet capability and Wi-Fi transport are required, so a device with only mobile
        // data never gets onAvailable and the call ends by timeout.
        networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();


        // The single count is released by the callback once it holds a connection, which also
        // makes its connection field visible to this thread after await.
        CountDownLatch latch = new CountDownLatch(1);
        BoundHttpRequester.BoundNetworkCallback networkCallback = new BoundHttpRequester.BoundNetworkCallback(connectivityManager, latch, url);
        try {
            connectivityManager.requestNetwork(networkRequest, networkCallback);
        } catch (SecurityException ex) {
            // Bug that can appear in 6.0.0
            return null;
        }
        Bundle extras = new Bundle();
        extras.putString("URL", String.valueOf(url));

        boolean isTimeout = false;

        try {
            // Blocks the calling thread for up to 10 seconds; await returns false when the time
            // runs out without a countdown.
            isTimeout = !latch.await(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            isTimeout = true;
        }

        try {
            // Unregistering on every path releases the network request whether or not the callback
            // succeeded.
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception ignored) {
            // may already be unregistered by the callback
        }
        if (isTimeout) {
            return null;
        }

        // Non-null here, since the latch only reaches zero after onAvailable stored a connection.
        return networkCallback.getConnection();
    }

    @TargetApi(LOLLIPOP)
    public class BoundNetworkCallback extends ConnectivityManager.NetworkCallback {
        public CountDownLatch latch;
        public URL url;
        public HttpURLConnection connection;
        public ConnectivityManager connectivityManager;

        public BoundNetworkCallback(ConnectivityManager connectivityManager, CountDownLatch latch, final URL url) {
            super();
            this.connectivityManager = connectivityManager;
            this.latch = latch;
            this.url = url;
        }

        @Override
        public void onAvailable(Network network) {
            try {
                this.connection = (HttpURLConnection) network.openConnection(this.url);
                if (this.connection == null) {
                    return;
                }
            } catch (IOException ex) {
                // left to the caller's timeout
            } catch (IllegalStateException ise) {
                // left to the caller's timeout
            } finally {
                // Only a successful open counts down; if openConnection throws, the latch stays at
                // one and openBoundConnection returns null after its 10-second wait.
                if (this.connection != null) {
                    this.connectivityManager.unregisterNetworkCallback(this);
                    this.latch.countDown();
                }
            }
        }

        public HttpURLConnection getConnection() {
            return this.connection;
        }
    }

    public static String readStream(InputStream is) throws IOException {
        InputStreamReader reader = new InputStreamReader(new BufferedInputStream(is), "UTF-8");
        StringBuilder buf = new StringBuilder();
        // The body is decoded as UTF-8, so accented and other multi-byte text reads as sent.
        for (int ch = -1; (ch = reader.read()) != -1; ) {
            buf.append((char) ch);
        }
        return buf.toString();
    }

    public static void configureConnection(HttpURLConnection urlConnection, String requestMethod,
                                           HashMap<String,String> headers, HashMap<String,String> postData) throws IOException {
        // Method, timeouts and headers must be set before getOutputStream below, because that call
        // connects and later changes throw IllegalStateException.
        urlConnection.setRequestMethod(requestMethod);
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);

        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        if (postData != null) {
            // A body is written only when post data is given, as the form text built by
            // encodeParams.
            urlConnection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.writeBytes(encodeParams(postData));
            wr.flush();
            wr.close();
        }
    }

}
