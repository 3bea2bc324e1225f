package com.v3d.zalveren.internal.services.application.statistics.cube;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import app.cube.Cube;
import app.cube.Dimension;
import app.cube.Metric;

/**
 * Cube stored under the name "ApplicationStatisticsCube" in the volume database. It holds the
 * entries of one collection until the application statistics KPIs are built from it, then it is
 * cleared. Same columns as the user interface cube.
 */
public class ApplicationStatisticsCube extends Cube {

    public ApplicationStatisticsCube(SQLiteDatabase database) {
        super(database, "ApplicationStatisticsCube", 30L);

        List<Dimension> dimensions = new ArrayList<>(8);
        dimensions.add(ApplicationsStatisticsDimensions.dayDate);
        dimensions.add(ApplicationsStatisticsDimensions.packageVersion);
        dimensions.add(ApplicationsStatisticsDimensions.appName);
        dimensions.add(ApplicationsStatisticsDimensions.packageName);
        dimensions.add(ApplicationsStatisticsDimensions.aggregateBearer);
        dimensions.add(ApplicationsStatisticsDimensions.roaming);
        dimensions.add(ApplicationsStatisticsDimensions.subscriberId);
        dimensions.add(ApplicationsStatisticsDimensions.subscriptionId);

        List<Metric> metrics = new ArrayList<>(50);
        metrics.add(ApplicationsStatisticsValues.Volume.uploadedForegroundVolume);
        metrics.add(ApplicationsStatisticsValues.Volume.downloadedForegroundVolume);
        metrics.add(ApplicationsStatisticsValues.Volume.uploadedBackgroundVolume);
        metrics.add(ApplicationsStatisticsValues.Volume.downloadedBackgroundVolume);
        metrics.add(ApplicationsStatisticsValues.Volume.measureTime);
        metrics.add(ApplicationsStatisticsValues.Volume.parsingMethod);
        metrics.add(ApplicationsStatisticsValues.Usage.duration);
        metrics.add(ApplicationsStatisticsValues.Usage.launches);
        metrics.addAll(ApplicationsStatisticsValues.Usage.percentileUsage);
        metrics.add(ApplicationsStatisticsValues.Throughput.screenOnDownloadedVolume);
        metrics.add(ApplicationsStatisticsValues.Throughput.screenOnUploadedVolume);
        metrics.add(ApplicationsStatisticsValues.Throughput.volumeDownloaded);
        metrics.add(ApplicationsStatisticsValues.Throughput.maximumDownloadThroughput);
        metrics.add(ApplicationsStatisticsValues.Throughput.volumeUploaded);
        metrics.add(ApplicationsStatisticsValues.Throughput.maximumUploadThroughput);
        metrics.add(ApplicationsStatisticsValues.Throughput.downloadDataActivityTime);
        metrics.add(ApplicationsStatisticsValues.Throughput.uploadDataActivityTime);
        metrics.addAll(ApplicationsStatisticsValues.Throughput.percentileDownloads);
        metrics.addAll(ApplicationsStatisticsValues.Throughput.percentileUploads);
        addColumns(dimensions, metrics);
    }
}
