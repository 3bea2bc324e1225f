package app.dimension;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

import java.util.Collections;
import java.util.List;

import app.cube.CubeRecord;
import app.cube.Dimension;

/**
 * Dimensions shared by the result cubes: the result's id, its day and its service (the RAT or
 * application test it comes from).
 */
public final class CommonDimensions {

    private CommonDimensions() {
    }

    public static final Dimension<Long> recordId = new Dimension<Long>("ID", -1L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            return Collections.singletonList((long) ((EQCommonData) record).getId());
        }
    };

    public static final Dimension<Long> date = new Dimension<Long>("DATE", 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            long time = ((EQCommonData) record).getDate().getTime();
            return Collections.singletonList(time - time % (24L * 60 * 60 * 1000));
        }
    };

    public static final Dimension<String> ratOrApp = new Dimension<String>("RAT_OR_APP", "") {
        @Override
        public List<String> getRows(CubeRecord record) {
            EQCommonData data = (EQCommonData) record;
            return Collections.singletonList(data.getService() == null ? "" : data.getService().name());
        }
    };
}
