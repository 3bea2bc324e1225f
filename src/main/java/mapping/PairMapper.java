package mapping;

/**
 * Turns the raw value read for a key into the value a data source hands out.
 */
public interface PairMapper<K, R, V> {

    V map(K key, R raw);
}
