/*
 * Opens HTTP connections that are bound to a Wi-Fi network with internet capability, rather than
 * to the default network. openNetworkConnection asks ConnectivityManager for such a network and
 * blocks the calling thread for up to 10 seconds on a latch. ConnectionCallback counts that latch
 * down once onAvailable has opened a connection on the granted network. request then sets the
 * method, timeouts, headers and an optional form body through configureConnection, and get is the
 * bodiless form of request. buildQuery and readStream are static helpers for encoding a form body
 * and decoding a response body.
 */
package app.connectivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class HttpClient2 {

    /**
     * Used only to look up the ConnectivityManager system service in openNetworkConnection.
     */
    public final Context context;

    public HttpClient2(Context context) {
        this.context = context;
    }

    /**
     * Joins the entries as key=value pairs separated by '&'. Only values are URL-encoded; keys go
     * in as given. The order follows HashMap iteration, so it is unspecified. For example, {"q":
     * "a b"} gives "q=a+b". An empty map gives an empty string.
     */
    public static String buildQuery(HashMap<String, String> params) throws UnsupportedEncodingException {
        Iterator it = params.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            sb.append("&");
            sb.append(pair.getKey()).append("=");
            sb.append(URLEncoder.encode((String) pair.getValue(), "UTF-8"));
        }
        // Each entry is preceded by '&', so the first character is dropped: "&a=1&b=2" becomes
        // "a=1&b=2".
        return sb.length() == 0 ? "" : sb.toString().substring(1);
    }

    /**
     * Decodes the body as UTF-8, so a multi-byte UTF-8 sequence comes out as one char (two for a
     * supplementary character).
     */
    public static String readStream(InputStream inputStream) throws IOException {
        // The stream is read to its end but not closed here, so the caller still owns it.
        Reader in = new InputStreamReader(new BufferedInputStream(inputStream), "UTF-8");
        int ch;
        StringBuilder sb = new StringBuilder();
        while ((ch = in.read()) != -1) {
            sb.append((char) ch);
        }
        return sb.toString();
    }

    /**
     * Headers are applied before the body is written because getOutputStream connects, and
     * HttpURLConnection rejects setRequestProperty after connecting. A non-null params map always
     * turns on output and sends buildQuery's text as the body, even when the map is empty. Null
     * headers or null params are simply skipped.
     */
    public static void configureConnection(HttpURLConnection connection, String requestMethod, HashMap<String, String> headers, HashMap<String, String> params) throws IOException {
        connection.setRequestMethod(requestMethod);
        // Both the connect and read timeouts are 10,000 ms, the same limit that
        // openNetworkConnection waits for a network.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10 * 1000);
        if (headers != null) {
            Iterator iter = headers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }
        if (params != null) {
            connection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(buildQuery(params));
            wr.flush();
            wr.close();
        }
    }

    /**
     * Passes null params, so no body is written and the request is not sent until the caller reads
     * the response. Returns null when no Wi-Fi connection could be opened.
     */
    public HttpURLConnection get(URL url, HashMap<String, String> headers) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append("get ").append(url);
        return request("GET", url, headers, null);
    }

    /**
     * Returns null without configuring anything when openNetworkConnection fails. Otherwise the
     * connection is configured but no response has been read yet.
     */
    public final HttpURLConnection request(String requestMethod, URL url, HashMap<String, String> headers, HashMap<String, String> params) throws IOException {
        final HttpURLConnection result;
        result = openNetworkConnection(url);
        if (result == null) return null;
        configureConnection(result, requestMethod, headers, params);
        return result;
    }

    /**
     * Registers ConnectionCallback with requestNetwork and waits for it on the latch. It returns
     * null on SecurityException, on interruption or after 10 s without a connection, and it
     * unregisters the callback on every path after registration.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final HttpURLConnection openNetworkConnection(URL url) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both INTERNET capability and WIFI transport are required, so on a device without a
        // usable Wi-Fi network the wait times out and null is returned.
        NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        CountDownLatch latch = new CountDownLatch(1);
        ConnectionCallback networkCallback = new ConnectionCallback(connectivityManager, latch, url);
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("call : requestNetwork : networkRequest").append(request);
            connectivityManager.requestNetwork(request, networkCallback);
        } catch (SecurityException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Bug that can appear in 6.0.0: ").append(e);
            // Returns before waiting, since no callback was registered.
            return null;
        }
        Bundle loggingBundle = new Bundle();
        loggingBundle.putString("URL", String.valueOf(url));

        final boolean await;
        try {
            // Returns false if ten seconds pass without countDown, which happens only after
            // onAvailable has opened a connection.
            await = latch.await(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {
            }
            StringBuilder sb = new StringBuilder();
            sb.append("Interrupted ").append(e);
            return null;
        }
        // On timeout the callback is removed so that a later onAvailable cannot open a connection
        // that nobody would use.
        if (!await) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception ignored) {
            }
            return null;
        }

        // The callback may already have been unregistered in onAvailable().
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            StringBuilder sb = new StringBuilder();
            sb.append("networkCallback=").append(networkCallback);
        } catch (Exception e) {
        }
        // Reaching here means the latch was counted down, and that happens only when the
        // connection is non-null, so this is non-null. The latch also makes the callback thread's
        // write to connection visible to this thread.
        return networkCallback.getConnection();
    }

    /**
     * Holds the latch and URL shared with openNetworkConnection. Its connection field is written
     * on the callback thread and read by the waiting thread only after latch.await returns true.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public class ConnectionCallback extends ConnectivityManager.NetworkCallback {
        public ConnectivityManager connectivityManager;
        public CountDownLatch latch;
        public URL url;
        public HttpURLConnection connection;

        public ConnectionCallback(ConnectivityManager connectivityManager, CountDownLatch latch, URL url) {
            this.connectivityManager = connectivityManager;
            this.latch = latch;
            this.url = url;
        }

        @Override
        public void onAvailable(Network network) {
            StringBuilder sb = new StringBuilder();
            sb.append("NetworkCallback.onAvailable() thread=").append(Thread.currentThread().getName());
            try {
                // Opens the connection through the granted Network, so its traffic uses Wi-Fi. No
                // request is sent yet.
                connection = (HttpURLConnection) network.openConnection(url);
            } catch (IOException e) {
                StringBuilder sb1 = new StringBuilder();
                sb1.append("onAvailable Error ").append(e);
            } catch (IllegalStateException e) {
                String errorMessage = e.toString();
            } finally {
                // Unregistering and counting down happen only on success. After an IOException or
                // IllegalStateException the callback stays registered, so a later onAvailable can
                // still succeed within the 10 s wait.
                if (connection != null) {
                    connectivityManager.unregisterNetworkCallback(this);
                    latch.countDown();
                }
            }
        }

        public HttpURLConnection getConnection() {
            return connection;
        }

    }

}
