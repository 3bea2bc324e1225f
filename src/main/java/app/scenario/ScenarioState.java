/*
 * Holds one immutable snapshot of a scenario's progress: identifier, step and iteration indexes,
 * scenario id, next launch value and retry count. All six fields are final and set only by the
 * constructors, and the getters and toString only read them, so a changed state needs a new
 * instance.
 */
package app.scenario;

public final class ScenarioState
{

    public final int mIdentifier;
    public final int mIterationIndex;
    public final long mNextLaunch;
    public final int mRetry;
    public final long mScenarioId;
    public final int mStepIndex;

    public ScenarioState()
    {
        // By position, this sets identifier -1, step 0, iteration 1, scenario id to the current
        // time in milliseconds, next launch -1 and retry 0.
        this(-1, 0, 1, System.currentTimeMillis(), -1L, 0);
    }

    public ScenarioState(int identifier, int stepIndex, int iterationIndex, long scenarioId, long nextLaunch, int retry)
    {
        mIdentifier = identifier;
        mStepIndex = stepIndex;
        mIterationIndex = iterationIndex;
        mScenarioId = scenarioId;
        mNextLaunch = nextLaunch;
        mRetry = retry;
    }

    public int getIdentifier()
    {
        return mIdentifier;
    }

    public int getIterationIndex()
    {
        return mIterationIndex;
    }

    public long getNextLaunch()
    {
        return mNextLaunch;
    }

    public int getRetry()
    {
        return mRetry;
    }

    public long getScenarioId()
    {
        return mScenarioId;
    }

    public int getStepIndex()
    {
        return mStepIndex;
    }

    @Override
    public String toString()
    {
        return (new StringBuilder("ScenarioState{mIdentifier=")).append(mIdentifier).append(", mStepIndex=").append(mStepIndex).append(", mIterationIndex=").append(mIterationIndex).append(", mScenarioId=").append(mScenarioId).append(", mNextLaunch=").append(mNextLaunch).append(", mRetry=").append(mRetry).append("}").toString();
    }
}
