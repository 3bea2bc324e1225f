/*
 * Closeable HTTP response exposing content type, success flag, encoding and body stream.
 */
package network3;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public interface HttpResponse extends Closeable {

    String getContentType();
    boolean isSuccessful();
    String getEncoding();
    InputStream openStream() throws IOException;
}
