/*
 * Ready-made formatters that turn a column name and a new value into the SQL expression assigned
 * to that column when Cube.updateRow updates an existing row. The plus, MAX and MIN forms combine
 * the stored value with the new one. The plain forms ignore the column and overwrite the stored
 * value with the new one.
 */
package app.cube;

import java.util.Locale;

public final class Aggregates {
    public final static AggregateFormatter<Long> plusLong = (column, value) -> formatLongPlus(column, value);
    public final static AggregateFormatter<Long> maxLong = (column, value) -> formatMax(column, value);
    public final static AggregateFormatter<Long> minLong = (column, value) -> formatMin(column, value);
    public final static AggregateFormatter<Long> plainLong = (column, value) -> formatLong(column, value);
    public final static AggregateFormatter<Double> plusDouble = (column, value) -> formatDoublePlus(column, value);
    public final static AggregateFormatter<Double> plainDouble = (column, value) -> formatDouble(column, value);

    public static String formatDoublePlus(String column, Double newValue) {
        // %s writes the double in full, so 0.0000004 is added as 4.0E-7.
        return String.format(Locale.US, "%s + %s", column, newValue);
    }
    public static String formatLongPlus(String column, Long newValue) {
        // With column "hits" and value 3 this gives "hits + 3"; Locale.US keeps the digits ASCII
        // whatever the device locale.
        return String.format(Locale.US, "%s + %d", column, newValue);
    }
    public static String formatDouble(String column, Double newValue) {
        return String.valueOf(newValue);
    }
    public static String formatMax(String column, Long newValue) {
        // A two-argument MAX is a scalar maximum in SQL, so "MAX(peak, 7)" keeps the larger of the
        // stored and new values; MIN below keeps the smaller.
        return String.format(Locale.US, "MAX(%s, %d)", column, newValue);
    }
    public static String formatMin(String column, Long newValue) {
        return String.format(Locale.US, "MIN(%s, %d)", column, newValue);
    }
    public static String formatLong(String column, Long newValue) {
        // The column is unused, so an update sets the column to this value, replacing what was
        // stored.
        return String.valueOf(newValue);
    }
}
