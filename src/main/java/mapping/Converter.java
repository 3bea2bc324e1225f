package mapping;

/**
 * Decides whether a value read for a key is acceptable.
 */
public interface Converter<K, V> {

    boolean accept(V value, K key);
}
