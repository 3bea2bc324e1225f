/*
 * Holds an EnumCodeMapper built at construction, with no other state.
 */
package appstats;

import mapping.EnumCodeMapper;

public class StatsHelper {

    public final EnumCodeMapper converter;

    public StatsHelper() {
        converter = new EnumCodeMapper();
    }

}
