/*
 * Sorts a typed login into one status: empty, a version request, not a phone number (when only
 * phone logins are allowed), neither e-mail nor phone number, or acceptable. Phone checks first
 * reduce the login to numerals and then test it against the configuration's country header.
 */
package com.orange.authentication.manager

import com.orange.authentication.lowLevelApi.api.LowLevelUtils
import com.orange.authentication.manager.LoginViewModel.LoginStatus
import java.util.Locale

object LoginValidator {
    fun validateLogin(login: String, conf: ClientAuthenticationApiConfigurationImpl): LoginStatus {
        var loginType =
            LoginStatus.LOGIN_OK

        if (login.isEmpty()) {
            loginType = LoginStatus.EMPTY
        } else {
            // the stripped value is not used below
            login.replace(" ".toRegex(), "")

            // The comparison ignores case, so "$VER$" also asks for the version.
            if (login.lowercase(Locale.ROOT) == "\$ver\$") {
                loginType = LoginStatus.ASKING_VERSION
            } else {
                if (conf.hasPhoneNumberLoginOnly()) {
                    if (!LowLevelUtils.isMsisdn(
                            LowLevelUtils.phoneNumberWithNumeralOnly(
                                login
                            ), conf.getCountryHeader()
                        )
                    ) {
                        // This is an early return, so when only phone numbers are allowed, a valid
                        // e-mail address is rejected here before the general check runs.
                        return LoginStatus.NOT_MSISDN
                    }
                }

                // A login passes if it is an e-mail address or if, reduced to numerals, it is a
                // phone number for the country header.
                if (!LowLevelUtils.isEmail(login) && !LowLevelUtils.isMsisdn(
                        LowLevelUtils.phoneNumberWithNumeralOnly(
                            login
                        ), conf.getCountryHeader()
                    )
                ) {

                    loginType = LoginStatus.NOT_LOGIN
                }
            }
        }
        return loginType
    }
}
