/*
 * Defines the CONTACT dimension of a cube, which keys each voice record by its remote number. A
 * record yields one row only if its call direction is incoming or outgoing and its termination
 * code is 1 through 5. Otherwise getRows logs the reason and returns null.
 */
package voice2;

import com.v3d.zalveren.external.manager.result.data.full.EQVoiceData;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.cube.CubeRecord;
import app.cube.Dimension;
import app.log.LogHelper;

public final class ContactKpi {
    public static final Dimension<String> contact = new Dimension<String>("CONTACT", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            ArrayList list = new ArrayList(1);
            // Any record that is not an EQVoiceData makes this cast throw ClassCastException. For
            // example, an outgoing call with code 3 yields a one-element list holding its remote
            // number.
            EQVoiceData data = (EQVoiceData) record;
            int direction = data.getCallDirection();
            int status = data.getTerminationCode();
            if ((direction != EQDirection.INCOMING.getKey()) && (direction != EQDirection.OUTGOING.getKey())) {
                LogHelper.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to unknown %d direction. %s", getColumnName(), record.getClass().getSimpleName(), direction, record));
                return null;
            }
            if ((status != 1) && (status != 4) && (status != 5) && (status != 2) && (status != 3)) {
                LogHelper.debug("CubeHelper", String.format(Locale.US, "[%s] Ignoring %s event due to unknown %d status. %s", getColumnName(), record.getClass().getSimpleName(), status, record));
                return null;
            }
            list.add(data.getRemotePnum());
            return list;
        }
    };
}
