package coverage;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.cube.Aggregates;
import app.cube.Column;
import app.cube.CubeRecord;
import app.cube.Metric;

public final class DurationAggregators {

    /**
     * Values are summed with Aggregates.plusLong, starting from 0.
     */
    public static final Metric<Long> duration = new Metric<Long>("DURATION", Aggregates.plusLong, 0L) {
        @Override
        public List<Long> getRows(CubeRecord record) {
            List<Long> toret = new ArrayList<>(1);
            CubeRecord eqManagerData = record;
            EQCommonData commonData = (EQCommonData) eqManagerData;
            // Gives one value per bucket, in the map's iteration order, which has to line up with
            // the dimension rows built from the same buckets.
            Map<Date, Long> buckets = Column.splitIntoBuckets(commonData.getDate(), commonData.getDuration(), 5);
            toret.addAll(buckets.values());
            return toret;
        }
    };

}
