package shooter.termination;

import com.v3d.zalveren.internal.scenario.step.shooter.results.ResultResponse;

import java.util.Locale;

import app.log.LogHelper;

/**
 * Map a result response into a final "termination" status.
 */
public final class ResultTerminationMapper {

    /**
     * Compute, make a decision about termination
     */
    public Termination computeTermination(boolean aborted, ResultResponse resultResponse) {
        LogHelper.debug("SHOOTER-TERMINATION", "compute(result: " + resultResponse + ", aborted: " + aborted + ")");


        // An abort overrides whatever the response reports.
        if (aborted) {
            return new Termination(5, "Abort by User");
        }

        // Throws NullPointerException if resultResponse is null and the run was not aborted.
        switch (resultResponse.getState()) {
            case WRONG_PARAMETERS:
                return new Termination(5, "Invalid parameters");

            case HTTP_ERROR:
                final String error = String.format(Locale.ENGLISH, "Data computation failed (HTTP Error: %s (%s))", resultResponse.getHttpCode(), resultResponse.getHttpMessage());
                return new Termination(5, error);

            case CONNECTION_EXCEPTION:
                // Connection exceptions and timeouts map to 3, while other failures map to 5.
                return new Termination(3, "Data computation failed (exception)");

            case CONNECTION_TIMEOUT:
                return new Termination(3, "Data computation failed (timeout)");

            case MISSING_MSCORE_HEADER:
                return new Termination(5, "Data computation failed (Captive portal detected)");

            case NO_RESULTS_FOUND:
                return new Termination(5, "Data computation failed (no results found)");

            // Any other state, including success states, becomes code 5 with the message "Unknown
            // error".
            default:
                return new Termination(5, "Unknown error");
        }
    }
}
