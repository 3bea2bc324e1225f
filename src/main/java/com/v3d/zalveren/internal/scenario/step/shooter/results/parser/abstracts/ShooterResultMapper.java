package com.v3d.zalveren.internal.scenario.step.shooter.results.parser.abstracts;

import android.net.Uri;

import anonymous.AnonymousConfig;

import app.kpi2.ShooterResult;

import app.scoring.ShooterConfig;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class ShooterResultMapper {

    /**
     * Map the result given to the ShooterKpiPart given in parameter
     *
     * @param shooterKpiPart Base to add KPI
     * @param result The results to map
     * @param shooterConfig Current shooter config
     * @param anonymousConfig Current anonymous config
     * @param isFtp True if test is on FTP
     */
    public abstract void fillPart(ShooterKpiPart shooterKpiPart, final ShooterResult result, final ShooterConfig shooterConfig, final AnonymousConfig anonymousConfig, final boolean isFtp);

    /**
     * Format double value according a given precision
     *
     * @param value Value to format
     * @param precision Decimal count
     * @return Formatted value, the given value if it can't be parsed back, null if value is null or precision not positive
     */
    public Double formatDouble(final Double value, final int precision) {

        // Both a null value and a precision of zero or less give null, never the input value
        // unchanged.
        if(value != null && precision > 0) {
            // The pattern is "#." plus one '#' per decimal, so precision 2 gives "#.##" and
            // 3.14159 formats as "3.14". Trailing zeros are dropped, so 2.50 formats as "2.5".
            final StringBuilder sb = new StringBuilder("#.");
            for(int i = 0 ; i < precision ; i++) {
                sb.append("#");
            }

            final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            // The decimal separator is forced to '.' because Double.valueOf only parses a dot. A
            // locale that uses ',' would otherwise make the parse fail every time.
            symbols.setDecimalSeparator('.');

            final DecimalFormat formatter = new DecimalFormat(sb.toString(), symbols);
            final String valueString = formatter.format(value);

            // Grouping and other locale symbols can still make the string unparseable, so that
            // case falls back to the unrounded value.
            try {
                return Double.valueOf(valueString);
            } catch(final NumberFormatException e) {
                return value;
            }
        }

        return null;
    }

    /**
     * Format float value according a given precision
     *
     * @param value Value to format
     * @param precision Decimal count
     * @return Formatted value, the given value if it can't be parsed back, null if value is null or precision not positive
     */
    public Float formatFloat(final Float value, final int precision) {

        // Mirrors formatDouble: a null value or a precision of zero or less gives null.
        if(value != null && precision > 0) {
            final StringBuilder sb = new StringBuilder("#.");
            for(int i = 0 ; i < precision ; i++) {
                sb.append("#");
            }

            final DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
            // The '.' separator is required so Float.valueOf can read the formatted string back.
            symbols.setDecimalSeparator('.');

            final DecimalFormat formatter = new DecimalFormat(sb.toString(), symbols);
            final String valueString = formatter.format(value);

            try {
                return Float.valueOf(valueString);
            } catch(final NumberFormatException e) {
                return value;
            }
        }

        return null;
    }

    /**
     * Build a chart URI from config and name
     *
     * @param chartName Chart name
     * @return Chart URI, null if not found
     */
    public String buildChartUri(final String chartName, final String testResultRef, final ShooterConfig shooterConfig) {

        try {
            // Malformed host and port values throw here, before the config URL is read, and lead
            // to a null result.
            final URL urlBuilded = new URL(shooterConfig.getHost() + ":" + shooterConfig.getPort());

            // Build config URL and get Uri from it
            URL config = shooterConfig.getUrl();
            if(config != null) {
                config.getPath().split("/", 0);

                // Create URI
                final Uri.Builder configUrn = new Uri.Builder();
                // The config host, with its port when given, is set as an encoded authority, so it
                // is used as is and is not escaped again.
                configUrn.scheme(config.getProtocol()).encodedAuthority(config.getPort() != -1 ? config.getHost() + ":" + config.getPort() : config.getHost());

                // if path is empty, not add more elements
                if(config.getPath() != null && ! config.getPath().isEmpty()) {
                    // substring(1) drops the leading '/' that URL.getPath returns. The remaining
                    // segments are appended already encoded.
                    configUrn.appendEncodedPath(config.getPath().substring(1));
                }

                // appendPath encodes each segment, so testResultRef and chartName cannot add extra
                // path levels.
                configUrn.appendPath("ws").appendPath(String.valueOf(6)).appendPath("mScoreChart").appendPath(testResultRef).appendPath(chartName);

                configUrn.appendQueryParameter("server", urlBuilded.toString());

                return configUrn.toString();
            }
        } catch(final MalformedURLException e) { }

        return null;
    }

    /**
     * Get value from result if exist, or from custom shooter configuration if exist
     *
     * @param fieldName Custom field name
     * @param shooterResult Shooter result
     * @param shooterConfig Shooter config
     * @return Value if exist, else null
     *
     * @See CUSTOM_FIELD_MAPPING
     */
    public String getValueOrCustomField(final String fieldName, final ShooterResult shooterResult, final ShooterConfig shooterConfig) {
        // A value found in the result always takes priority, even when a config mapping exists for
        // the same field.
        final String fromResult = shooterResult.getString(fieldName);
        if(fromResult != null)
            return fromResult;

        // try to get info in config var if match
        final String fromConfig = CUSTOM_FIELD_MAPPING.get(fieldName);
        if(fromConfig != null) {

            // The cast assumes config entries under the mapped keys are strings; any other type
            // throws ClassCastException.
            final String value = (String) shooterConfig.getConfigMap().get(fromConfig);
            if(value != null) {

                try {
                    // Config values are stored URL-encoded and are decoded before being returned.
                    // UTF-8 is always supported, so the catch cannot be reached in practice.
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException e1) { }
            }
        }

        return null;
    }

    /**
     * Rescale v value from range 1..4.4 to range 1..5
     * v must range between 1 and 4.4
     *
     * @param v Value to scale, ranging from 1 to 4.4
     * @return Scaled value. Out of range, return NULL
     */
    public Float rescaleValue(final float v) {

        Float w = null;
        // The bounds are inclusive, so 1 maps to 1 and 4.4 maps to 5.
        if(v >= 1.0f && v <= 4.4f) {
            // Linear map with slope 4/3.4. For example, 2.7 gives 1 + 1.7 * 4 / 3.4 = 3.0.
            w = 1.0f + (v - 1.0f) * 4.0f / 3.4f;
        }

        return w;
    }

    /**
     * Custom fields mapping, between anonymize getValue name and contained key for mScore ones
     */
    public static final Map<String, String> CUSTOM_FIELD_MAPPING = new HashMap<String, String>() {
        {
            // Only these fifteen field names fall back to the config. Any other name gives null
            // when it is missing from the result.
            put("DA_CUSTOM_FIELD_1", "mscore_custom_string_1");
            put("DA_CUSTOM_FIELD_2", "mscore_custom_string_2");
            put("DA_CUSTOM_FIELD_3", "mscore_custom_string_3");
            put("DA_CUSTOM_FIELD_4", "mscore_custom_string_4");
            put("DA_CUSTOM_FIELD_5", "mscore_custom_string_5");
            put("DA_CUSTOM_FIELD_6", "mscore_custom_string_6");
            put("DA_CUSTOM_FIELD_7", "mscore_custom_string_7");
            put("DA_CUSTOM_FIELD_8", "mscore_custom_string_8");
            put("DA_CUSTOM_FIELD_9", "mscore_custom_string_9");
            put("DA_CUSTOM_FIELD_10", "mscore_custom_string_10");
            put("DA_CUSTOM_FIELD_11", "mscore_custom_string_11");
            put("DA_CUSTOM_FIELD_12", "mscore_custom_string_12");
            put("DA_CUSTOM_FIELD_13", "mscore_custom_string_13");
            put("DA_CUSTOM_FIELD_14", "mscore_custom_string_14");
            put("DA_CUSTOM_FIELD_15", "mscore_custom_string_15");
        }
    };


}
