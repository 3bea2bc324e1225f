/*
 * Opens a URL, returning its response or throwing IOException on failure.
 */
package network3;

import java.io.IOException;

public interface Fetcher {

    HttpResponse open(String url) throws IOException;
}
