/*
 * Base for non-JSON bodies: isJson always returns false, and subclasses supply the payload and
 * content type.
 */
package body;

public abstract class NonJsonBody implements Body2 {
    @Override
    public boolean isJson() {
        return false;
    }
}
