package simcache;

import java.util.List;

import datasource.FilterableDataSource;
import mapping.Converter;
import mapping.Mapper;

/**
 * A text value of a SIM read from a chain of sources, the first accepted one winning.
 */
public class Cache1<K> extends FilterableDataSource<K, String, String> {

    public Cache1(List<? extends Mapper<K, String>> mappers, Converter<K, String> converter) {
        super(mappers, converter);
    }
}
