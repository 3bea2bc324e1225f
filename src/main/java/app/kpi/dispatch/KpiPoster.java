/*
 * Routes a posted request by its runtime type: a RequestCopy is spooled directly, while a
 * KpiRequest is wrapped in a new RequestCopy, spooled, and then optionally saved as a result.
 * Spooling also pushes the KPI's GPS part into the GpsPositionHolder singleton and ends with
 * checkBootEvent. The methods are static, and the ManagerRegistry supplies the spooler and results
 * managers.
 */
package app.kpi.dispatch;

import static app.log.LogHelper.debug;
import static app.log.LogHelper.error;
import static app.log.LogHelper.verbose;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQWelraTor;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import app.agent2.ManagerRegistry;
import app.request2.BaseRequest;
import app.request2.KpiRequest;
import app.request2.RequestCopy;
import config.transition.GpsPositionHolder;

public class KpiPoster {

    public static void checkBootEvent(RequestCopy task) {
        if (task.getKpi() instanceof EQWelraTor) {
            ((EQWelraTor) task.getKpi()).getFlag();
            EQBootFlag bootFlag = EQBootFlag.UNKNOWN;
        }
    }

    public static void spoolEnvelope(RequestCopy task, ManagerRegistry ownerManager) {
        // A missing isSpoolerEnabled key counts as true, so the KPI is spooled unless the bundle
        // explicitly sets false.
        if (task.getBundle().getBoolean("isSpoolerEnabled", true)) {
            ownerManager.getSpoolerManager().saveKpi((EQKpiInterface) task.getKpi());
        }
        else {
            debug("SDK-EQ-KPI", "Envelop shouldn't be spooled : " + task.getKpi());
        }

        // Set the last GPS data gotten
        submitGpsInfo(task);

        // Runs after GPS submission on both the spooled and the unspooled paths.
        checkBootEvent(task);
    }

    public static void postEnvelope(BaseRequest envelope, ManagerRegistry ownerManager) {
        verbose("SDK-EQ-KPI", "Post envelop " + envelope.toString() + " Class type : " + envelope.getClass());

        // Only RequestCopy and KpiRequest are handled; any other BaseRequest is logged above and
        // otherwise dropped.
        if (envelope instanceof RequestCopy) {
            spoolEnvelope((RequestCopy) envelope, ownerManager);
        }
        else if (envelope instanceof KpiRequest) {
            finalizeTask((KpiRequest) envelope, ownerManager);
        }
    }

    public static void finalizeTask(KpiRequest task, ManagerRegistry ownerManager) {
        verbose("SDK-EQ-KPI", "finalizeTask()");

        // Spool KPI result
        spoolEnvelope(new RequestCopy(task), ownerManager);

        // Save result in case result is enabled
        if (task.getBundle().getBoolean("isResult")) {
            // Reached only when isResult is present and true, because getBoolean without a default
            // gives false for a missing key. With the spooler off, the KPI is marked sent before
            // it is saved. Any exception, such as a failed cast, is logged and not rethrown.
            try {
                // Mark as already sent when the spooler is disabled
                if (!task.getBundle().getBoolean("isSpoolerEnabled", true)) {
                    ((EQKpiBase) task.getKpi()).setSent(true);
                }

                // Store envelop
                ownerManager.getResultsManager().saveResult((EQKpiInterface) task.getKpi());
            } catch (Exception e) {
                error("SDK-EQ-KPI", "Failed to save result (" + e + ")");
            }
        }
    }

    /**
     * Submit GPS info to the GPS position holder if any.
     */
    public static void submitGpsInfo(RequestCopy task) {
        if (task.getKpi() != null && task.getKpi() instanceof EQKpiBase) {
            EQGpsKpiPart gpsInfo = ((EQKpiBase) task.getKpi()).getGpsInfos();
            // A null GPS part leaves the holder's previous position in place.
            if (gpsInfo != null) {
                GpsPositionHolder.getInstance().setPosition(gpsInfo);
            }
        }
    }

}
