package authfailure

import com.evdedex.infra.model.types.AuthFailureReason

/**
 * Class that represent authentication failures result object
 */
class AuthFailureResult(val failureReason: AuthFailureReason?, val exception: Exception?, val statusCode: Int?) {

    /**
     * Function to show a specific format on how to print the auth failure result
     */
    override fun toString(): String {
        // Each field starts on its own line, and null fields print as the text "null", so every
        // field is always present in the output.
        return java.lang.StringBuilder()
                .append("\nfailureReason: ").append(failureReason)
                .append(", \nexception: ").append(exception)
                .append(", \nstatusCode: ").append(statusCode)
                .toString()
    }
}
