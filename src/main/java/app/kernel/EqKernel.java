/*
 * Runs the full-mode kernel's lifecycle on top of Kernel. Start does nothing until a registry with
 * a ready license exists. Safe mode then launches safe-mode tasks, stops the foreground service
 * and sets status 40. Normal mode reschedules services, starts or stops the foreground service
 * from the report-data setting, posts a KERNEL_START boot KPI, starts the registry's services,
 * registers survey, SMS and power-off listeners, and sets status 40. Stop and boot events clear
 * scheduled services, reload coreKernel, drop the listeners and stop registry services; only stop
 * posts KERNEL_STOP and sets status 20.
 */
package app.kernel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.v3d.zalveren.external.bootstrap.foreground.EQForegroundService;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.survey.EQSurveyFactory;
import com.v3d.zalveren.internal.survey.EQSurveyInfo;
import com.v3d.zalveren.internal.utils.safemode.SafeModeState;
import com.v3d.zalveren.internal.utils.sms.EQTechnicalSmsReceiver;

import java.util.HashSet;

import app.agent2.ManagerRegistry;
import app.binder.BroadcastSender;
import app.config5.SdkConfig;
import app.consent.ConsentPreferences;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;
import app.safemode.SafeModeManager;
import callbacks.TestStateListener;
import kernel.Kernel;
import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;
import license.LicenseReader;
import license.agreement.LicenseListener;

/**
 * Public api
 */
public class EqKernel extends Kernel {

	/**
	 * These three listeners are set by registerReceivers and released and nulled by
	 * unregisterReceivers, which skips any that are already null.
	 */
	public BroadcastReceiver surveyReceiver;
	public EQTechnicalSmsReceiver smsReceiver;
	public KpiProviderCallback kpiListener;

	/**
	 * Constructor
	 */
	public EqKernel(Context context, SafeModeManager sms, SdkConfig cfg) {
		// The kernel is always created in FULL mode, with a BroadcastSender built from the same
		// config.
		super(context, cfg, sms, new BroadcastSender(cfg), KernelMode.FULL);
	}

    /**
     * @return the manager registry
     */
    public ManagerRegistry getSession(){
        // Returns the inherited registry, which can be null; most methods here check for that
        // before using it.
        return managerRegistry;
    }

	/**
	 * set Callback
	 * @param testListener
	 */
	public void setCallback(TestStateListener testListener) {
		// A null argument is ignored, so the previous listener stays in place instead of being
		// cleared.
		if (testListener != null) {
			this.listener = testListener;
		}
	}


	/**
	 * Use For Start method
	 *
	 */
	@Override
	public synchronized void onStart() {
		// onStart is synchronized, so startInternal runs while holding this kernel's monitor, and
		// LogHelper times it.
		LogHelper.measureTime("EQKernel::startInternal", this::startInternal);
	}

	/**
	 * Intern implementation of start method
	 * @return null
	 */
	private Object startInternal() {
		// Without a registry whose license manager is ready, nothing runs: there is no status
		// change and no listener callback.
		if(managerRegistry != null
				&& managerRegistry.getLicenseManager().isReady()) {
			Context context = getApplicationContext();
			if (safeModeState.getState().equals(SafeModeState.SAFE_MODE)) {
				LogHelper.info("V3D-EQ-KERNEL","Safe mode enabled");

				//Launch the safe mode tasks
				if (serviceManager != null && coreKernel != null) {
					// Safe-mode tasks need both the service manager and coreKernel. If either is
					// missing they are skipped, but the foreground service is still stopped and
					// the status is still set.
					serviceManager.startSafeMode(coreKernel.getState()) ;
				}

				// Stop foreground service
				stopForegroundService(context);

				//Update state
				setStatus(40);

				// In safe mode the listener gets onFinished, whereas normal mode calls onStarted.
				if(listener != null) {
					listener.onFinished();
				}
			} else {
				LogHelper.info("V3D-EQ-KERNEL","Normal mode enabled");
				if (serviceManager != null && coreKernel != null) {
					serviceManager.rescheduleFromServices(coreKernel.getState());
				}
				checkApplicationVersion2();

				// Start foreground service
				if(coreKernel != null && coreKernel.getReportSettings().isReportDataEnabled()) {
					startForegroundService(context);
				} else {
					stopForegroundService(context);
				}

				// Generate KpiBoot
				Bundle bundle = new Bundle();
				// Every boot KPI posted in this class carries isResult set to false in its bundle.
				bundle.putSerializable("isResult", false);

				// createWelraTor may return null when the debug monitor is absent or its limit
				// blocks technical boots.
				EQWelraTor kpiBoot = KpiBuilder.getInstance().createWelraTor(EQBootFlag.KERNEL_START, managerRegistry.getKpiProvider());
				KpiRequest kpiRequest = new KpiRequest(kpiBoot, bundle);
				KpiPoster.postEnvelope(kpiRequest, managerRegistry);

				// Standard start
				managerRegistry.startServices();

				// Receivers and the power-off callback are registered only on this normal-mode
				// path; safe mode never registers them.
				registerReceivers();

				setStatus(40);

				if(listener != null) {
					listener.onStarted();
				}
			}
		}
		return null;
	}

