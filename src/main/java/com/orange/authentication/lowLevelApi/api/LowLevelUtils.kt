/*
 * Static helpers that tell an email from an MSISDN and convert phone numbers between local and
 * international form. formatToInternationalMsisdnIfPhoneNumber strips non-digits, validates with
 * isMsisdn, then converts with phoneNumberToInternationalMsisdn. The country header selects the
 * pattern: "33" uses the strict French one, any other header accepts any digit run.
 */
package com.orange.authentication.lowLevelApi.api

import android.text.TextUtils
import app.rootcheck.RootCheckProvider
import com.orange.authentication.lowLevelApi.securitylib.api.RootCheckData
import java.util.regex.Pattern

class LowLevelUtils {
    companion object {
        const val MISDN_PATTERN =
            "^((06|07)[0-9]{8}|(00){0,1}(33|590|596|594|262|508|681|689|687)(6|7)[0-9]{8})"
        const val EMAIL_REGEXP = "^[a-zA-Z0-9_-]+([.][a-zA-Z0-9_\\-+]+)*@([a-zA-Z0-9-]{2,}[.])+[a-zA-Z0-9-]{2,}\$"
        const val MAX_EMAIL_LENGTH = 79

        const val OTHER_MISDN_PATTERN = "[0-9]+"

        /**
         * The international prefix to add to a local msisdn. For instance "33" for FR
         */
        const val DEFAULT_CONFIG_INTERNATIONAL_TEL_HEADER = "33"

        /**
         * Must be assigned before checkRoot runs, otherwise the lateinit access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var securityCheker: RootCheckProvider

        fun checkRoot() : RootCheckData = securityCheker.getRootCheckData()

        fun formatToInternationalMsisdnIfPhoneNumber(accountToMatch: String, countryHeader: String): String {
            val msisdnPhoneNumber = accountToMatch.replace("[^0-9]".toRegex(), "")
            // Input with a letter or '@' is returned unchanged; "06 12 34 56 78" becomes
            // "0612345678", matches, and yields "33612345678".
            if (accountToMatch.none { it.isLetter() || it == '@' } && isMsisdn(msisdnPhoneNumber, countryHeader))
                return phoneNumberToInternationalMsisdn(msisdnPhoneNumber, countryHeader)
            return accountToMatch
        }

        fun isEmail(email: String?): Boolean {
            // Length must be below MAX_EMAIL_LENGTH, so 78 characters is the longest accepted.
            return (email != null
                    && email.contains("@") //simple check to intercept malformed emails quickly
                    && email.length < MAX_EMAIL_LENGTH
                    && Pattern.compile(EMAIL_REGEXP).matcher(email)
                .matches())
        }

        fun isMsisdn(
            msisdn: String?,
            countryHeader: String
        ): Boolean {
            if (msisdn != null) {
                val pattern = if (countryHeader == DEFAULT_CONFIG_INTERNATIONAL_TEL_HEADER) {
                    MISDN_PATTERN.toRegex()
                } else {
                    OTHER_MISDN_PATTERN.toRegex()
                }
                // matches needs the whole string to fit, so with "33" both "0612345678" and
                // "0033612345678" pass, but an extra trailing digit fails.
                return pattern.matches(msisdn)
            } else {
                return false
            }
        }

        fun phoneNumberToInternationalMsisdn(
            phoneNumber: String?,
            internationalHeader: String
        ): String {
            var tmpPhoneNumber = ""
            // Null input yields the empty string.
            if (phoneNumber != null) {
                tmpPhoneNumber = phoneNumber.replace("[^0-9]".toRegex(), "")
                // A leading "00" is only dropped, a single "0" is replaced by the header, and any
                // other number comes back as digits only.
                if (tmpPhoneNumber.startsWith("00")) {
                    tmpPhoneNumber = tmpPhoneNumber.substring(2)
                } else if (tmpPhoneNumber.startsWith("0")) {
                    tmpPhoneNumber = tmpPhoneNumber.substring(1)
                    tmpPhoneNumber = internationalHeader + tmpPhoneNumber
                }
            }
            return tmpPhoneNumber
        }

        fun phoneNumberToLocale(
            localeHeader: String,
            tel: String
        ): String { return if (!TextUtils.isEmpty(localeHeader)) {
            if (localeHeader == DEFAULT_CONFIG_INTERNATIONAL_TEL_HEADER) {
                if (MISDN_PATTERN.toRegex().matches(tel)) {
                    val telLength = tel.length
                    if (telLength >= 9) { //07 06 + 8 digits
                        // Keeps the last nine digits behind a "0": "33612345678" has length 11, so
                        // substring(2, 11) gives "0612345678".
                        return "0" + tel.substring(telLength - 9, telLength)
                    }
                }
                tel
            } else {
                if (tel.startsWith(localeHeader)) {
                    // The header is used as a regex; for a digit header such as "32", "32470"
                    // becomes "0470".
                    tel.replaceFirst(localeHeader.toRegex(), "0")
                } else
                    tel
            }
        } else tel }


        /**
         * Drops everything except the digits 0-9, including spaces and '+'.
         */
        fun phoneNumberWithNumeralOnly(phoneNumber: String): String  = phoneNumber.replace(("[^0-9]".toRegex()), "")

    }
}
