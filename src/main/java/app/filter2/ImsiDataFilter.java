/*
 * Supplies SimKey-keyed String values from its mappers and converter, with isAllowed decided by
 * the anonymization config's IMSI setting.
 */
package app.filter2;

import com.v3d.android.library.core.anonymous.AnonymousFilter;

import anonymous.AnonymousConfig;

import app.sim2.SimKey;

import datasource.FilterableDataSource;

import java.util.List;

import mapping.Converter;
import mapping.Mapper;

public class ImsiDataFilter extends FilterableDataSource<SimKey, String, String> {
    public ImsiDataFilter(List<? extends Mapper<SimKey, String>> mappers, Converter<SimKey, String> converter, AnonymousConfig config) {
        super(mappers, converter, config);
    }

    @Override
    public boolean isAllowed() {
        // With no config given, isAllowed is true; otherwise it mirrors isAnonymousFor(IMSI).
        return anonymousConfig != null ? anonymousConfig.isAnonymousFor(AnonymousFilter.IMSI) : true;
    }
}
