package app.shooter.kpi;

import app.kpi2.ShooterResult;
import app.metrics.SecondaryMetricNames;
import app.query.QueryParser;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Class use to parse Mscore result to structure data result
 */
public class ShooterResultParser extends QueryParser implements SecondaryMetricNames {
	// Maps parsed results onto KPI parts
	public final ShooterPartMapper partMapper = new ShooterPartMapper();

	/**
	 * Parse output string about the Mscore result
	 * @param fields input splitted result string
	 * @return the structured result
	 */
	public ShooterResult parseResult(String[] fields) {
		// Number of fields to map: all but the last one, at most the number of known metric names
		int fieldNumber = Math.min(fields.length-1, secondaryMetricNames.length);

		// Map each field to its metric name
		Map<String,String> data = new LinkedHashMap<>();
		for(int i=0 ; i<fieldNumber ; ++i) {
			data.put(secondaryMetricNames[i], fields[i].trim());
		}
		// Requires at least three fields. The last is never mapped by name; the second- and
		// third-to-last are also stored raw, untrimmed. E.g. with 10 fields and enough names,
		// indices 0 to 8 get names, index 8 is also MSCORE_VERSION and index 7 DA_FIELDS.
		data.put("MSCORE_VERSION", fields[fields.length - 2]);
		data.put("DA_FIELDS", fields[fields.length - 3]);

		// Add the query parameters of the host field, with upper-cased keys
		Map<String, String> geoIpFields = parseQuery(data.get("HOST"));
		for(Map.Entry<String,String> geoIpField : geoIpFields.entrySet()) {
			// Upper-casing is locale-independent; a key equal to an existing one replaces its
			// value.
			data.put(geoIpField.getKey().toUpperCase(Locale.ROOT), geoIpField.getValue());
		}

		// Return the structured result
		return new ShooterResult(data, partMapper);
	}
}
