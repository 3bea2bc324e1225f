package app.cube;

import com.v3d.zalveren.internal.cube.exception.InvalidTypeException;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

abstract public class Column<Type> {

    public final String name;
    public final Type value;

    /**
     * Create a new Column.
     * @param name Column name
     * @param value Value announced as default value and to compute the SQL type.
     * Intance must not be null.
     */
    public Column(String name, Type value) {
        this.name = name;
        this.value = value;

        // Calls getSqlType only so an unsupported value type throws in the constructor, not later
        // in SQL.
        getSqlType(); // fails early on an unsupported value type
    }

    /**
     * Convert an instance (either Long, String or Double) into it's SQL string representation.
     * @param value Value to convert
     * @return SQL string representing the param
     * @throws InvalidTypeException If passed type is not either Long, String or Double.
     */
    public static String toSql(Object value) {
        if (value instanceof Long) {
            return String.valueOf(value);
        } else if (value instanceof String) {
            // Single quotes are doubled, so "it's" becomes 'it''s'.
            return String.format(Locale.US, "'%s'", ((String) value).replace("'", "''"));
        } else if (value instanceof Double) {
            return String.valueOf(value);
        }
        // Null or any other type, Integer included, throws.
        throw new InvalidTypeException();
    }

    /**
     * Splits a duration into consecutive buckets of the given {@link Calendar} field, starting at the given date.
     * @param date Insertion date, start date of the event
     * @param durationMillis A parent activity has been running during this time
     * @param field Bucket(s) granularity such defined in {@link Calendar#HOUR} or {@link Calendar#MINUTE}
     * @return Start of each bucket mapped to the part of the duration it holds
     */
    public static Map<Date, Long> splitIntoBuckets(Date date, long durationMillis, int field) {
        Map<Date, Long> result = new HashMap<>(1);
        Calendar calendar = Calendar.getInstance();
        Date end;
        // Kept as long, so durations above about 24.8 days do not overflow.
        long duration = durationMillis;

        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(calendar.getTimeInMillis() + duration);
        end = calendar.getTime();

        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Inclusive end, so an exact end boundary still gets its own bucket.
        while (calendar.getTimeInMillis() <= end.getTime()) {
            Date cursorDate = calendar.getTime();
            calendar.add(field, 1);
            long bucketDuration = calendar.getTimeInMillis() - cursorDate.getTime();
            long bucketDurationToInsert = Math.min(bucketDuration, duration);

            result.put(cursorDate, bucketDurationToInsert);
            duration -= bucketDuration;
        }
        return result;
    }

    /**
     * Provides a string that can be used in SQL queries to describe the Column type.
     * This getter will return the SQL type based on the type of the Column value. Here are the equivalences:<br>
     * - Long >= INTEGER<br>
     * - String >= VARCHAR(64)<br>
     * - Double >= REAL.<br>
     * @throws InvalidTypeException If type is invalid
     * @return SQL string representing the object passed in constructor
     */
    public String getSqlType() {
        if (value instanceof Long) {
            return "INTEGER";
        } else if (value instanceof String) {
            return "VARCHAR(64)";
        } else if (value instanceof Double) {
            return "REAL";
        }
        throw new InvalidTypeException();
    }

    /**
     * Retrieve the Column name
     * @return Column name
     */
    public String getName() {
        return name;
    }

    /**
     * Retrieve the Column default value
     * @return Column value
     */
    public Type getValue() {
        return value;
    }


}
