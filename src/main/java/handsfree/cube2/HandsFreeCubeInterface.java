/*
 * Defines the hands-free detection cube over a SQLCipher database. The table name and the number
 * 30 go to the Cube base constructor, and the constructor then registers nine dimension columns
 * and two metrics, count and use duration.
 */
package handsfree.cube2;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Cube;
import app.cube.Dimension;
import app.cube.Metric;

import handsfree.cube.HandsFreeDetectionColumns;
import handsfree.cube.HandsFreeDetectionUsageColumns;

public class HandsFreeCubeInterface extends Cube
{
    public HandsFreeCubeInterface(SQLiteDatabase db)
    {
        super(db, "HandsFreeDetectionCubeUserInterface", 30L);

        // Registration happens only after super returns, using the lists built by the two methods
        // below.
        addColumns(getColumns(), getIndexes());
    }

    /**
     * Builds a new list on every call, so changing the returned list does not alter what was
     * registered.
     */
    public List<Dimension> getColumns()
    {
        List<Dimension> dimensions = new ArrayList<>(9);
        
        dimensions.add(HandsFreeDetectionColumns.dateHour);
        dimensions.add(HandsFreeDetectionColumns.aggregateBearer);
        dimensions.add(HandsFreeDetectionColumns.netState);
        dimensions.add(HandsFreeDetectionColumns.proximity);
        dimensions.add(HandsFreeDetectionColumns.userLocation);
        dimensions.add(HandsFreeDetectionColumns.voiceCall);
        dimensions.add(HandsFreeDetectionColumns.wifiStatus);
        dimensions.add(HandsFreeDetectionColumns.handsFreeType);
        dimensions.add(HandsFreeDetectionColumns.simSlot);
        
        return dimensions;
    }

    public List<Metric> getIndexes()
    {
        List<Metric> metrics = new ArrayList<>(2);

        metrics.add(HandsFreeDetectionUsageColumns.count);
        metrics.add(HandsFreeDetectionUsageColumns.useDuration);

        return metrics;
    }

}
