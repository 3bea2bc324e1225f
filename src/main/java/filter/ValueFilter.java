package filter;

import mapping.Converter;

/**
 * A check of the values a data source reads, usable wherever a {@link Converter} is expected.
 */
public interface ValueFilter<K, V> extends Converter<K, V> {
}
