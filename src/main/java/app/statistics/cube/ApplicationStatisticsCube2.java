/*
 * Defines an application-statistics cube stored in the given SQLCipher database, with eight
 * dimensions (day, package version, app name, package name, aggregate bearer, roaming, subscriber
 * id, subscription id) and volume, usage and throughput metrics as its columns. The constructor
 * builds the dimension list through getDimensions and the metric list inline, then registers both
 * with Cube.addColumns. Records are written only through hasRecords and record. Each adds one
 * verbose log line and then delegates to Cube's recordAll or record.
 */
package app.statistics.cube;

import com.v3d.zalveren.internal.services.application.statistics.cube.ApplicationsStatisticsDimensions;
import com.v3d.zalveren.internal.services.application.statistics.cube.ApplicationsStatisticsValues;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Cube;
import app.cube.CubeRecord;
import app.cube.Dimension;
import app.cube.Metric;
import app.log.LogHelper;

public class ApplicationStatisticsCube2 extends Cube
{
    public ApplicationStatisticsCube2(SQLiteDatabase cubesDB)
    {
        // Passes the database, a fixed cube name and the value 30L to Cube before any columns are
        // added.
        super(cubesDB, "ApplicationStatisticsCubeUserInterface", 30L);
        // The columns come from the public getDimensions, so a subclass that overrides it changes
        // the cube's columns, because the constructor calls it here.
        List<Dimension> dmsnToAdd = getDimensions();

        List<Metric> mtrcToAdd = new ArrayList<>(3);
        mtrcToAdd.add(ApplicationsStatisticsValues.Volume.uploadedForegroundVolume);
        mtrcToAdd.add(ApplicationsStatisticsValues.Volume.downloadedForegroundVolume);
        mtrcToAdd.add(ApplicationsStatisticsValues.Volume.uploadedBackgroundVolume);
        mtrcToAdd.add(ApplicationsStatisticsValues.Volume.downloadedBackgroundVolume);
        mtrcToAdd.add(ApplicationsStatisticsValues.Volume.measureTime);
        mtrcToAdd.add(ApplicationsStatisticsValues.Volume.parsingMethod);
        mtrcToAdd.add(ApplicationsStatisticsValues.Usage.duration);
        mtrcToAdd.add(ApplicationsStatisticsValues.Usage.launches);
        // addAll appends every metric of percentileUsage, so the metric column count grows with
        // the size of that collection.
        mtrcToAdd.addAll(ApplicationsStatisticsValues.Usage.percentileUsage);
        mtrcToAdd.add(ApplicationsStatisticsValues.Throughput.screenOnDownloadedVolume);
        mtrcToAdd.add(ApplicationsStatisticsValues.Throughput.screenOnUploadedVolume);
        mtrcToAdd.add(ApplicationsStatisticsValues.Throughput.volumeDownloaded);
        mtrcToAdd.add(ApplicationsStatisticsValues.Throughput.maximumDownloadThroughput);
        mtrcToAdd.add(ApplicationsStatisticsValues.Throughput.volumeUploaded);
        mtrcToAdd.add(ApplicationsStatisticsValues.Throughput.maximumUploadThroughput);
        mtrcToAdd.add(ApplicationsStatisticsValues.Throughput.downloadDataActivityTime);
        mtrcToAdd.add(ApplicationsStatisticsValues.Throughput.uploadDataActivityTime);
        // The download and upload percentile collections are both appended in full, downloads
        // first, so their columns follow the fixed throughput metrics.
        mtrcToAdd.addAll(ApplicationsStatisticsValues.Throughput.percentileDownloads);
        mtrcToAdd.addAll(ApplicationsStatisticsValues.Throughput.percentileUploads);


        // Dimensions and metrics are registered together in one call, only after both lists are
        // complete.
        addColumns(dmsnToAdd, mtrcToAdd);
    }

    public List<Dimension> getDimensions()
    {
        // A new list is built on each call, so a caller may change the returned list without
        // affecting the cube or other callers.
        List<Dimension> dimensions = new ArrayList<>(6);
        dimensions.add(ApplicationsStatisticsDimensions.dayDate);
        dimensions.add(ApplicationsStatisticsDimensions.packageVersion);
        dimensions.add(ApplicationsStatisticsDimensions.appName);
        dimensions.add(ApplicationsStatisticsDimensions.packageName);
        dimensions.add(ApplicationsStatisticsDimensions.aggregateBearer);
        dimensions.add(ApplicationsStatisticsDimensions.roaming);
        dimensions.add(ApplicationsStatisticsDimensions.subscriberId);
        dimensions.add(ApplicationsStatisticsDimensions.subscriptionId);
        return dimensions;
    }

    /**
     * Records every entry at once, in one transaction.
     * @return true when the entries were written
     */
    public boolean hasRecords(List<? extends CubeRecord> results, String key)
    {
        // Calling results.size() here means a null list throws before recordAll is reached.
        LogHelper.verbose("V3D-APP-STATS", "onNewResults(" + key + ", " + results.size() + ")");
        return recordAll(results, key);
    }

    @Override
    public void record(CubeRecord result, String key)
    {
        LogHelper.verbose("V3D-APP-STATS", "onNewResult(" + key + ", " + result + ")");
        // Apart from the verbose log line above, this behaves exactly like Cube.record.
        super.record(result, key);
    }
}
