package mapping;

/**
 * Reads one value for a key (for example a SIM attribute for a SIM key); null when the source has
 * no value.
 */
public interface Mapper<K, V> {

    V read(K key);
}
