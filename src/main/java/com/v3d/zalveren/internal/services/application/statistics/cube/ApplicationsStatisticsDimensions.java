package com.v3d.zalveren.internal.services.application.statistics.cube;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.cube.CubeRecord;
import app.cube.Dimension;
import appstats.ConvertedUsage;

/**
 * Dimensions of the application statistics cubes. Each returns null for records that are not
 * {@link ConvertedUsage}, so other records are left out of the cube.
 */
public final class ApplicationsStatisticsDimensions {

    /**
     * A dimension with one value read from the entry.
     */
    public abstract static class EntryDimension<Type> extends Dimension<Type> {

        public EntryDimension(String name, Type value) {
            super(name, value);
        }

        public abstract Type read(ConvertedUsage entry);

        @Override
        public List<Type> getRows(CubeRecord record) {
            if (!(record instanceof ConvertedUsage)) {
                return null;
            }
            List<Type> rows = new ArrayList<>(1);
            rows.add(read((ConvertedUsage) record));
            return rows;
        }
    }

    /**
     * Begin of the entry truncated to the start of its day, in local time.
     */
    public static final Dimension<Long> dayDate = new EntryDimension<Long>("DATE", 0L) {
        @Override
        public Long read(ConvertedUsage entry) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(entry.beginTimeStamp);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
    };

    public static final Dimension<String> packageVersion = new EntryDimension<String>("PACKAGE_VERSION", "") {
        @Override
        public String read(ConvertedUsage entry) {
            return entry.appVersion != null ? entry.appVersion : "";
        }
    };

    public static final Dimension<String> appName = new EntryDimension<String>("APP_NAME", "") {
        @Override
        public String read(ConvertedUsage entry) {
            return entry.appName != null ? entry.appName : "";
        }
    };

    public static final Dimension<String> packageName = new EntryDimension<String>("PACKAGE_NAME", "") {
        @Override
        public String read(ConvertedUsage entry) {
            return entry.packageName;
        }
    };

    /**
     * Ordinal of the network generation, -1 when unknown.
     */
    public static final Dimension<Long> aggregateBearer = new EntryDimension<Long>("AGGREGATE_BEARER", -1L) {
        @Override
        public Long read(ConvertedUsage entry) {
            return entry.generation != null ? (long) entry.generation.ordinal() : -1L;
        }
    };

    public static final Dimension<Long> roaming = new EntryDimension<Long>("ROAMING", 0L) {
        @Override
        public Long read(ConvertedUsage entry) {
            return (long) entry.roaming;
        }
    };

    public static final Dimension<String> subscriberId = new EntryDimension<String>("SUBSCRIBER_ID", "") {
        @Override
        public String read(ConvertedUsage entry) {
            return entry.subscriberId != null ? entry.subscriberId : "";
        }
    };

    public static final Dimension<Long> subscriptionId = new EntryDimension<Long>("SUBSCRIPTION_ID", -1L) {
        @Override
        public Long read(ConvertedUsage entry) {
            return (long) entry.subscriptionId;
        }
    };

    private ApplicationsStatisticsDimensions() {
    }
}
