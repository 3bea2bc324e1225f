/*
 * Turns the current row of a SQLCipher Cursor into an AppStatisticsCubeModel, reading each column
 * by name and converting coded integers through EnumCodeMapper. fromCursor never moves the cursor,
 * so the caller must position it on a row first. It also decides, from the subscription values
 * passed by AppStatsDao, whether the row's background and foreground byte counts are kept or
 * replaced by 0.
 */
package appstats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import net.sqlcipher.Cursor;

import mapping.EnumCodeMapper;

public class AppStatsCursorMapper {

    public EnumCodeMapper converter;

    public AppStatsCursorMapper() {
        converter = new EnumCodeMapper();
    }

    /**
     * Reads PERCENTILE_USAGE_0 through PERCENTILE_USAGE_5 from the current row into a new
     * six-element array. Each of these columns has to be present in the query result.
     */
    public final int[] readUsagePercentiles(Cursor cursor) {
        int[] usagePercentiles = new int[6];
        for (int i = 0; i < 6; i++) {
            usagePercentiles[i] = cursor.getInt(cursor.getColumnIndex("PERCENTILE_USAGE_" + i ));
        }
        return usagePercentiles;
    }

    /**
     * Same pattern with the ten columns PERCENTILE_DOWNLOAD_0 to _9, and the upload reader below
     * uses PERCENTILE_UPLOAD_0 to _9.
     */
    public final int[] readDownloadPercentiles(Cursor cursor) {
        int[] downloadPercentiles = new int[10];
        for (int i = 0; i < 10; i++) {
            downloadPercentiles[i] = cursor.getInt(cursor.getColumnIndex("PERCENTILE_DOWNLOAD_" + i ));
        }
        return downloadPercentiles;
    }

    public final int[] readUploadPercentiles(Cursor cursor) {
        int[] uploadPercentiles = new int[10];
        for (int i = 0; i < 10; i++) {
            uploadPercentiles[i] = cursor.getInt(cursor.getColumnIndex("PERCENTILE_UPLOAD_" + i ));
        }
        return uploadPercentiles;
    }

    /**
     * Create a ApplicationStatisticsCubeModel object with SQL data
     *
     * @return an App Stats Cube
     */
    public AppStatisticsCubeModel fromCursor(@NonNull Cursor cursor, @Nullable Integer filterSubscriptionId, @Nullable Integer resolvedSubscriptionId) {

        int subscriptionId = cursor.getInt(cursor.getColumnIndex("SUBSCRIPTION_ID"));
        EQNetworkGeneration generation = converter.toNetworkGeneration(cursor.getInt(cursor.getColumnIndex("AGGREGATE_BEARER")));

        // Volumes are hidden only when all three conditions hold: a filter was requested, the row
        // is not Wi-Fi, and the resolved id is null or differs from the row's id. For example,
        // filter 3 resolved to 7 on a cellular row with subscription 5 gives false, while a Wi-Fi
        // row or a row with 7 stays visible. The null check runs before the comparison, so a null
        // Integer is never unboxed.
        boolean dataVolumeVisible = true;
        if(filterSubscriptionId != null
                && (resolvedSubscriptionId == null || subscriptionId != resolvedSubscriptionId)
                && generation != EQNetworkGeneration.WIFI) {
            dataVolumeVisible = false;
        }

        // The end timestamp is DATE plus MEASURE_TIME. Only the four background and foreground
        // volumes depend on dataVolumeVisible; the VOLUME_*, screen-on and throughput columns are
        // read regardless.
        return new AppStatisticsCubeModel(
                converter.toParsingMethod(cursor.getInt(cursor.getColumnIndex("PARSING_METHOD"))),
                cursor.getString(cursor.getColumnIndex("PACKAGE_NAME")),
                cursor.getString(cursor.getColumnIndex("APP_NAME")),
                cursor.getString(cursor.getColumnIndex("PACKAGE_VERSION")),
                converter.toRoaming(cursor.getInt(cursor.getColumnIndex("ROAMING"))),
                generation,
                cursor.getLong(cursor.getColumnIndex("DATE")),
                cursor.getLong(cursor.getColumnIndex("DATE")) + cursor.getLong(cursor.getColumnIndex("MEASURE_TIME")),
                cursor.getString(cursor.getColumnIndex("SUBSCRIBER_ID")),
                subscriptionId,
                (dataVolumeVisible) ? cursor.getLong(cursor.getColumnIndex("DOWNLOADED_BACKGROUND_VOLUME")) : 0,
                (dataVolumeVisible) ? cursor.getLong(cursor.getColumnIndex("UPLOADED_BACKGROUND_VOLUME")) : 0,
                (dataVolumeVisible) ? cursor.getLong(cursor.getColumnIndex("DOWNLOADED_FOREGROUND_VOLUME")) : 0,
                (dataVolumeVisible) ? cursor.getLong(cursor.getColumnIndex("UPLOADED_FOREGROUND_VOLUME")) : 0,
                cursor.getInt(cursor.getColumnIndex("DURATION")),
                cursor.getInt(cursor.getColumnIndex("LAUNCHES")),
                readUsagePercentiles(cursor),
                cursor.getInt(cursor.getColumnIndex("DOWNLOAD_DATA_ACTIVITY_TIME")),
                cursor.getInt(cursor.getColumnIndex("UPLOAD_DATA_ACTIVITY_TIME")),
                cursor.getLong(cursor.getColumnIndex("VOLUME_DOWNLOADED")),
                cursor.getLong(cursor.getColumnIndex("VOLUME_UPLOADED")),
                cursor.getLong(cursor.getColumnIndex("SCREEN_ON_DOWNLOADED_VOLUME")),
                cursor.getLong(cursor.getColumnIndex("SCREEN_ON_UPLOADED_VOLUME")),
                cursor.getDouble(cursor.getColumnIndex("MAXIMUM_DOWNLOAD_THROUGHPUT")),
                cursor.getDouble(cursor.getColumnIndex("MAXIMUM_UPLOAD_THROUGHPUT")),
                readDownloadPercentiles(cursor),
                readUploadPercentiles(cursor));
    }
}
