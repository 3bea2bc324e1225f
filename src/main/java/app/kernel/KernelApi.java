/*
 * Exposes the full-mode kernel through static methods, and each call fetches the FULL kernel from
 * KernelManager again and forwards to it. initContext initializes KernelManager and creates the
 * kernel. The init variants pass a listener, a state flag and an optional notification to it, and
 * start, stop, status and release calls follow the same path. A shared lock serializes only
 * initContext and the init variants; the other calls take no lock.
 */
package app.kernel;

import android.app.Notification;
import android.content.Context;

import com.v3d.zalveren.internal.kernel.KernelMode;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import app.agent2.ServiceBase;
import app.log.LogHelper;
import callbacks.TestStateListener;
import kernel.KernelManager;
import license.agreement.LicenseListener;

public class KernelApi{

    /** Synchronize object for static variable*/
    public static final Object lock = new Object();

    /**
     * The FULL-mode kernel is cast to EqKernel; a different Kernel subclass registered under that
     * mode would throw ClassCastException.
     */
    public static EqKernel getInstance() {
        return (EqKernel) KernelManager.getInstance().getKernel(KernelMode.FULL);
    }

    /**
     * Returns the manager registered under the given key, or null
     */
    public static ServiceBase getManager(String pKey) {
        LogHelper.verbose("V3D-EQ-KERNEL-API", "getManager() : " + pKey) ;
        // Unknown keys return null. Known keys dereference getSession() directly, so they require
        // the kernel's registry to exist.
        switch (pKey) {
            case "debug_manager":
                return getInstance().getSession().getDebugManager();
            case "permission_manager":
                return getInstance().getSession().getPermissionManager();
            case "results_manager":
                return getInstance().getSession().getResultsManager();
            case "device_information_manager":
                return getInstance().getSession().getDeviceInformationManager();
            case "alerting_manager":
                return getInstance().getSession().getAlertingManager();
            case "comlink_manager":
                return getInstance().getSession().getComlinkManager();
            case "agent_info_manager":
                return getInstance().getSession().getAgentInfo() ;
            case "agent_settings_manager":
                return getInstance().getSession().getAgentSettings() ;
            case "survey_manager":
                return getInstance().getSession().getSurveyManager();
            case "scenario_manager":
                return getInstance().getSession().getScenarioManager();
            case "applications_statistics_manager":
                return getInstance().getSession().getApplicationsStatisticsManager() ;
            case "user_interface_data_manager":
                return getInstance().getSession().getUserInterfaceDataManager() ;
            case "agreement_manager":
                return getInstance().getSession().getAgreementManager();
            case "fenravan_client_manager":
                return getInstance().getSession().getFenravanService();
            case "hands_free_detection_service":
                return getInstance().getSession().getHandsFreeDetectionService() ;
            case "ticket_manager":
                return getInstance().getSession().getTicketManager();
            default:
                return null;
        }
    }


    /**
     * SetUp
     * Initializes the kernel manager and creates the kernel instance.
     * @param context context
     */
    public static void initContext(Context context) {
        // Holding the lock keeps KernelManager setup and kernel creation from interleaving with
        // the init methods.
        synchronized (lock) {
            KernelManager.init(context);
            KernelApi.getInstance(); // creates the kernel instance
        }
    }

    /**
     * SetUp
     * Initialize Equalone's SDK without notification
     */
    public static void init(final TestStateListener listener) {
        // Passes false for generateState and no notification.
        initWithOptions(listener, false, null);
    }

    /**
     * SetUp
     * Initialize Equalone's SDK
     * @param testListener Listener
     * @param notification Notification
     */
    public static void initWithNotification(final TestStateListener testListener, final Notification notification) {
        // Passes true for generateState together with the notification.
        initWithOptions(testListener, true, notification);
    }

    /**
     *
     * @param testListener TestStateListener
     * @param generateState
     * @param notification Notification
     */
    public static void initWithOptions(final TestStateListener testListener, boolean generateState, final Notification notification) {
        LogHelper.info("V3D-EQ-KERNEL-API", "init Kernel API wait synchronize()");
        // The wait is logged before taking the lock, so a blocked init shows this line without the
        // thread line that follows it.
        synchronized (lock) {
            LogHelper.verbose("V3D-EQ-KERNEL-API", "init Kernel API() : Thread Name " + Thread.currentThread().getName()
                    + " (" + Thread.currentThread().getId() + ")");
            getInstance().init(testListener, generateState, notification);

        }
    }


    public static void acceptCgu(final String pCgu, LicenseListener licenseListener) {
        getInstance().acceptCgu(pCgu, licenseListener);
    }



    /**
     * SetUp
     */
    public static void setCallback(final TestStateListener testListener) {
        // EqKernel.setCallback ignores a null listener, so this call cannot clear one.
        getInstance().setCallback(testListener);
    }



    /**
     * Start method
     */
    public static boolean startKernel() {
        LogHelper.verbose("V3D-EQ-KERNEL-API", "start()");
        return getInstance().start();
    }

    /**
     * Stop method
     */
    public static boolean stopKernel(EQKpiEvents kpiEvents) {
        LogHelper.verbose("V3D-EQ-KERNEL-API", "stop() : " + kpiEvents);
        return getInstance().stop(kpiEvents);
    }

    public static int getStatus() {
        return getInstance().computeStatusCode();

    }

    /**
     * Releases the full kernel
     */
    public static void release() {
        LogHelper.verbose("V3D-EQ-KERNEL-API", "release()");
        // Releases through KernelManager directly rather than through getInstance, so no cast to
        // EqKernel happens.
        KernelManager.getInstance().release(KernelMode.FULL);
    }

}
