/*
 * Defines the ApplicationVolume cube table over a database handle. It registers eleven dimension
 * columns from ApplicationVolumeDimensions and twenty-nine metric columns from
 * ApplicationVolumeValues. It also offers a full purge and a VolumeCube accessor over the same
 * database.
 */
package com.v3d.zalveren.internal.provider.impl.applications.volume.cube;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Cube;
import app.cube.Dimension;
import app.cube.Metric;

import volume.VolumeCube;

/**
 * Cube for application volume.
 *
 */
public class ApplicationVolumeCube extends Cube {

    /**
     * Constructor
     * @param pDatabase database
     */
    public ApplicationVolumeCube(SQLiteDatabase pDatabase) {
        super(pDatabase, "ApplicationVolume", 30L);
        // Dimensions are passed before metrics, each in the list order built below.
        addColumns(getDimensions(), getValues());
    }

    /**
     * Purge the application volume table.
     */
    public void clearTable() {
        // Deletes every row while leaving the table itself in place.
        String mRequest = "DELETE FROM " + getTableName() + ";";
        database.execSQL(mRequest);
    }

    public VolumeCube getDao() {
        // A new VolumeCube is created on each call, all of them sharing this cube's database.
        return new VolumeCube(database);
    }

    /**
     * List of dimensions.
     *
     * @return dimensions
     */
    public final List<Dimension> getDimensions() {
        // A new list is built on each call, so a caller changing it does not affect later calls.
        return new ArrayList<Dimension>() {
            {
                add(ApplicationVolumeDimensions.date);
                add(ApplicationVolumeDimensions.packageName);
                add(ApplicationVolumeDimensions.appName);
                add(ApplicationVolumeDimensions.appVersion);
                add(ApplicationVolumeDimensions.aggregateBearer);
                add(ApplicationVolumeDimensions.roaming);
                add(ApplicationVolumeDimensions.foreground);
                add(ApplicationVolumeDimensions.dataActivity);
                add(ApplicationVolumeDimensions.screenOn);
                add(ApplicationVolumeDimensions.subscriberId);
                add(ApplicationVolumeDimensions.subscriptionId);

            }
        };
    }

    /**
     * List of values.
     *
     * @return values
     */
    public final List<Metric> getValues() {
        // Twenty-nine metrics in all: six single ones, ten download and ten upload percentile
        // metrics, then the two data-activity times and the parsing method.
        return new ArrayList<Metric>() {
            {
                add(ApplicationVolumeValues.downloadedVolume);
                add(ApplicationVolumeValues.uploadedVolume);
                add(ApplicationVolumeValues.duration);
                add(ApplicationVolumeValues.beginDate);
                add(ApplicationVolumeValues.maxThroughputDl);
                add(ApplicationVolumeValues.maxThroughputUl);
                addAll(ApplicationVolumeValues.percentileDownloads);
                addAll(ApplicationVolumeValues.percentileUploads);
                add(ApplicationVolumeValues.downloadDataActivityTime);
                add(ApplicationVolumeValues.uploadDataActivityTime);
                add(ApplicationVolumeValues.parsingMethod);
            }
        };
    }

}
