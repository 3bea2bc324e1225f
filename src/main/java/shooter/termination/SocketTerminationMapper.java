package shooter.termination;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketInformation;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketSummary;

import java.util.ArrayList;
import java.util.Locale;

import app.log.LogHelper;

/**
 * Map a Socket event into a final "termination" status.
 */
public final class SocketTerminationMapper {

    // Service Mode currently used
    public final EQServiceMode serviceMode;

    public SocketTerminationMapper(EQServiceMode serviceMode) {
        this.serviceMode = serviceMode;
    }

    /**
     * Compute, make a decision about termination
     */
    public Termination computeTermination(ShooterSocketSummary socketSummary, boolean aborted) {
        LogHelper.debug("SHOOTER-TERMINATION", "compute(aborted: " + aborted + ", sockets: " + socketSummary + ")");

        if (aborted) {
            return new Termination(5, "Abort by User");
        }

        // Throws NullPointerException if socketSummary is null and the run was not aborted.
        switch (socketSummary.getTransferState()) {
            case INVALID_PARAMETERS:
                return new Termination(5, "Invalid parameters");

            case DNS_FAILED_EXCEPTION:
            case DNS_FAILED_TIMEOUT:
                return new Termination(2, "DNS resolver failed");

            case CONNECTION_FAILED_EXCEPTION:
                return new Termination(2, "Socket connection failed (exception)");

            case CONNECTION_FAILED_TIMEOUT:
                return new Termination(2, "Socket connection failed (timeout)");

            case MSCORE_HEADER_NOT_FOUND:
                return new Termination(5, "Captive portal detected");

            case HTTP_SETUP_EXCEPTION:
                // For example, a 404 gives code 2, a 503 gives code 5, and any other code falls
                // back to checking the exception text for a timeout.
                if (socketSummary.getResponseCode() >= 400 && socketSummary.getResponseCode() <= 499) {
                    // 4XX Error
                    return new Termination(2, String.format(Locale.ENGLISH, "HTTP Error: %s (%s)", socketSummary.getResponseCode(), socketSummary.getMessage()));
                } else if (socketSummary.getResponseCode() >= 500 && socketSummary.getResponseCode() <= 599) {
                    // 5XX Error
                    return new Termination(5, String.format(Locale.ENGLISH, "mScore server busy: %s (%s)", socketSummary.getMessage(), socketSummary.getResponseCode()));
                } else if (hasTimeoutError(socketSummary.getInformations())) {
                    return new Termination(2, "Socket connection failed (HTTP timeout)");
                }

                return new Termination(2, "Socket connection failed (HTTP exception)");

            case TRANSFER_FINISHED:
            case TRANSFER_EXCEPTION:
                // The software-error check applies only in SSM mode, and it runs before the
                // zero-traffic check.
                if (serviceMode == EQServiceMode.SSM) {
                    if (hasSoftwareError(socketSummary.getInformations())) {
                        return new Termination(5, "Software exception detected (DOZE MODE)");
                    }
                }
                if (socketSummary.getTotalKb() == 0) {
                    return new Termination(2, "No data activity detected (Socket connected)");
                }
                // When some data was transferred, the case falls through to OK.
                break;

            case ABORTED:
                // An abort with no data transferred is reported as a user abort, while an abort
                // after some traffic counts as OK.
                if (socketSummary.getTotalKb() == 0) {
                    return new Termination(5, "Abort by User");
                }
                break;

            default:
                break;
        }

        // Reached by every state not handled above, including unknown ones.
        return new Termination(1, "OK");
    }

    /**
     * Check if the first recorded exception is due to a software error.
     */
    public boolean hasSoftwareError(ArrayList<ShooterSocketInformation> lSocketInformations) {
        // Only the first information entry that carries an exception is inspected; later entries
        // are ignored.
        for (ShooterSocketInformation socketInformation : lSocketInformations) {
            final Throwable exception = socketInformation.getThrowable();
            if (exception != null) {
                final String message = exception.getLocalizedMessage();

                // The match is a case-insensitive substring search on both toString and the
                // localized message.
                return exception.toString().toLowerCase().contains("software") ||
                        (message != null && message.toLowerCase().contains("software"));
            }
        }
        return false;
    }

    /**
     * Check if the first recorded exception is due to a timeout.
     */
    public boolean hasTimeoutError(ArrayList<ShooterSocketInformation> lSocketInformations) {
        for (ShooterSocketInformation socketInformation : lSocketInformations) {
            final Throwable exception = socketInformation.getThrowable();
            if (exception != null) {
                final String message = exception.getLocalizedMessage();

                // The match is a case-insensitive substring search for "timeout", so text such as
                // "SocketTimeoutException" also matches.
                return exception.toString().toLowerCase().contains("timeout") ||
                        (message != null && message.toLowerCase().contains("timeout"));
            }
        }
        return false;
    }
}
