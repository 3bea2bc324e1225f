package app.auth2

import app.common3.UiUtils
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationIdentity

/**
 * The identity of the signed-in session, as the sign-in SDK hands it back.
 */
class AuthIdentity(val identity: LowLevelAuthenticationIdentity) {

    /** The line number of the identity, formatted for display; null when it has none. */
    val formattedMsisdn: String?
        get() = identity.msisdn?.let { UiUtils.formatPhoneNumber(it) }
}
