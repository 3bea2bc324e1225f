package pause;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.model.scenario.step.PauseStepConfig;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.resource.Resource;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import java.util.ArrayList;

import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import app.log.LogHelper;
import host.ExecutorHost;
import kpi.provider.KpiProviderService;

/**
 * Runs a pause step: waits for the configured duration (seconds), then ends the step without a
 * KPI.
 */
public class PauseStepExecutor extends EQBaseStepExecutor {

    private final Runnable endOfPause = new Runnable() {
        @Override
        public void run() {
            finish(null, System.currentTimeMillis());
        }
    };

    public PauseStepExecutor(Context context, PauseStepConfig config, AnonymousConfig anonymousConfig, ExecutorHost host,
                             ManagerRegistry registry, KpiProviderService kpiService, Looper looper) {
        super(context, config, host, registry, kpiService, anonymousConfig, looper);
    }

    @Override
    public void executeTest(EQServiceMode mode, long delay, int count) {
        long duration = ((PauseStepConfig) stepConfig).getDuration() * 1000L;
        LogHelper.debug("V3D-EQ-SCENARIO", "Pause for " + duration + " ms");
        onStepReady();
        handler.postDelayed(endOfPause, Math.max(0L, duration));
    }

    /**
     * Ends the pause at once.
     */
    @Override
    public boolean runStep(String reason) {
        handler.removeCallbacks(endOfPause);
        finish(null, System.currentTimeMillis());
        return true;
    }

    @Override
    public ArrayList<Resource> getResources() {
        // A pause holds no resource.
        return new ArrayList<>();
    }

    @Override
    public EQKpiBase createSkippedKpi(EQServiceMode mode, long delay, int occurence, String reason) {
        return null;
    }

    @Override
    public EQKpiBase createCancelledKpi(EQServiceMode mode, long delay, int occurence, String reason) {
        return null;
    }
}
