/*
 * Passes SimKey-keyed String mappers, pair mappers and a converter straight to
 * FilterableDataSource, adding no behavior of its own.
 */
package app.filter2;

import app.sim2.SimKey;

import datasource.FilterableDataSource;

import java.util.List;

import mapping.Converter;
import mapping.Mapper;
import mapping.PairMapper;

public class StringDataSource extends FilterableDataSource<SimKey, String, String> {
    public StringDataSource(List<? extends Mapper<SimKey, String>> mappers, List<? extends PairMapper<SimKey, String, String>> pairMappers, Converter<SimKey, String> converter) {
        super(mappers, pairMappers, converter);
    }
}
