/*
 * Forwards String-valued mappers, pair mappers and a converter, all keyed by SimKey, to
 * FilterableDataSource's three-argument constructor; no method is overridden.
 */
package app.filter2;

import app.sim2.SimKey;

import datasource.FilterableDataSource;

import java.util.List;

import mapping.Converter;
import mapping.Mapper;
import mapping.PairMapper;

public class StringDataFilter extends FilterableDataSource<SimKey, String, String> {
    public StringDataFilter(List<? extends Mapper<SimKey, String>> mappers, List<? extends PairMapper<SimKey, String, String>> pairMappers, Converter<SimKey, String> converter) {
        super(mappers, pairMappers, converter);
    }
}
