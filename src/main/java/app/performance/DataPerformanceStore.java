/*
 * Defines the DataPerformance cube, with record id, date, technology and ratOrApp as dimensions
 * and success count, total count and time to service as metrics. Only HTTP, shooter and scoring
 * data packages reach the inherited record call; any other data package is ignored.
 */
package app.performance;

import com.v3d.zalveren.external.manager.result.data.EQData;
import com.v3d.zalveren.external.manager.result.data.full.EQHttpData;
import com.v3d.zalveren.external.manager.result.data.full.EQScoringData;
import com.v3d.zalveren.external.manager.result.data.full.EQShooterData;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Cube;
import app.cube.Dimension;
import app.cube.Metric;
import app.dimension.CommonDimensions;

/**
 * Stores and aggregates data sessions according to performance criteria.
 */
public class DataPerformanceStore extends Cube {

    /**
     * Constructor specifying DB reference.
     */
    public DataPerformanceStore(SQLiteDatabase database) {
        super(database, "DataPerformance", 32L);

        List<Dimension> dimensions = new ArrayList<>(3);
        List<Metric> metrics = new ArrayList<>(3);

        dimensions.add(CommonDimensions.recordId);

        dimensions.add(CommonDimensions.date);

        // TECHNO
        dimensions.add(TechnologyMetrics.technology);

        dimensions.add(CommonDimensions.ratOrApp);

        // SUCCESS_COUNT
        metrics.add(SessionMetrics.successCount);

        // TOTAL_COUNT
        metrics.add(SessionMetrics.totalCount);

        // TTS
        metrics.add(SessionMetrics.timeToService);

        // Columns are registered only after both lists are filled, so the order of the additions
        // above is the order handed to addColumns.
        this.addColumns(dimensions, metrics);
    }

    /**
     * Depending on the given data, store information in the DB.
     *
     * @param dataPackage Data package.
     */
    public void storeData(EQData dataPackage) {
        // A null package fails every instanceof test, so nothing is recorded.
        if (dataPackage instanceof EQHttpData || dataPackage instanceof EQShooterData || dataPackage instanceof EQScoringData) {
            record(dataPackage, "DATE");
        }
    }
}
