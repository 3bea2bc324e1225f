/*
 * Runs one outgoing voice-call test step on its own thread and reports its progress and final
 * voice KPI through the step handler. After run(), a timer starts the call two seconds later while
 * a second timer reports the elapsed seconds. When the start timeout fires, the call is hung up
 * and an end timer waits before finalizing. Meanwhile kpiHandler, registered on the kernel's KPI
 * provider in the constructor, collects hang-up KPIs into waitingKpisList and sets callConnected.
 * Finalizing or aborting picks the collected KPI whose number matches the configured one, or else
 * sends a cancelled KPI carrying terminationCauseSb.
 */
package voice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;

import app.kernel.EqKernel;
import app.kernel.KpiBuilder;
import app.agent2.ManagerRegistry;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.VoiceStepConfig;
import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;
import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallHangup;
import com.v3d.zalveren.internal.provider.events.EQVoiceCallStarted;

import kernel.KernelManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kpi.provider.KpiProviderCallback;
import kpi.provider.KpiProviderService;

import permission.PermissionChecker;
import com.v3d.zalveren.internal.kpi.part.EQVoiceKpiPart;

public class VoiceTask extends Thread {
	private static final String TAG = "V3D-EQ-VOICE-CALL-TASK";

	public final PermissionChecker permissionContext;
	public final Context context;
	public final VoiceKpiHandler stepHandler;
	public final VoiceStepConfig stepConfig;
	public final EQServiceMode mode;
	public final KpiProviderService kpiRegistry;
	/**
	 * Set only when the kernel is in status 40 and has a session; it stays null otherwise, which
	 * unregisterHandler checks before using it.
	 */
	public KpiProviderService registryAtStart;
	public EQVoiceKpi kpi;
	public long scenarioId;
	/**
	 * Seconds counter reported by the duration timer; stopDurationTimer resets it to 0.
	 */
	public int elapsed = 0;
	public Boolean timedOut;
	public Timer initCallTimer;
	public Timer startTimeoutTimer;
	public Timer durationTimer;
	public Timer endCallTimer;
	/**
	 * Set to true by kpiHandler only when a started event is outgoing and its number matches the
	 * step's number; when false, abort and finalize unregister the handler themselves.
	 */
	public boolean callConnected;
	/**
	 * Hang-up KPIs received by kpiHandler, each added once because of the contains check; the
	 * handler thread guards it with synchronized while finalizeVoiceTask reads it.
	 */
	public final ArrayList<EQVoiceKpi> waitingKpisList = new ArrayList<>();
	/**
	 * Collects every package that answered ACTION_CALL plus any cancel cause; on a cancelled end
	 * it becomes the KPI termination code.
	 */
	public StringBuilder terminationCauseSb = new StringBuilder();

	public static final ArrayList<String> forcePackages = new ArrayList<>();

	static {
		// packages the call intent is pinned to when one of them handles ACTION_CALL
		forcePackages.add("com.android.phone");
		forcePackages.add("com.android.server.telecom");
	}

	/**
	 * Constructor, registers the KPI handler on the running kernel's KPI provider
	 * 
	 * @param context
	 * @param mode
	 * @param stepHandler
	 * @param stepConfig
	 * @param kpi
	 * @param kpiRegistry
	 * @param permissionContext
	 */
	public VoiceTask(Context context, EQServiceMode mode,
			VoiceKpiHandler stepHandler, VoiceStepConfig stepConfig,
			EQVoiceKpi kpi, KpiProviderService kpiRegistry,
			PermissionChecker permissionContext) {
		super();

		this.context = context;
		this.mode = mode;
		this.kpi = kpi;
		this.scenarioId = kpi.getScenarioId();
		this.stepHandler = stepHandler;
		this.stepConfig = stepConfig;
		this.permissionContext = permissionContext;
		this.timedOut = false;
		this.callConnected = false;
		this.kpiRegistry = kpiRegistry;

		// kpiHandler is an instance field initializer, so it is already built when this
		// constructor body registers it.
		try {
			EqKernel kernelImplementation = (EqKernel) KernelManager
					.getInstance().getOrCreateKernel(KernelMode.FULL, false);
			if (null != kernelImplementation
					&& kernelImplementation.status == 40) {
				ManagerRegistry registry = kernelImplementation.getSession();
				if (null != registry) {
					registryAtStart = registry.getKpiProvider();
					if(registryAtStart.applyConfigChange(kpiHandler)) {
						LogHelper.verbose(TAG,	"Successfully registered VoiceKpiHandler");
					} else {
						LogHelper.verbose(TAG,	"Failed to register VoiceKpiHandler");
					}
				}
			}
		}catch (UnsupportedOperationException e) {
			LogHelper.debugException(TAG, e, "");
		}

	}
	/**
	 * Passes the handler to updateProviderStatus on the provider captured at construction; a true
	 * result is logged as unregistered, a null provider or false result as a failure, and both
	 * exceptions are only logged.
	 */
	public final void unregisterHandler() {
		try {
			if(registryAtStart != null && registryAtStart.updateProviderStatus(kpiHandler)) {
				LogHelper.debug(TAG, "CallBack successfully unregistered");
			} else {
				LogHelper.debug(TAG, "Failed to unregister CallBack");
			}
		}catch (UnsupportedOperationException e) {
			LogHelper.debugException(TAG, e, "");
		} catch (IllegalArgumentException e) {
			LogHelper.debug(TAG, "Failed to unregister Callback : " + e);
		}
	}
	/**
	 * Cancelling stops the per-second ticks; the Timer cannot be rescheduled, so initCall always
	 * creates a new one.
	 */
	public final void stopDurationTimer() {
		elapsed = 0;

		if (null != durationTimer) {
			durationTimer.cancel();
		}
	}

