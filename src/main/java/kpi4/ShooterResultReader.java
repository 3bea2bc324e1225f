package kpi4;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.metrics.KpiColumns;
import app.kpi2.ShooterResult;
import app.query.QueryParser;

/**
 * Reads one result row, already split into columns, into a {@link ShooterResult}.
 */
public class ShooterResultReader extends QueryParser implements KpiColumns {

    public final ShooterKpiMapper columnMapper = new ShooterKpiMapper();

    public ShooterResult parseRow(String[] cols) {
        // Make a first pass on known columns
        int nknown = Math.min(cols.length - 1, KpiColumns.metricNames.length);
        HashMap<String, String> m = new HashMap<>();

        // Known values are trimmed, but the version below is taken untrimmed.
        for (int i = 0; i < nknown; ++i) m.put(KpiColumns.metricNames[i], cols[i].trim());
        // The version is read from the column before the last one
        m.put("MSCORE_VERSION", cols[cols.length - 2]);

        // Merges URL query parameters into separate, upper-cased fields
        for (
                Map.Entry<String, String> entry :
                parseQuery(m.get("URL")).entrySet()
        ) m.put(entry.getKey().toUpperCase(Locale.ROOT), entry.getValue());

        return new ShooterResult(m, columnMapper);
    }
}
