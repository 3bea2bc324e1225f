package geocoding;

import android.content.Context;
import android.location.Geocoder;

import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingFileUtils;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessingTrackerFile;
import com.v3d.zalveren.internal.kpi.postprocessing.KpiPostProcessorEngine;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPojoAdapterFactory;
import com.v3d.zalveren.internal.utils.EQManagerUtils;
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker;
import com.v3d.postprocessingkpi.proto.model.ReverseGeocodingConfiguration;

import fr.v3d.model.proto.Int32Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.log.LogHelper;

import app.agent2.ManagerRegistry;

import vallelix.config.filter.RoamingState;

import task.TaskExecutor;

import kpi.provider.KpiProviderService;

/**
 * Geocoding manager managing all location reverse operation
 * in order to fill lat/long in place information (City, zipcode)
 * 
 *
 */
public class GeocodingManager {

	public final ManagerRegistry serviceManager;

	public final Context context;

	/**
	 * 10 * 24 * 3600 * 1000 = 864,000,000 ms, which is ten days and still fits in an int.
	 */
	public long expirationDelayMs = 10 * 24 * 3600 * 1000;

	public final KpiProviderService eqManager;

	public final Geocoder geocoder;

	public final RoamingState modeChecker;

	/**
	 * Every KPI waiting for an address, including ones whose last attempt failed; a KPI is removed
	 * only on success.
	 */
	public final ArrayList<EQKpiInterface> queuedKpis = new ArrayList<>();

	/**
	 * KPIs with a task currently submitted or running, used to avoid starting a second task for
	 * the same KPI.
	 */
	public final ArrayList<EQKpiInterface> geocodingKpis = new ArrayList<>();

	public final GeocodingCallback geocodingCallback;

	public final TaskExecutor taskExecutor;

	public final KpiPostProcessorEngine postProcessorEngine;

	public GeocodingManager(Context context, TaskExecutor taskExecutor,
							ManagerRegistry serviceManager, KpiProviderService eqManager, RoamingState modeChecker,
							GeocodingCallback geocodingCallback, KpiPostProcessingFileUtils kpiPostProcessingFileUtils, KpiPostProcessorEngine postProcessorEngine) {

		this.context = context;
		this.taskExecutor = taskExecutor;
		this.serviceManager = serviceManager;
		this.eqManager = eqManager;

		this.geocoder = new Geocoder(context, Locale.getDefault());
		this.modeChecker = modeChecker;
		this.geocodingCallback = geocodingCallback;

		this.postProcessorEngine = postProcessorEngine;
	}

	/**
	 * Add KPI to the queue
	 *
	 * @param kpi corresponding KPI
	 */
	synchronized public void enqueueKpi(final EQKpiBase kpi) {
		if (null != kpi) {
			// Duplicates are checked with contains, so this relies on the KPI's equals.
			if (!this.queuedKpis.contains(kpi)) {
				this.queuedKpis.add(kpi);
			}

			// A KPI already being geocoded is left alone; a queued KPI that is not in flight gets
			// a new attempt.
			if (!this.geocodingKpis.contains(kpi)) {
				LogHelper.info("ACME-EQ-GEOCODING", "addGeocodingTask");


				// Add geocoding task to task executor
				final GeocodingService geocodingService = new GeocodingService(geocoder);
				final GeocodingTask geocodingTask = new GeocodingTask(geocodingService, kpi,
						new GeocodingCallback() {
							@Override
							public void onGeocodingFailed() {
								LogHelper.info("ACME-EQ-GEOCODING", "Failed ! Let the KPI in the queue");
								// On failure the KPI is saved as a follow-up so the
								// post-processing engine can retry it later, within the retry and
								// expiry limits.
								final PostProcessingTracker rg = createTracker(kpi);

								if (rg != null) {
									// The file name is the service name plus the current time, so
									// two failures get separate files unless they happen in the
									// same millisecond.
									final KpiPostProcessingTrackerFile kppt = new KpiPostProcessingTrackerFile(new KpiPostProcessingFileUtils(context).getPostProcessingFileForName(kpi.getServiceName() + "_" + System.currentTimeMillis()), rg);
									postProcessorEngine.saveFollowUp(kppt);
								}
								// The KPI leaves only the in-flight list and stays in queuedKpis,
								// so a later enqueueKpi retries it.
								synchronized (GeocodingManager.this) {
									geocodingKpis.remove(kpi);
								}
								geocodingCallback.onGeocodingFailed();
							}

							@Override
							public void onGeocodingSucceeded(EQKpiBase kpi) {
								LogHelper.verbose("ACME-EQ-GEOCODING", "Remove KPI from task");
								// The callback runs on the executor thread and changes these lists
								// under the manager's lock.
								synchronized (GeocodingManager.this) {
									geocodingKpis.remove(kpi);
									queuedKpis.remove(kpi);
								}
								// Marks the KPI as sent before the external callback sees it.
								kpi.setSent(true);
								geocodingCallback.onGeocodingSucceeded(kpi);
							}
						});

				// Added before the task is submitted, so a quick callback cannot remove it before
				// it is added.
				this.geocodingKpis.add(kpi);
				// The error callback handles failures to run the task; no follow-up tracker is
				// saved on this path.
				this.taskExecutor.execute(geocodingTask, new TaskExecutor.ErrorCallback() {
					@Override
					public void onError(Exception e) {
						LogHelper.warn("ACME-EQ-GEOCODING", "Failed ! Let the KPI in the queue : %" + e.getMessage());
						synchronized (GeocodingManager.this) {
							geocodingKpis.remove(kpi);
						}
						geocodingCallback.onGeocodingFailed();
					}
				});
			} else {
				LogHelper.info("ACME-EQ-GEOCODING", "KPI is already in the queue");
			}
		} else {
			LogHelper.warn("ACME-EQ-GEOCODING", "KPI is null");
		}
	}


