package campaign;

/**
 * Saved position of a campaign (a scenario run): the step and iteration to resume at, the session
 * (scenario id) it belongs to, the time of its next launch and the retries spent on the current
 * step. The no-argument form is the state of a campaign with nothing saved: identifier -1,
 * first step of the first iteration, a new session id, no planned launch, no retry.
 */
public class CampaignState {

    private final int identifier;
    private final int stepIndex;
    private final int iterationIndex;
    private final long scenarioId;
    private final long nextLaunch;
    private final int retry;

    public CampaignState() {
        this(-1, 0, 1, System.currentTimeMillis(), -1L, 0);
    }

    public CampaignState(int identifier, int stepIndex, int iterationIndex, long scenarioId, long nextLaunch, int retry) {
        this.identifier = identifier;
        this.stepIndex = stepIndex;
        this.iterationIndex = iterationIndex;
        this.scenarioId = scenarioId;
        this.nextLaunch = nextLaunch;
        this.retry = retry;
    }

    /** Campaign identifier; -1 when nothing was saved */
    public int getIdentifier() {
        return identifier;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public int getIterationIndex() {
        return iterationIndex;
    }

    public long getScenarioId() {
        return scenarioId;
    }

    /** Time of the next launch in ms, -1 when none is planned */
    public long getNextLaunch() {
        return nextLaunch;
    }

    public int getRetry() {
        return retry;
    }

    @Override
    public String toString() {
        return "CampaignState(" + identifier + ", step " + stepIndex + ", iteration " + iterationIndex
                + ", session " + scenarioId + ", next " + nextLaunch + ", retry " + retry + ")";
    }
}