	/**
	 * Init internal 2 version
	 */
	@Override
	public synchronized void initInternal() {
		Context context = getApplicationContext();

		LicenseReader licenseReader = new LicenseReader(context, clientConfig);

		ConsentPreferences consentPreferences = new ConsentPreferences(this);
		boolean reportDataEnabled = consentPreferences.isReportDataEnabled();
		LogHelper.info("OREO", "Kernel init, will display foreground Notification ? " + reportDataEnabled);

		if (licenseReader.getLicense().getDqaId() != null && reportDataEnabled) {
			startForegroundService(context);
		}

		super.initInternal();
	}

	/**
	 * Use for stop method
	 *
	 */
	@Override
	public void onStopping(final EQKpiEvents eqKpiEvent) {
		// The timed label appends the event, so a call from onStopped is logged as
		// EQKernel::stopInternal DQA_STOPPED_OR_KILLED.
		LogHelper.measureTime("EQKernel::stopInternal " + eqKpiEvent, () -> performStop(eqKpiEvent));
	}

	/**
	 * Stops the kernel, then starts it again
	 */
	@Override
	public void onStopped() {
		// The stop completes synchronously before start() from Kernel is called, so the teardown
		// is finished before the kernel starts again.
		onStopping(EQKpiEvents.DQA_STOPPED_OR_KILLED);
		start();
	}

	/**
	 * Perform Stop
	 * @param kpiEvent
	 * @return Object
	 */
	private Object performStop(EQKpiEvents kpiEvent) {
		// Teardown order: scheduled services are cleared, coreKernel is reloaded, listeners are
		// released, and then registry services are stopped.
		if (serviceManager != null) {
			serviceManager.clearAll();
		}

		// coreKernel is reloaded only when set, as in onBootEvent.
		if(coreKernel != null) {
			coreKernel.reload();
		}
		unregisterReceivers();

		if(managerRegistry != null) {
			managerRegistry.stopServices(kpiEvent);
			Bundle bundle = new Bundle();
			bundle.putSerializable("isResult", false);

			// The KERNEL_STOP KPI is posted only when a registry exists, after its services stop.
			// The status change, progress callback and foreground-service stop below run in every
			// case.
			EQWelraTor kpiBoot = KpiBuilder.getInstance().createWelraTor(EQBootFlag.KERNEL_STOP, managerRegistry.getKpiProvider());
			KpiRequest kpiRequest = new KpiRequest(kpiBoot, bundle);
			KpiPoster.postEnvelope(kpiRequest, managerRegistry);
		}

		// Update status and callback
		setStatus(20);
		if (listener != null) {
			// Progress value 1 is reported once status 20 is set.
			listener.onProgress(1);
		}

		stopForegroundService(getApplicationContext());
		return null;
	}

	/**
	 * Stop foreground service
	 */
	public final void stopForegroundService(Context context) {
		Intent intent = new Intent(context, EQForegroundService.class);
		context.stopService(intent);
	}


