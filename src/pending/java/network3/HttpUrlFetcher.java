/*
 * Implements Fetcher over HttpURLConnection and connects before returning. Connection failures
 * therefore surface as an IOException from open itself.
 */
package network3;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens an HTTP GET connection to a URL, instrumented for performance monitoring.
 */
public class HttpUrlFetcher implements Fetcher {

    @Override
    public HttpResponse open(String url) throws IOException {
        final HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.
                instrument(new URL(url).openConnection());

        // The method must be set before connect(), because HttpURLConnection rejects method
        // changes once connected.
        urlConnection.setRequestMethod("GET");

        urlConnection.connect();

        return new HttpUrlResponse(urlConnection);
    }
}
