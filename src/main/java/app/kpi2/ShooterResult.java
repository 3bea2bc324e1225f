package app.kpi2;

import android.text.TextUtils;

import com.v3d.zalveren.internal.scenario.step.shooter.results.parser.abstracts.ShooterResultMapper;

import java.util.Map;

/**
 * This class wraps a map of string to string values for a shooter result, allowing to use shortcuts to convert values (but never fail)
 */
public class ShooterResult {

    /**
     * The underlying value map
     */
    public final Map<String, String> values;

    /**
     * A mapper to fill the part from this result
     */
    public final ShooterResultMapper mapper;

    /**
     * Constructor
     *
     * @param values the parsed shooter result values
     * @param mapper the mapper to fill the part from this result
     */
    public ShooterResult(Map<String, String> values, ShooterResultMapper mapper) {
        this.values = values;
        this.mapper = mapper;
    }

    /**
     * Get the string value for the key given
     *
     * @param key the key
     * @return the trimmed value, or null if it's missing or empty
     */
    public String getString(String key) {
        String value = this.values.get(key);
        // Empty and null both give null; a whitespace-only value returns an empty string.
        if (!TextUtils.isEmpty(value)) {
            return value.trim();
        }
        return null;
    }

    /**
     * Return the values parsed
     *
     * @return the values
     */
    public Map<String, String> getValues() {
        return values;
    }

    /**
     * The mapper to the KPI part to set the values from this result
     *
     * @return the mapper given at construction
     */
    public ShooterResultMapper getMapper() {
        return mapper;
    }

    /**
     * Get the integer value for the key given
     *
     * @param key the key
     * @return the value if the integer value is successfully extracted, null otherwise (any error is swallowed)
     */
    public Integer getInteger(String key) {
        try {
            // A missing key throws inside the try, so it yields null like unparsable text.
            return Integer.valueOf(values.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the float value for the key given
     *
     * @param key the key
     * @return the value if the float value is successfully extracted, null otherwise (any error is swallowed)
     */
    public Float getFloat(String key) {
        try {
            return Float.valueOf(values.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the long value for the key given
     *
     * @param key the key
     * @return the value if the long value is successfully extracted, null otherwise (any error is swallowed)
     */
    public Long getLong(String key) {
        try {
            return Long.valueOf(values.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the double value for the key given
     *
     * @param key the key
     * @return the value if the double value is successfully extracted, null otherwise (any error is swallowed)
     */
    public Double getDouble(String key) {
        try {
            return Double.valueOf(values.get(key).trim());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Check whether the result is empty (doesn't have any value)
     *
     * @return true if the result is empty
     */
    public boolean isEmpty() {
        return this.values.isEmpty();
    }
}
