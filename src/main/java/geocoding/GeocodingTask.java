package geocoding;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import app.log.LogHelper;

/**
 * Geocoding task being executed in thread
 * All geocoding process is done in runnable and launched with a Task Executor.
 * 
 *
 */
public class GeocodingTask implements Runnable {

	/** Callback to send information success or error */
	public GeocodingCallback callback = null;

	/** KPI to pass on the case*/
	public EQKpiBase kpi;

	/** the service performing the reverse geocoding */
	public final GeocodingService geocodingService;

	/**
	 * Constructor to initialize all needed values (service, kpi and callback)
	 * @param geocodingService service performing the reverse geocoding
	 * @param kpi to pass on complete or error
	 * @param callback to send information success or error
	 */
	public GeocodingTask(GeocodingService geocodingService, EQKpiBase kpi, GeocodingCallback callback)
		throws IllegalArgumentException {
		// kpi and geocodingService are not checked here, so a null kpi only fails later in run().
		this.kpi = kpi;
		this.geocodingService = geocodingService;
		setCallback(callback);
	}

	/**
	 * Set the callback that will be triggered at the end of this task (notify success or error)
	 * @param callback The callback object
	 * @throws IllegalArgumentException EXception thrown by the method if the callback is null
	 */
	public void setCallback(GeocodingCallback callback)
		throws IllegalArgumentException {
		// The callback is mandatory, so a task can never finish without reporting its outcome.
		if (callback == null) {
			throw new IllegalArgumentException("You must pass a valid GeocodingCallback");
		}

		this.callback = callback;
	}

	/**
	 * Simple runnable method that launches the reverse geocoding
	 */
	@Override
	public void run() {
		LogHelper.info("ACME-EQ-GEOCODING-TASK", "run");

		// One result is enough, because the service keeps only the first address.
		final EQGpsKpiPart reverseGeocoded = geocodingService.reverseGeocode(kpi.getGpsInfos(), 1);

		//On succeed
		if (reverseGeocoded != null) {
			LogHelper.info("ACME-EQ-GEOCODING-TASK", "onGeocodingSucceeded");
			// The KPI takes the returned copy, so its GPS part is only replaced when geocoding
			// succeeded.
			kpi.setGpsInfos(reverseGeocoded);
			// Guarded anyway, because callback is a public field that can be set to null after
			// construction.
			if (null != callback) {
				callback.onGeocodingSucceeded(kpi);
			}
		} else {
			LogHelper.warn("ACME-EQ-GEOCODING-TASK", "onGeocodingFailed");
			if (null != callback) {
				callback.onGeocodingFailed();
			}
		}
	}
}
