package coverage;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.EQData;
import com.v3d.zalveren.external.manager.result.data.full.EQTbmRATData;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.common.CommonDimensions;
import app.cube.Cube;
import app.cube.Dimension;
import app.cube.Metric;

public class CoverageTable extends Cube {

    public CoverageTable(SQLiteDatabase db) {
        // The Cube constructor receives the table name and the number 32 as given.
        super(db, "Coverage", 32L);
        List<Dimension> dimensions = new ArrayList<>(3);
        List<Metric> metrics = new ArrayList<>(1);

        // The list order here, leading, netstat, techno, duration and then trailing, sets the
        // column order handed to addColumns.
        dimensions.add(CommonDimensions.leadingDimension);
        dimensions.add(RatAggregators.netstat);
        dimensions.add(RatAggregators.techno);

        dimensions.add(CommonDimensions.trailingDimension);
        metrics.add(DurationAggregators.duration);
        addColumns(dimensions, metrics);
    }


    /**
     * Any other data type is ignored without notice.
     */
    public void handleRatData(EQData data) {
        // Only bearer RAT data with a SIM present is recorded
        if (data instanceof EQTbmRATData) {
            EQCommonData eqTbmRatData = (EQTbmRATData) data;

            if (eqTbmRatData.getService() == EQService.TBM_BEARER
                    && eqTbmRatData.getSim().getStatus() != EQSimStatus.ABSENT) {
                // The record is keyed on the DATE field.
                record(data, "DATE");
            }
        }
    }
}
