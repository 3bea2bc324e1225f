package host;

import com.v3d.zalveren.external.manager.result.data.full.EQFtpData;
import com.v3d.zalveren.external.manager.result.data.full.EQHttpData;
import com.v3d.zalveren.external.manager.result.data.full.EQMmsData;
import com.v3d.zalveren.external.manager.result.data.full.EQScoringData;
import com.v3d.zalveren.external.manager.result.data.full.EQShooterData;
import com.v3d.zalveren.external.manager.result.data.full.EQSmsData;
import com.v3d.zalveren.external.manager.result.data.full.EQVoiceData;
import com.v3d.zalveren.external.manager.result.data.full.EQWebData;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;

/**
 * What a scenario hands to the executors of its steps: whether the KPIs that the steps produce
 * are published as results (a silent scenario publishes none).
 */
public class ExecutorHost {

    public final boolean silent;

    public ExecutorHost() {
        this(false);
    }

    public ExecutorHost(boolean silent) {
        this.silent = silent;
    }

    public boolean shouldPublish(EQKpiInterface kpi) {
        return kpi != null && !silent;
    }

    /**
     * End id of a step that did not start because its conditions were not met (no network, no
     * data, ...); every step executor's createSkippedKpi uses it.
     */
    public static final int END_ID_SKIPPED = 2;

    /**
     * End id of a cancelled step.
     */
    public static final int END_ID_CANCELLED = 5;

    /**
     * Retries of one step after which the scenario moves on; with the scheduler's backoff
     * (3 h, 6 h, 12 h) a skipped step is tried again for about a day.
     */
    public static final int MAX_RETRIES = 3;

    /**
     * Retry rule of the scheduled (SSM) scenarios: a step that was skipped is planned again, until
     * it has been retried MAX_RETRIES times.
     *
     * @param kpi      the KPI the step ended with
     * @param attempts the retries already made for this step
     */
    public static boolean shouldRetry(EQKpiInterface kpi, int attempts) {
        return attempts < MAX_RETRIES && getErrorCode(kpi) == END_ID_SKIPPED;
    }

    /**
     * @return the termination code (end id) of the KPI, -1 for a KPI that has none
     */
    public static int getErrorCode(EQKpiInterface kpi) {
        if (kpi instanceof EQHttpData) {
            return ((EQHttpData) kpi).getTerminationCode();
        } else if (kpi instanceof EQFtpData) {
            return ((EQFtpData) kpi).getTerminationCode();
        } else if (kpi instanceof EQWebData) {
            return ((EQWebData) kpi).getTerminationCode();
        } else if (kpi instanceof EQScoringData) {
            return ((EQScoringData) kpi).getTerminationCode();
        } else if (kpi instanceof EQShooterData) {
            return ((EQShooterData) kpi).getTerminationCode();
        } else if (kpi instanceof EQVoiceData) {
            return ((EQVoiceData) kpi).getTerminationCode();
        } else if (kpi instanceof EQSmsData) {
            return ((EQSmsData) kpi).getTerminationCode();
        } else if (kpi instanceof EQMmsData) {
            return ((EQMmsData) kpi).getTerminationCode();
        }
        return -1;
    }

    /**
     * @return what the termination code of the KPI means for the retry rule
     */
    public static String getErrorMessage(EQKpiInterface kpi) {
        final int code = getErrorCode(kpi);
        if (code == END_ID_SKIPPED) {
            return "skipped";
        } else if (code == END_ID_CANCELLED) {
            return "cancelled";
        } else if (code < 0) {
            return "no termination code";
        }
        return "ended";
    }
}
