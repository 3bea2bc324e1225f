package app.kpi2;

import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketSummary;

import app.scoring.ShooterConfig;
import anonymous.AnonymousConfig;
import kpi4.ShooterKpiMapper;
import app.metrics.KpiColumns;
import shooter.termination.Termination;

/**
 * This class is responsible of building a shooter KPI part based on a test information
 */
public final class ShooterKpiBuilder implements KpiColumns {

    /**
     * The shooter configuration
     */
    public final ShooterConfig config;

    /**
     * The session ID for filling the KPI details
     */
    public final String sid;

    /**
     * The type of the test
     */
    public final String typeTest;

    /**
     * The configuration passed to the result mapper
     */
    public final AnonymousConfig anonymousConfig;

    /**
     * Whether SID with details was required for this KPI builder
     */
    public final boolean withDetail;

    public ShooterKpiBuilder(ShooterConfig config, String sid, String typeTest, AnonymousConfig anonymousConfig, boolean withDetail) {
        this.config = config;
        this.sid = sid;
        this.typeTest = typeTest;
        this.anonymousConfig = anonymousConfig;
        this.withDetail = withDetail;
        // The mapper instance is created and discarded.
        new ShooterKpiMapper();
    }

    /**
     * Build a shooter KPI part.
     * The part can be completed later with the {@link #complete(ShooterKpiPart, ShooterResult, Termination)} method.
     *
     * @param startTime the start time (in ms since epoch according to the client calling this method)
     * @param sessionTime the session time
     * @param summary the socket summary
     * @param termination the returned termination
     * @param result the shooter result
     * @return a built KPI part
     */
    public ShooterKpiPart build(long startTime, long sessionTime, ShooterSocketSummary summary, Termination termination, ShooterResult result) {
        ShooterKpiPart part = new ShooterKpiPart();
        part.setTypeTest(typeTest);
        part.setUrl(config.getHost());
        part.setPort(config.getPort());
        part.setNumberSocketsConfiguration(config.getSocketCount());
        part.setDirection(config.getDirection().getDataKey());
        part.setSize(config.getVolume());
        part.setSid(sid);
        part.setSessionTime(sessionTime);
        part.setScoreModule(config.getStepId());

        // Access time
        if (summary.getMinTime() > 0) {
            part.setServiceAccess(summary.getMinTime() - startTime);
        }

        part.setThroughputTypeId(config.getDirection().getDataKey());

        // Without a non-empty result the volume falls back to the socket total; with one, the mapper is
        // expected to fill it.
        if (result != null && !result.isEmpty()) {
            // Complete the part
            applyResult(part, result);
        } else {
            // Without a result, fallback to the socket volume
            part.setVolume(summary.getTotalKb());
        }

        // Ending values: termination
        part.setEndId(termination.getCode());
        part.setTerminaisonCode(termination.getMessage());

        return part;
    }

    /**
     * Complete the computation of a KPI part
     *
     * @param part        the part to complete
     * @param result      the result of the parsing
     * @param termination the termination of the operation
     * @return the updated part for convenience
     */
    public ShooterKpiPart complete(ShooterKpiPart part, ShooterResult result, Termination termination) {
        if (termination != null) {
            // Ending values
            part.setEndId(termination.getCode());
            part.setTerminaisonCode(termination.getMessage());
        }
        if (result != null) {
            // Complete the part
            applyResult(part, result);
        }

        return part;
    }

    /**
     * Apply the values fetched from the shooter result
     *
     * @param part   the KPI part to fill in with the result values
     * @param result the result of the shooter test
     */
    public final void applyResult(ShooterKpiPart part, ShooterResult result) {
        // An empty result leaves the part untouched rather than passing it to the mapper.
        if (!result.isEmpty()) {
            result.getMapper().fillPart(part, result, config, anonymousConfig, withDetail);
        }
    }

    /**
     * This constructor sets an empty session id and no test type, and ignores the given
     * withDetail, always storing false.
     */
    public ShooterKpiBuilder(ShooterConfig config, AnonymousConfig anonymousConfig, boolean withDetail) {
        this.sid = "";
        this.config = config;
        this.anonymousConfig = anonymousConfig;
        this.typeTest = null;
        this.withDetail = false;
    }
}
