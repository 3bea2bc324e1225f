/*
 * Accepts every EQSimStatus value for any SimKey, including any status the enum defines.
 */
package app.validation2;

import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;

import filter.ValueFilter;

import app.sim2.SimKey;

public class AlwaysAcceptSimStatusFilter implements ValueFilter<SimKey, EQSimStatus> {

    @Override
    public boolean accept(EQSimStatus value, SimKey key) {
        return true;
    }
}
