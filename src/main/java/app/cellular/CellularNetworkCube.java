/*
 * Records cellular test and coverage results into a cube named CellularNetwork, with date, quad
 * key, subscription id, type and technology dimensions and sum and total aggregates. The
 * constructor registers the columns. insertData keeps only the listed result types, drops non-WiFi
 * results that ended in airplane or unknown radio status, and passes the rest to the cube's record
 * call with a date key. The callback used there keeps the base ResultCallback behaviour.
 */
package app.cellular;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.data.EQData;
import com.v3d.zalveren.external.manager.result.data.full.EQCoverageData;
import com.v3d.zalveren.external.manager.result.data.full.EQFtpData;
import com.v3d.zalveren.external.manager.result.data.full.EQHttpData;
import com.v3d.zalveren.external.manager.result.data.full.EQLatencyData;
import com.v3d.zalveren.external.manager.result.data.full.EQMmsData;
import com.v3d.zalveren.external.manager.result.data.full.EQScoringData;
import com.v3d.zalveren.external.manager.result.data.full.EQShooterData;
import com.v3d.zalveren.external.manager.result.data.full.EQSmsData;
import com.v3d.zalveren.external.manager.result.data.full.EQVideoData;
import com.v3d.zalveren.external.manager.result.data.full.EQVoiceData;
import com.v3d.zalveren.external.manager.result.data.full.EQWebData;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.database.cubes.ui.cellularnetwork.CellularNetworkAggregates;
import com.v3d.zalveren.internal.database.cubes.ui.cellularnetwork.CellularNetworkDimensions;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Cube;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;

/**
 * Dedicated cube for cellular network information
 */

public class CellularNetworkCube extends Cube {
    public CellularNetworkCube(SQLiteDatabase db) {
        // The table name and the 32L value go unchanged to the base cube.
        super(db, "CellularNetwork", 32L);

        List<Dimension> dimensions = new ArrayList<Dimension>(2);
        List<Metric> metrics = new ArrayList<Metric>(4);

        // Five dimensions and two metrics are registered; a new column must be added to one of
        // these lists before addColumns runs so that it exists before any insertData call.
        dimensions.add(CellularNetworkDimensions.dateDimension);
        dimensions.add(CellularNetworkDimensions.quadKeyDimension);
        dimensions.add(CellularNetworkDimensions.subscriptionIdDimension);
        dimensions.add(CellularNetworkDimensions.typeDimension);
        dimensions.add(CellularNetworkDimensions.technoDimension);

        metrics.add(CellularNetworkAggregates.sumAggregate);
        metrics.add(CellularNetworkAggregates.totalAggregate);

        addColumns(dimensions, metrics);
    }

    /**
     * Insert cellular data
     * @param data result data to record
     */
    public void insertData(EQData data) {
        //Skip data ending in AIRPLANE or UNKNOWN radio state outside WiFi
        if (data instanceof EQVoiceData
                || data instanceof EQCoverageData
                || data instanceof EQHttpData
                || data instanceof EQFtpData
                || data instanceof EQLatencyData
                || data instanceof EQWebData
                || data instanceof EQVideoData
                || data instanceof EQScoringData
                || data instanceof EQShooterData
                || data instanceof EQSmsData
                || data instanceof EQMmsData) {

            // Every type accepted above is read as EQCommonData to reach its end radio state and
            // technology; results of any other type skip the whole block and are never recorded.
            EQCommonData lCommon = (EQCommonData) data;
            EQNetworkStatus lStatus = lCommon.getRadioEnd().getNetworkStatus();
            EQNetworkGeneration lGen = lCommon.getAggregatedTechnologyEnd();

            // The skip needs a known generation other than WIFI together with an AIRPLANE or
            // UNKNOWN end status. Example: a cellular generation with AIRPLANE is dropped, whereas
            // WIFI with AIRPLANE, or a null generation or null status, is still recorded.
            if (lGen != null
                    && !lGen.equals(EQNetworkGeneration.WIFI)
                    && lStatus != null
                    && (lStatus.equals(EQNetworkStatus.AIRPLANE) || lStatus.equals(EQNetworkStatus.UNKNOWN))) {
                // Dropped without any callback being called.
                return;
            }

            //Call cube parser
            recordWithCallback(data, "DATE", new ResultCallback() {
                // Both overrides only defer to ResultCallback, so errors and affected row counts
                // get its default handling.
                @Override
                public void onError(String msg) {
                    super.onError(msg);
                }

                @Override
                public void onSuccess(CubeRecord record, long rowsAffected) {
                    super.onSuccess(record, rowsAffected);
                }
            });
        }
    }


}