	public final void startForegroundService(Context context) {
		try {
			Intent intent = new Intent(context, EQForegroundService.class);
			// The notification inherited from Kernel is attached as an extra even when it is null.
			intent.putExtra("EXTRA_FOREGROUND_NOTIFICATION", notification);

			// For example, on API 26 with a notification, startForegroundService is used; on API
			// 28 it is used only if FOREGROUND_SERVICE is granted. A null notification or an older
			// API falls back to startService.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification != null
					&& (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
						|| permissionChecker.hasPermission("android.permission.FOREGROUND_SERVICE"))) {
				context.startForegroundService(intent);
			} else {
				context.startService(intent);
			}
		} catch (Exception ex) {
			// Any exception is logged and swallowed, so callers get no signal that the service did
			// not start.
			LogHelper.warn("V3D-EQ-KERNEL","Failed to start service " + ex);
		}
	}

	/**
	 * Use For AcceptCgu method
	 *
	 * @param cgu        custom cgu
	 * @param agreeCguCb agreement listener
	 */
	public void acceptCgu(String cgu, LicenseListener agreeCguCb) {
		// An already accepted DQA is reported at once with onDqaIdAccepted, before the config
		// folder and registry checks.
		if(managerRegistry != null
			&& managerRegistry.getLicenseManager().isDqaAccepted()) {
			agreeCguCb.onDqaIdAccepted();
			return;
		}
		LogHelper.verbose("V3D-EQ-KERNEL", "acceptCGU(pAnonymousMode: " + clientConfig.isAnonymous() + ")");

		// An empty config folder name is reported as functional error 17000 and ends the
		// acceptance.
		if (clientConfig.getFolder().isEmpty()) {
			agreeCguCb.onFunctionalError(new EQFunctionalException(17000, "Missing equalone_config configuration file, see the documentation to implement it"));
			return;
		}

		// Before the kernel is initialized, or in limited mode, there is no registry and no report
		// settings: the caller is told so instead of getting a NullPointerException.
		if (managerRegistry == null) {
			agreeCguCb.onFunctionalError(new EQFunctionalException(1001, "SDK is not initialized"));
			return;
		}

		// A report-data setting that is already stored wins; only when none exists is the client
		// config's data-collect flag used. Writing the value back means later calls find a stored
		// setting.
		boolean reportDataEnabled = (getKpiReporter().hasReportDataSetting() ? getKpiReporter().isReportDataEnabled() : clientConfig.getDataCollect());
		getKpiReporter().setReportDataEnabled(reportDataEnabled);

		KpiProviderService kpiProvider = managerRegistry.getKpiProvider();
		managerRegistry.getLicenseManager().acceptCgu(kpiProvider, agreeCguCb, clientConfig.getFolder(),
				cgu, -1, clientConfig.isAnonymous());
	}


	/**
	 * UnRegister BroadcastReceiver
	 */
	public final void unregisterReceivers() {
		// Each receiver is unregistered from the application context and nulled, so calling this
		// twice does not unregister twice.
		if(surveyReceiver != null) {
			getApplicationContext().unregisterReceiver(surveyReceiver);
			surveyReceiver = null;
		}

		if(smsReceiver != null) {
			getApplicationContext().unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}

		// The KPI callback is passed to the provider's updateProviderStatus and cleared only when
		// a registry exists; otherwise the field keeps its value.
		if(kpiListener != null && managerRegistry != null) {
			managerRegistry.getKpiProvider().updateProviderStatus(kpiListener);
			kpiListener = null;
		}
	}

	/**
	 * Stops the foreground service and the receivers, then notifies the registry of the event
	 * @param kpiEvent EQKpiEvents
	 */
	@Override
	public void onBootEvent(EQKpiEvents kpiEvent) {
		// This is the same teardown as performStop, except the foreground service is stopped
		// first, and no KERNEL_STOP KPI, status change or listener callback follows.
		stopForegroundService(getApplicationContext());
		if (serviceManager != null) {
			serviceManager.clearAll();
		}

		if(coreKernel != null) {
			coreKernel.reload();
		}
		unregisterReceivers();

		if(managerRegistry != null) {
			managerRegistry.stopServices(kpiEvent);
		}

	}

	/**
	 * Register BroadcastReceiver on Survey + SMS
	 */
	private void registerReceivers() {
		LogHelper.info("V3D-EQ-KERNEL", "registerReceivers");

		// Broadcast for Survey answers
		surveyReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				LogHelper.info("V3D-EQ-KERNEL", "Receive Broadcast for Survey Answers");

				if (EQSurveyFactory.getSurveySlmBroadcastName().equals(intent.getAction())) {
					EQSurveyInfo surveyInfo = EQSurveyFactory.getSurveyInfoFromIntent(intent);

					// Check all references
					if (surveyInfo == null || getSessionForSurvey(EqKernel.this) == null) {
						LogHelper.warn("V3D-EQ-KERNEL", "Try to save Kpi without Informations");
						return;
					}
					surveyInfo.populateKpi(getSessionForPopulate(EqKernel.this));
				}
			}
		};
		getApplicationContext().registerReceiver(surveyReceiver,
				new IntentFilter(EQSurveyFactory.getSurveySlmBroadcastName()));

		// Register broadcast for sms receiver
		smsReceiver = new EQTechnicalSmsReceiver();
		// SMS reception goes to EQTechnicalSmsReceiver through the platform SMS_RECEIVED
		// broadcast.
		getApplicationContext().registerReceiver(smsReceiver,
				new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

		// Observe power off event and notify manager
		kpiListener = new KpiProviderCallback() {
			@Override
			public HashSet<EQKpiEvents> getEvents() {
				// Only DEVICE_POWER_OFF is requested, which matches the single event
				// onEventReceived acts on.
				HashSet<EQKpiEvents> events = new HashSet<>(1);
				events.add(EQKpiEvents.DEVICE_POWER_OFF);
				return events;
			}

			@Override
			public void onEventReceived(EQKpiEvents eqKpiEvents, long timeReceived, boolean isRegular, EQKpiEventInterface eqKpiEventInterface, EQSnapshotKpi eqSnapshotKpi) {
				if(eqKpiEvents == EQKpiEvents.DEVICE_POWER_OFF) {
					// With a registry, a POWER_OFF boot KPI is posted and the registry's services
					// stop with the same event; without one, the event is dropped.
					if(getSessionForPowerOff(EqKernel.this) != null) {
						// Generate KpiBoot
						Bundle bundle = new Bundle();
						bundle.putSerializable("isResult", false);

						EQWelraTor kpiBoot = KpiBuilder.getInstance().createWelraTor(EQBootFlag.POWER_OFF, getSessionForWelraTor(EqKernel.this).getKpiProvider());
						KpiRequest kpiRequest = new KpiRequest(kpiBoot, bundle);
						KpiPoster.postEnvelope(kpiRequest, getSessionForStopKpi(EqKernel.this));

						getSessionForKpiEvents(EqKernel.this).stopServices(eqKpiEvents);
					}
				}
			}

			@Override
			public String getId() {
				return  "KERNEL" ;
			}
		};

		// The callback is handed to the provider only when a registry exists, but the field is set
		// either way, so unregisterReceivers still sees it.
		if(managerRegistry != null) {
			managerRegistry.getKpiProvider().applyConfigChange(kpiListener);
		}

	}

	/**
	 * Each of the six static getters below returns the kernel's managerRegistry as it is at the
	 * moment of the call. The anonymous listeners above use them rather than reading the field
	 * directly.
	 */
	public static ManagerRegistry getSessionForSurvey(EqKernel kernel) {
		return kernel.managerRegistry;
	}

	public static ManagerRegistry getSessionForPopulate(EqKernel kernel) {
		return kernel.managerRegistry;
	}

	public static ManagerRegistry getSessionForPowerOff(EqKernel kernel) {
		return kernel.managerRegistry;
	}

	public static ManagerRegistry getSessionForWelraTor(EqKernel kernel) {
		return kernel.managerRegistry;
	}

	public static ManagerRegistry getSessionForStopKpi(EqKernel kernel) {
		return kernel.managerRegistry;
	}

	public static ManagerRegistry getSessionForKpiEvents(EqKernel kernel) {
		return kernel.managerRegistry;
	}
}
