/*
 * Base for JSON bodies: fixes isJson to true and leaves the payload and content type to
 * subclasses.
 */
package body;

public abstract class JsonBody2 implements Body2 {

    @Override
    public boolean isJson() {
        return true;
    }
}
