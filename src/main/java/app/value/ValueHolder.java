/*
 * Holds one String fixed at construction, readable through the public field or getValue.
 */
package app.value;

public class ValueHolder {
    public final String value;

    public ValueHolder(final String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
