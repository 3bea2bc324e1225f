package datasource;

import java.util.Collections;
import java.util.List;

import anonymous.AnonymousConfig;
import mapping.Converter;
import mapping.Mapper;
import mapping.PairMapper;

/**
 * A value read from a chain of sources: the sources are asked in order and the first value that
 * the converter accepts is handed out. When pair mappers are given, the raw value of the source at
 * index i goes through the pair mapper at index i; without them the raw value is the value. A
 * source that is not allowed (for example an anonymized identity) hands out nothing.
 */
public class FilterableDataSource<K, R, V> {

    public final List<? extends Mapper<K, R>> mappers;
    public final List<? extends PairMapper<K, R, V>> pairMappers;
    public final Converter<K, V> converter;
    public final AnonymousConfig anonymousConfig;

    public FilterableDataSource(List<? extends Mapper<K, R>> mappers, Converter<K, V> converter) {
        this(mappers, Collections.<PairMapper<K, R, V>>emptyList(), converter, null);
    }

    public FilterableDataSource(List<? extends Mapper<K, R>> mappers, Converter<K, V> converter, AnonymousConfig anonymousConfig) {
        this(mappers, Collections.<PairMapper<K, R, V>>emptyList(), converter, anonymousConfig);
    }

    public FilterableDataSource(List<? extends Mapper<K, R>> mappers, List<? extends PairMapper<K, R, V>> pairMappers, Converter<K, V> converter) {
        this(mappers, pairMappers, converter, null);
    }

    public FilterableDataSource(List<? extends Mapper<K, R>> mappers, List<? extends PairMapper<K, R, V>> pairMappers, Converter<K, V> converter, AnonymousConfig anonymousConfig) {
        this.mappers = mappers;
        this.pairMappers = pairMappers;
        this.converter = converter;
        this.anonymousConfig = anonymousConfig;
    }

    /**
     * @return whether the value may be handed out at all
     */
    public boolean isAllowed() {
        return true;
    }

    /**
     * @return the first accepted value of the chain for the key, or null
     */
    @SuppressWarnings("unchecked")
    public V get(K key) {
        if (!isAllowed()) {
            return null;
        }
        for (int i = 0; i < mappers.size(); i++) {
            Mapper<K, R> mapper = mappers.get(i);
            R raw = mapper != null ? mapper.read(key) : null;
            if (raw == null) {
                continue;
            }
            V value = i < pairMappers.size() ? pairMappers.get(i).map(key, raw) : (V) raw;
            if (value != null && converter.accept(value, key)) {
                return value;
            }
        }
        return null;
    }
}
