/*
 * Turns a list of time ranges into a list of distinct periods, kept in the order they are first
 * seen. buildPeriods skips null ranges, turns each one into a period through toPeriod and relies
 * on the value equality of Period to drop repeats. Period is an immutable pair of start and end
 * values whose equals and hashCode both depend on exactly those two fields.
 */
package com.v3d.zalveren.internal.services.application.statistics;

import java.util.ArrayList;

import kpi.provider.TimedEventStore;

/**
 * Builds {@link Period} list based on a time range list.
 */
public class PeriodBuilder {

    /**
     * Build periods based on timeRanges given
     * @param timeRanges a list of {@link TimedEventStore.TimeRange}
     * @return a list of {@link Period}
     */
    public ArrayList<Period> buildPeriods(ArrayList<TimedEventStore.TimeRange> timeRanges) {
        ArrayList<Period> result = new ArrayList<>();
        for (TimedEventStore.TimeRange timeRange : timeRanges) {
            if (timeRange != null) {
                Period period = toPeriod(timeRange);
                // The contains check is a linear scan, so the whole build is quadratic in the
                // input size. For example, ranges [0,10], [0,10], [5,20] give two periods, [0,10]
                // and [5,20].
                if (!result.contains(period)) {
                    result.add(period);
                }
            }
        }
        return result;
    }

    public final Period toPeriod(TimedEventStore.TimeRange timeRange) {
        // Bounds are copied as given, with no check that start is before end.
        return new Period(timeRange.getStartTime(), timeRange.getEndTime());
    }

    /**
     * Internal class representing a period
     */
    public static class Period {

        public final long startMillis;
        public final long endMillis;

        public Period(long startInMillis, long endInMillis) {
            this.startMillis = startInMillis;
            this.endMillis = endInMillis;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && Period.class == o.getClass()) {
                Period period = (Period) o;
                return startMillis == period.startMillis
                        && endMillis == period.endMillis;
            } else {
                return false;
            }

        }

        @Override
        public int hashCode() {
            // Each long is folded into an int by XOR-ing its high and low halves, then combined
            // with 31, so equal periods always get equal hashes.
            int result = (int) (startMillis ^ (startMillis >>> 32));
            result = 31 * result + (int) (endMillis ^ (endMillis >>> 32));
            return result;
        }

        public long getEndMillis() {
            return endMillis;
        }

        public long getStartMillis() {
            return startMillis;
        }

        @Override
        public String toString() {
            return "Period{" +
                    "startInMillis=" + startMillis +
                    ", endInMillis=" + endMillis +
                    '}';
        }
    }
}
