/*
 * SimKey-keyed Integer data source that only forwards its mappers and converter to
 * FilterableDataSource, overriding nothing.
 */
package app.filter2;

import app.sim2.SimKey;

import datasource.FilterableDataSource;

import java.util.List;

import mapping.Converter;
import mapping.Mapper;

public class IntegerDataSource extends FilterableDataSource<SimKey, Integer, Integer> {
    public IntegerDataSource(List<? extends Mapper<SimKey, Integer>> mappers, Converter<SimKey, Integer> converter) {
        super(mappers, converter);
    }
}