	/**
	 * Create a tracker entry for the KPI to save
	 * kpi : kpi to save in the follow up file
	 *
	 * @return trackerFile if trackfile created, else null
	 */
	public final PostProcessingTracker createTracker(EQKpiBase kpi) {
		try {
			// Stores a fresh retry state: 0 retries so far, at most 5, expiring ten days from now.
			final PostProcessingTracker tracker = new PostProcessingTracker.PostProcessingTrackerBuilder()
					.setStorageId(new Int32Value.Builder().value(kpi.getId()).build())
					.setKpi(KpiPojoAdapterFactory.getInstance().generatePojoFromKpi(kpi))
					.setReverseGeocodingConfiguration(
							new ReverseGeocodingConfiguration.ReverseGeocodingConfigurationBuilder()
									.setRetry(0)
									.setMaxRetries(5)
									.setExpirationDate(getExpirationTime())
									.build())
					.build();
			return tracker;
		} catch (KpiPojoAdapterFactory.PojoAdapterException e) {
			LogHelper.warn("ACME-EQ-GEOCODING", e.getMessage());
		}
		// Reached only when the KPI cannot be turned into a POJO; the caller then skips the
		// follow-up file.
		return null;
	}

	/**
	 * Restore the queue when the GEOCODING task is triggered
	 */
	public void restoreQueue() {
		List<EQKpiInterface> kpis = loadStoredKpis();
		if (null != kpis) {
			// addAll does not check for duplicates, so calling this twice, or after enqueueKpi,
			// can queue the same KPI more than once.
			this.queuedKpis.addAll(kpis);
		}
	}

	/**
	 * Load the pending KPIs stored in the database and add them to the list
	 * of KPIs to be geocoded.
	 *
	 * @return a list of all KPIs that are in the database
	 */
	public final List<EQKpiInterface> loadStoredKpis() {

		return serviceManager.getResultsManager().getUnsentKpis();

	}

	/**
	 * Check if the send to the geocoding service is allowed
	 */
	public boolean isSendAllowed() {
		boolean allowed = false;

		try {
			// Sending needs the mode to be active and the roaming and Wi-Fi rules to pass.
			if (this.modeChecker.isActive() && EQManagerUtils.checkRoamingAndWiFi(context, eqManager, modeChecker.isFlagged(), modeChecker.getRoamingMode())) {
				allowed = true;
			}

		} catch (EQManagerUtils.WiFiModeEnabledException | EQManagerUtils.RoamingModeEnabledException e) {
			// A roaming or Wi-Fi restriction counts as not allowed; the exception is not passed on
			// to the caller.
			allowed = false;
		}

		return allowed;
	}

	/**
	 * Return expiration date for post processing for geocoding is now+10days
	 *
	 * @return expiration date
	 */
	public final long getExpirationTime() {
		// For example, now = 1,000,000 ms gives 865,000,000 ms.
		return System.currentTimeMillis() + expirationDelayMs;
	}
}
