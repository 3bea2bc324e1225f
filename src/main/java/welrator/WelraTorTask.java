package welrator;

import android.os.Bundle;
import android.os.Looper;

import app.kernel.KpiBuilder;

import app.kpi.dispatch.KpiPoster;

import app.request2.KpiRequest;

import app.agent2.ManagerRegistry;

import com.v3d.android.library.location.LocationInformation;
import com.v3d.android.library.location.gls.activity.ActivityInformation;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import engine.Task2;

import engine.TaskListener;

import gps.LocationTaskFactory;

import gps.GpsInfoConverter;

import activity.ActivityInfoConverter;

import kpi.provider.KpiProviderService;

import vallelix.config.state.GpsState;

import location.client.LocationClient;

import location.client.LocationRequest2;

import app.log.LogHelper;

/**
 * Boot task. Generates a boot KPI filled with location and activity information.
 *
 */
public class WelraTorTask implements Task2 {


	/**
	 * KPI provider.
	 */
	public final KpiProviderService mBootContext;
	
	/**
	 * Looper used for the location request.
	 */
	public final Looper mLooper;

	/**
	 * Location client instance
	 */
	public final LocationClient mTaskRunner;


	/**
	 * Current active task
	 */
	public LocationRequest2 mActiveTask;
	
	/**
	 * GPS state providing the location config
	 */
	public final GpsState mLocationSource;
	
	/**
	 * Converters.
	 */
	public static final GpsInfoConverter mGpsConverter  = new GpsInfoConverter();
	public static final ActivityInfoConverter mActivityConverter = new ActivityInfoConverter();
	
	/**
	 * Object to send.
	 */
	public EQWelraTor mWelraTor;

	public WelraTorTask(ManagerRegistry managerRegistry, KpiProviderService bootContext, GpsState locationSource, Looper looper) {
		// Takes the location client from the provider's information providers, so the task and the
		// providers share one client instance.
		this(bootContext.getInformationProviders().getCombinedProvider(), locationSource, managerRegistry, bootContext, looper);
	}


	/**
	 * Takes the location client directly instead of looking it up through the KPI provider. The
	 * registry argument is accepted but not stored.
	 */
	public WelraTorTask(LocationClient taskRunner, GpsState locationSource, ManagerRegistry managerRegistry, KpiProviderService bootContext, Looper looper) {
		mTaskRunner = taskRunner;

		mLocationSource = locationSource;
		mBootContext = bootContext;
		mLooper = looper;
	}

	/**
	 * Send KPI to the dispatcher
	 * @param kpiToSend KPI to send
	 */
	public final void sendKpi(EQKpiInterface kpiToSend)
	{
		// A null KPI is silently dropped, so callers such as onRequestFinished need no null check
		// of their own.
		if (kpiToSend != null)
		{
			Bundle extras = new Bundle();
			// Marks the envelope as not being a result. The flag travels with the KPI in the
			// request extras.
			extras.putSerializable("isResult", false);
			
			KpiRequest request = new KpiRequest(kpiToSend, extras);
			KpiPoster.postEnvelope(request, mBootContext.getKpiContext());
		}
	}


	
	/**
	 * Builds a fresh boot KPI on every run, then registers one location request. Location and
	 * activity callbacks fill the KPI, and the finish callback posts it. The listener is only told
	 * once that request finishes, not when this method returns.
	 */
	@Override
	public void executeTask(final TaskListener listener) {
		
		//Create an empty boot KPI
		mWelraTor = KpiBuilder.getInstance().createWelraTor(EQBootFlag.LOCATION, mBootContext);
		
		
		// The request is kept in mActiveTask so that stop() can cancel it. A new run replaces it,
		// and the previous request is no longer reachable.
		mActiveTask = LocationTaskFactory.create(mTaskRunner, mLocationSource.getGpsConfig(), mLooper,
				new LocationRequest2.RequestListener() {


			//When we got an activity information
			@Override
			public void onNewActivityInformation(ActivityInformation activityInfo) {
				// Lets the base listener handle the activity update before it is merged into the
				// KPI.
				super.onNewActivityInformation(activityInfo);
				
				// Reads the field once into a local, so the null check and the updates below work
				// on the same object.
				EQKpiBase welraTor = mWelraTor;
		        if (welraTor != null)
		        {
		        	EQActivityKpiPart currentActivity = welraTor.getActivity();
		            // The converter merges into the existing part, so the activity is only updated
		            // when the KPI already has one. A missing part stays missing.
		            if (currentActivity != null)
		                welraTor.setActivity(mActivityConverter.convert(currentActivity, activityInfo));
		        }

			}
			
			//When we got a position
			@Override
			public void onNewLocationInformation(LocationInformation previousInformation, LocationInformation newInformation2) {
				
				// Reads the field once so the check and the update use the same KPI.
				EQKpiBase welraTor = mWelraTor;
	            if (welraTor != null)
	            {
	            	EQGpsKpiPart currentGps = welraTor.getGpsInfos();
	                // The GPS part is only replaced when one already exists, because the converter
	                // takes the current part as its base.
	                if (currentGps != null)
	                    welraTor.setGpsInfos(mGpsConverter.convert(currentGps, newInformation2));
	            }
				
			}

			//When we are done
			@Override
			public void onRequestFinished(LocationRequest2 request2, LocationInformation locationInfo2,
					ActivityInformation activityInfo2) {
				
				// The final location and activity passed here are only logged. The KPI already
				// holds whatever the per-update callbacks merged into it.
				LogHelper.debug("BootTask", "Gps info collected " + locationInfo2);
				
				// Posts the KPI as built so far. If no update arrived, it goes out with the parts
				// it was created with.
				sendKpi(mWelraTor);
				
				//Finished !
				listener.onTaskStart(WelraTorTask.this);
				
			}
		});

		
		// Location request
		mTaskRunner.addRequest(mActiveTask);

	}

	/**
	 * mActiveTask is null until executeTask has run, so stop() before that does nothing.
	 */
	@Override
	public void stop() {
		
		//Check null
		if (mActiveTask != null)
			mActiveTask.cancel();
		
	}

}
