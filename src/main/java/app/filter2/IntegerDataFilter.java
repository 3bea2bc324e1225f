/*
 * A FilterableDataSource keyed by SimKey with Integer values, built only from mappers and a
 * converter and adding no behavior of its own.
 */
package app.filter2;

import app.sim2.SimKey;

import datasource.FilterableDataSource;

import java.util.List;

import mapping.Converter;
import mapping.Mapper;

public class IntegerDataFilter extends FilterableDataSource<SimKey, Integer, Integer> {
    public IntegerDataFilter(List<? extends Mapper<SimKey, Integer>> mappers, Converter<SimKey, Integer> converter) {
        super(mappers, converter);
    }
}
