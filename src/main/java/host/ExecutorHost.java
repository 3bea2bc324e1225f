package host;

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
}
