/*
 * Stateless checks of a password's character classes, each testing one precompiled pattern, plus a
 * mapper from a boolean to an analytics yes/no event name.
 */
package com.orange.authentication.manager

import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import java.util.regex.Pattern

class PasswordValidator {

    companion object {
        /**
         * Order matters: index 0 is uppercase, 1 lowercase, 2 special characters, and the has
         * methods pick patterns by these indexes.
         */
        private val patterns = arrayOf(
                Pattern.compile(".*[A-Z].*"),
                Pattern.compile(".*[a-z].*"),
                Pattern.compile(".*[`~!@#\$%^&*()\\-_=+\\\\|\\[{\\]};:'\",<.>/?].*"))

        /**
         * true gives the name of EventWidgetPassword.yes, false the name of no.
         */
        fun toWidgetEventName(value: Boolean): String {
            return (if (value)
                ClientAuthenticationApiAnalyticsEvent.EventWidgetPassword.yes
            else
                ClientAuthenticationApiAnalyticsEvent.EventWidgetPassword.no).name
        }

        fun hasLowercase(password: String): Boolean {
            // matches() must cover the whole string, hence the surrounding .*; for example "abC"
            // passes this check, "ABC" fails, and an empty password fails all three.
            if (patterns[1].matcher(password).matches()) {
                return true
            }
            return false
        }

        fun hasSpecialCharacter(password: String): Boolean {
            if (patterns[2].matcher(password).matches()) {
                return true
            }
            return false
        }

        fun hasUppercase(password: String): Boolean {
            if (patterns[0].matcher(password).matches()) {
                return true
            }
            return false
        }
    }

}