	/**
	 * Any earlier start timeout is cancelled first so only one is pending; timeoutSeconds of 30
	 * schedules the task after 30 * 1000 = 30000 ms.
	 */
	public final void armStartTimeout(final int timeoutSeconds) {
		stopStartTimeoutTimer();
		
		synchronized (timedOut) {
			timedOut = false;
		}

		startTimeoutTimer = new Timer("TIMER_VoiceTask_StartTimeout_" + System.currentTimeMillis());
		// On expiry the call is hung up and the end timer is started, which later leads to
		// finalizeVoiceTask.
		startTimeoutTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				LogHelper.info(TAG, "Timeout!");
				synchronized (timedOut) {
					timedOut = true;
				}
				stopCall();
				startEndCallTimer();
			}
		}, timeoutSeconds * 1000);
	}

	/**
	 * Timers are cancelled before hanging up so no pending timeout or end task can also finalize
	 * the step after the abort.
	 */
	public void abortCall(String cancelCause) {
		LogHelper.verbose(TAG, "Abort call reason:" + cancelCause);
		stopTimers();
		stopCall();
		abortVoiceTask(cancelCause);
	}

	/**
	 * Place a call to the given phone number
	 * 
	 * @param phoneNumber
	 * @param timeOut
	 */
	public final void placeCall(String phoneNumber, int timeOut) {

		// prepare intent
		Intent intent = buildCallIntent(phoneNumber);

		// A null intent (no matching dialer package) or a non-positive timeout ends the step as
		// cancelled without arming the timeout or starting any activity.
		if ((null == intent) || timeOut <= 0) {
			endVoiceTask(true, "");
		} else {
			armStartTimeout(timeOut);

			// start call activity
			context.getApplicationContext().startActivity(intent);
		}
	}

	/**
	 * Ends the step and sends the KPI, marked as cancelled when requested
	 */
	public final void endVoiceTask(boolean canceled, String cancelCause) {
		// State 500 is sent before the KPI is filled in and passed to the step handler.
		LogHelper.debug(TAG, "endVoiceTask()");

		// send step state
		stepHandler.sendState(500);

		terminationCauseSb.append(cancelCause);
		kpi.setScenarioId(scenarioId);
		kpi.setMode(mode);
		// the call did not run: mark the KPI as cancelled with the collected cause
		if (canceled) {
			LogHelper.verbose(TAG, "No Call running, we failed to start the call, send cancel step");
			// On cancel, sendFullEndParts runs on the KPI first, then the end id is set to the
			// cancel value and the termination code to the collected causes.
			KpiBuilder.getInstance().sendFullEndParts(kpi, kpiRegistry);
			kpi.getVoiceKpiPart().setEndId(EQVoiceKpiPart.END_ID_CANCEL);
			kpi.getVoiceKpiPart().setTerminaisonCode(terminationCauseSb.toString());
		}
		// send event
		stepHandler.sendKpi(kpi);
	}

	/**
	 * Stop timers
	 */

	public final void stopStartTimeoutTimer() {
		if (null != startTimeoutTimer) {
			startTimeoutTimer.cancel();
		}
	}

	public final void stopInitCallTimer() {
		if (null != initCallTimer) {
			initCallTimer.cancel();
		}
	}

	/**
	 * Before the cancelled end, the current KPI is swapped for the last waiting KPI whose number
	 * matches the step's, keeping the current iteration and copying its recorded number into the
	 * phone number.
	 */
	public final void abortVoiceTask(String cancelCause) {
		LogHelper.verbose(TAG, "abortVoiceTask()");
		if (!waitingKpisList.isEmpty()) {
			for (EQVoiceKpi kpiWaited : waitingKpisList) {
				if (PhoneNumberUtils.compare(kpiWaited.getVoiceKpiPart().getPhoneNumberForSSM(),
						stepConfig.getPhoneNumber())) {
					kpiWaited.setIteration(kpi.getIteration());
					kpi = kpiWaited;
					kpi.getVoiceKpiPart().setPhoneNumber(kpi.getVoiceKpiPart().getPhoneNumberForSSM());
				}
			}
		}
		// stop step state
		endVoiceTask(true, cancelCause);

		// stoping kpi provider
		if(!callConnected) {
			// When callConnected is true the handler stays registered, so a later hang-up event
			// can still reach it.
			unregisterHandler();
		}

	}

	/**
	 * Start a call
	 * 
	 * @param phoneNumber
	 * @param timeOut
	 */
	public final void startCall(String phoneNumber, int timeOut) {
		LogHelper.verbose(TAG, "start call (" + phoneNumber + ", " + timeOut + ")");

		// send step state
		stepHandler.sendState(100);

		// check permission
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
				&& (!permissionContext.isGranted(Manifest.permission.ANSWER_PHONE_CALLS))) {
			// On Android P and later, a missing ANSWER_PHONE_CALLS permission ends the step as
			// cancelled before any call is placed, since stopCall needs it there to hang up.
			endVoiceTask(true, "Missing android.permission.ANSWER_PHONE_CALLS permission");
		} else {
			// place call
			placeCall(phoneNumber, timeOut);
		}
	}

	/**
	 * Build call intent
	 * 
	 * @param phoneNumber
	 * @return the call intent pinned to a known package, or null if none handles it
	 */
	public final Intent buildCallIntent(String phoneNumber) {
		// Queries every activity that handles ACTION_CALL for a tel: URI and pins the intent to a
		// package from forcePackages. For example, results com.android.phone and
		// com.example.dialer append "com.android.phone,com.example.dialer," to terminationCauseSb
		// and pin com.android.phone.
		PackageManager pm = context.getApplicationContext().getPackageManager();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		String forcePackage = "";
		boolean forcePkgInList = false;
		List<ResolveInfo> callPkgs;

		callPkgs = pm.queryIntentActivities(intent, 0);
		LogHelper.debug(TAG, "list apps used Intent ACTION_CALL count:" + callPkgs.size());

		if (callPkgs.size() > 0) {
			for (ResolveInfo ri : callPkgs) {
				final String packageName = ri.activityInfo.packageName;
				LogHelper.info(TAG, "found package : " + packageName);
				terminationCauseSb.append(packageName).append(",");

				LogHelper.verbose(TAG, packageName);
				// If both listed packages are present, the later one in query order is kept.
				if (forcePackages.contains(packageName)) {
					forcePkgInList = true;
					forcePackage = packageName;
				}
			}

			// Any result set without a listed package yields null, so placeCall cancels the step.
			if (forcePkgInList && (forcePackage.length() > 0)) {
				LogHelper.info(TAG, forcePackage + " is force package on intent for Voice test");
				intent.setPackage(forcePackage);
			} else {
				LogHelper.info(TAG,
						"No official android package found on Package list on device.");
				return null;
			}
		} else {
			terminationCauseSb.append("No package Found to start a call");
			LogHelper.info(TAG, "No application detected for start CALL");
			return null;
		}

		return intent;
	}

	/**
	 * Stop the call
	 */
	@SuppressLint("MissingPermission")
	public final void stopCall() {
		LogHelper.verbose(TAG, "stop call");

		// send step state
		stepHandler.sendState(300);

		// stop timer
		stopDurationTimer();

		// From Android P on, the call is ended through TelecomManager, and only when
		// ANSWER_PHONE_CALLS is granted; without it nothing is hung up.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			TelecomManager tm = (android.telecom.TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
			if (permissionContext.isGranted(Manifest.permission.ANSWER_PHONE_CALLS)) {
				LogHelper.verbose(TAG, "endCall()");
				tm.endCall();
			}
		} else {
			// Before P the ITelephony endCall is reached by reflection: the "phone" service binder
			// from ServiceManager is wrapped by the first nested class of ITelephony, and any
			// failure is only logged.
			try {
				// fetch objects
				Class<?> ITelephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
				Class<?> ITelephonyStub = ITelephonyClass.getClasses()[0];
				Class<?> ServiceManagerClass = Class.forName("android.os.ServiceManager");
				Class<?> ServiceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");

				// fetch methods
				Method getService = ServiceManagerClass.getMethod("getService", String.class);
				Method asInterface = ServiceManagerNativeClass.getMethod("asInterface", IBinder.class);

				// fetch ITelephony binder
				Binder binder = new Binder();
				binder.attachInterface(null, "fake");
				Object asInterfaceInstance = asInterface.invoke(null, binder);
				IBinder telephonyBinder = (IBinder) getService.invoke(asInterfaceInstance, "phone");

				// get ITelephony instance
				Method asInterfaceInTelephony = ITelephonyStub.getMethod("asInterface", IBinder.class);
				Object telephonyInstance = asInterfaceInTelephony.invoke(null, telephonyBinder);

				// end call
				Method endCall = ITelephonyClass.getMethod("endCall");
				endCall.invoke(telephonyInstance);

			} catch (Exception e) {
				LogHelper.debugException(TAG, e, "FATAL ERROR: could not connect to telephony subsystem");
			}
		}

	}

	/**
	 * Stop all timers
	 */
	public final void stopTimers() {
		LogHelper.verbose(TAG, "stop timers");
		stopStartTimeoutTimer();
		stopInitCallTimer();
		stopDurationTimer();
		// endCallTimer is nulled after cancel so startEndCallTimer builds a new one, since a
		// cancelled java.util.Timer throws IllegalStateException on schedule.
		if (null != endCallTimer) {
			endCallTimer.cancel();
			endCallTimer = null;
		}
	}

	/**
	 * Finalize voice task:
	 * Iterate over call list and check if it contains our call. If yes send its KPI,
	 * otherwise send a cancelled KPI. Unregister the handler if no call was connected.
	 */
	public final void finalizeVoiceTask() {
		// Timers are stopped first so no duration tick or timeout runs during finalization. If
		// several waiting KPIs match the number, the last one in the list is sent.
		LogHelper.verbose(TAG,"finalizeVoiceTask()");
		stopTimers();
		if (!waitingKpisList.isEmpty()) {
			boolean kpiReceived = false;
			synchronized (waitingKpisList) {
				for (EQVoiceKpi kpiWaited : waitingKpisList) {
					if (PhoneNumberUtils.compare(kpiWaited.getVoiceKpiPart().getPhoneNumberForSSM(),
							stepConfig.getPhoneNumber())) {
						// The received KPI takes the step's iteration so it replaces the step KPI
						// without losing that count.
						kpiWaited.setIteration(kpi.getIteration());
						kpi = kpiWaited;
						kpi.getVoiceKpiPart().setPhoneNumber(kpi.getVoiceKpiPart().getPhoneNumberForSSM());
						kpiReceived = true;
					}
				}
			}
			if (kpiReceived) {
				LogHelper.verbose(TAG, "Found our call in the call list, we need to send it");
				endVoiceTask(false, null);
			} else {
				endVoiceTask(true, "Start Call Failed");
			}
		} else {
			LogHelper.debug(TAG, "No Calls in List");
			endVoiceTask(true, "Start Call Failed");
		}
		// Unregisters only if no matching outgoing call started; otherwise the hang-up branch of
		// kpiHandler is left to do it.
		if(!callConnected) {
			unregisterHandler();
		}
	}

	/**
	 * Thread entry point
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		LogHelper.verbose(TAG, "run()");

		// send step state
		stepHandler.sendState(0);
		// State 0 is sent on this thread, but the call itself starts later on the init timer's
		// thread.
		initCall();
	}

	/**
	 * Init voice task
	 */
	public final void initCall() {
		LogHelper.verbose(TAG, "init call");

		// schedule the call start
		stopInitCallTimer();
		// The call starts 2000 ms after run(), using the configured number and timeout in seconds.
		initCallTimer = new Timer("TIMER_VoiceTask_StartInitCall_"
				+ System.currentTimeMillis());
		initCallTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				LogHelper.info(TAG, "start timer init");
				startCall(stepConfig.getPhoneNumber(), stepConfig.getTimeOut());
			}

		}, 2_000L);

		// start duration timer
		stopDurationTimer();
		durationTimer = new Timer("TIMER_VoiceTask_StartDuration_" + System.currentTimeMillis());
		// The first tick fires at once with 0, then each second sends 1, 2, 3 and so on until
		// stopDurationTimer.
		durationTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				stepHandler.sendDuration(elapsed);
				elapsed++;
			}
		}, 0L, 1_000L);

	}

	public final void startEndCallTimer() {
		LogHelper.verbose(TAG, "startEndCallTimer");
		// start timer to check incoming kpi
		int durationEndCallTimer = stepConfig.getExtraTimeSlmVoiceComputation() + 10000;

		// An existing end timer is reused, so a second call before stopTimers schedules another
		// finalize on the same timer.
		if(null == endCallTimer) {
			endCallTimer = new Timer("TIMER_VoiceTask_StartTimeout_" + System.currentTimeMillis());
		}
		// send step state
		stepHandler.sendState(400);
		// Waits the configured extra time plus 10000 ms, for example 5000 + 10000 = 15000 ms, so
		// hang-up KPIs can arrive before finalizeVoiceTask reads the waiting list.
		endCallTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// stop step state
				finalizeVoiceTask();
			}
		}, durationEndCallTimer);

	}

	/**
	 * Subscribes to call-started and call-hangup events and is identified to the provider by a
	 * fixed id.
	 */
	public KpiProviderCallback kpiHandler = new KpiProviderCallback() {

		@Override
		public HashSet<EQKpiEvents> getEvents() {
			HashSet<EQKpiEvents> events = new HashSet<>();
			events.add(EQKpiEvents.VOICE_CALL_HANGUP);
			events.add(EQKpiEvents.VOICE_CALL_STARTED);
			return events;
		}

		@Override
		public void onEventReceived(EQKpiEvents event, long timeStamp, boolean bathMode,
				EQKpiEventInterface eqKpiEvent, EQSnapshotKpi snapshotKpi) {
			// Events delivered with bathMode set are ignored entirely.
			if (bathMode) {
				return;
			}

			if (EQKpiEvents.VOICE_CALL_HANGUP == event) {
				EQVoiceKpi voiceKpiHangup = ((EQVoiceCallHangup) eqKpiEvent).getKpi();
				LogHelper.verbose(TAG, "Got SLM Voice Phone call End info in SSM Voice Task : "
						+ voiceKpiHangup + " ; call status : " + voiceKpiHangup.getVoiceKpiPart().getEndId()
						+ " ; phone Number = " + voiceKpiHangup.getVoiceKpiPart().getPhoneNumberForSSM());

				// A hang-up KPI still holding Integer.MAX_VALUE as its end id is given end id 6
				// and a termination code before it is stored.
				if (voiceKpiHangup.getVoiceKpiPart().getEndId() == Integer.MAX_VALUE) {
					voiceKpiHangup.getVoiceKpiPart().setEndId(6);
					voiceKpiHangup.getVoiceKpiPart().setTerminaisonCode("Call ended before hang up");
				}

				synchronized (waitingKpisList) {
					if (!waitingKpisList.contains(voiceKpiHangup)) {
						LogHelper.debug(TAG, "Add Voice Kpi to waiting list");
						waitingKpisList.add(voiceKpiHangup);
					}
				}
				// A hang-up for the step's own number unregisters the handler. Any other number is
				// posted at once as a result envelope through the provider's KPI context, so it is
				// not lost.
				if (PhoneNumberUtils.compare(stepConfig.getPhoneNumber(),
						voiceKpiHangup.getVoiceKpiPart().getPhoneNumberForSSM())) {
					// this call is concerned by this step, unregister the handler
					unregisterHandler();
				} else {
					// this call is not concerned by this step => send the KPI without unregistering the handler
					LogHelper.debug(TAG,
							"Receive an end call information about a different phone number that the one concerned by this step");
					Bundle bundleCall = new Bundle();
					bundleCall.putSerializable("isResult", true);
					KpiPoster.postEnvelope(new KpiRequest(voiceKpiHangup, bundleCall), kpiRegistry.getKpiContext());
				}
			} else if (EQKpiEvents.VOICE_CALL_STARTED == event) {
				stepHandler.sendState(200);
				EQVoiceCallStarted voiceKpiCallStart = (EQVoiceCallStarted) eqKpiEvent;
				LogHelper.verbose(TAG, "Got SLM Voice Phone call Start info in SSM Voice Task : "
						+ voiceKpiCallStart + " ; phone Number : " + voiceKpiCallStart.getPhoneNumber()
						+ " ; direction : " + voiceKpiCallStart.getDirection());
				// it is our call
				if (PhoneNumberUtils.compare(stepConfig.getPhoneNumber(), voiceKpiCallStart.getPhoneNumber())
						&& (voiceKpiCallStart.getDirection().equals(EQDirection.OUTGOING))) {
					// Only a matching outgoing start sets the flag; state 200 is sent for every
					// start event, including other calls.
					callConnected = true;
				}
			}
		}

		@Override
		public String getId() {
			return "EQVoiceTask";
		}
	};

}
