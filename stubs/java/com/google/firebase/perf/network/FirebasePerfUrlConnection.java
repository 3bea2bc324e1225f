/* Stand-in for Firebase Performance's URLConnection wrapper, which is not served here: only the members the app calls, written from its callers. */
package com.google.firebase.perf.network;

/** No performance traces are recorded: the connection is handed back as it is. */
public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }

    /** Opens the url's stream as URL.openStream does. */
    public static java.io.InputStream openStream(java.net.URL url) throws java.io.IOException {
        return url.openStream();
    }
}
