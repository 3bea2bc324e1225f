/*
 * Builds a FilterableDataSource whose mappers yield Integer values per SimKey, while the third
 * type argument, the pair mappers and the converter are typed to EQSimStatus; nothing is
 * overridden.
 */
package app.filter2;

import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;

import app.sim2.SimKey;

import datasource.FilterableDataSource;

import java.util.List;

import mapping.Converter;
import mapping.Mapper;
import mapping.PairMapper;

public class SimStatusDataFilter extends FilterableDataSource<SimKey, Integer, EQSimStatus> {
    public SimStatusDataFilter(List<? extends Mapper<SimKey, Integer>> mappers, List<? extends PairMapper<SimKey, Integer, EQSimStatus>> pairMappers, Converter<SimKey, EQSimStatus> converter) {
        super(mappers, pairMappers, converter);
    }
}
