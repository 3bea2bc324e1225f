package scenariostep;

/**
 * A step executor whose test has its own time limit; the scenario uses it to plan adaptive
 * pauses.
 */
public interface StepListener {

    /** Time limit of the test, in milliseconds */
    int getTimeout();
}
