package app.filter2;

import sim.SimKey;

import datasource.FilterableDataSource;

import java.util.List;

import mapping.Converter;
import mapping.Mapper;

/**
 * Integer data keyed by SIM; no anonymity configuration is passed.
 */
public class IntegerDataTransformer extends FilterableDataSource<SimKey, Integer, Integer> {
    public IntegerDataTransformer(List<? extends Mapper<SimKey, Integer>> mappers, Converter<SimKey, Integer> converter) {
        super(mappers, converter);
    }
}
