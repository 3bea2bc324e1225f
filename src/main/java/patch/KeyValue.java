/*
 * Holds one string key with its string value, both fixed at construction.
 */
package patch;

public class KeyValue {
    public final String key;
    public final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
