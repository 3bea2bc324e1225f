/*
 * Contract for a request body: a JSON flag, the payload and its content type.
 */
package body;

public interface Body2 {
    boolean isJson();

    Object get();

    String getContentType();
}
