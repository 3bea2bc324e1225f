/*
 * Callback contract reporting reverse-geocoding success with the updated KPI, or failure.
 */
package geocoding;

import com.v3d.zalveren.internal.kpi.EQKpiBase;

public interface GeocodingCallback {

	public void onGeocodingSucceeded(EQKpiBase kpi);
	public void onGeocodingFailed();
}
