/*
 * Defines three fixed backend configurations and a JSON string that serialises all of them under
 * the keys productionFR, productionFreeFR and productionRoamingFreeFR. The three share every
 * argument except the first numeric value and the sso host, so a change to a shared endpoint has
 * to be made in all three. Everything lives in the companion and is built once when BackendConfigs
 * is first loaded, and internal visibility keeps it within this module.
 */
package app.auth.network

import com.orange.authentication.lowLevelApi.impl.LowLevelBackendConfigImpl

class BackendConfigs {
    companion object {

        /**
         * The first argument mixes Int and Long arithmetic: 24 * 7 * 3600 is computed as the Int
         * 604800, which fits without overflow, and adding 1L widens it to the Long 604801, while
         * the other two configs pass 604800; likewise 24 * 3600L is 86400.
         */
        internal val productionFR = LowLevelBackendConfigImpl(24 * 7 * 3600 + 1L,
                "https://mdp.auth-service.example/?",
                "auth-service.example",
                "https://r.auth-service.example/r/Oid_lostsdk_android",
                24 * 3600L,
                "v2/authenticate/mobileconnect",
                "v2/authenticate/authnmeansavailability",
                "authnconfirmation/method",
                "authnconfirmation/mobileconnect",
                "authnconfirmation/%@/verify",
                "authnconfirmation/password",
                "v2/authentications/",
                "api.sso.auth-service.example",
                "https://mobileconnect.auth-service.example/selfcare/#/identification",
                "https://login.auth-service.example/signup?webViewMode=1.0&service=sdk",
                "WT/userinfo/sdk",
                "sso.e.auth-service.example",
                "bka.auth-service.example",
                "sdk/api/avatar",
                "WT/eauth/artefact/?option=0x00",
                "WT/eauth/chgid/?ID1=",
                1L,
                "androidSdkConf", 999999999L)

        /**
         * Identical to productionFR except for the first argument, 604800 instead of 604801, and
         * the sso host.
         */
        internal val productionFreeFR =
                LowLevelBackendConfigImpl(24 * 7 * 3600L,
                        "https://mdp.auth-service.example/?",
                        "auth-service.example",
                        "https://r.auth-service.example/r/Oid_lostsdk_android",
                        24 * 3600L,
                        "v2/authenticate/mobileconnect",
                        "v2/authenticate/authnmeansavailability",
                        "authnconfirmation/method",
                        "authnconfirmation/mobileconnect",
                        "authnconfirmation/%@/verify",
                        "authnconfirmation/password",
                        "v2/authentications/",
                        "api.sso.auth-service.example",
                        "https://mobileconnect.auth-service.example/selfcare/#/identification",
                        "https://login.auth-service.example/signup?webViewMode=1.0&service=sdk",
                        "WT/userinfo/sdk",
                        "sso.n.auth-service.example",
                        "bka.auth-service.example",
                        "sdk/api/avatar",
                        "WT/eauth/artefact/?option=0x00",
                        "WT/eauth/chgid/?ID1=",
                        1L,
                        "androidSdkConf", 999999999L)

        /**
         * Identical to productionFreeFR except for the sso host.
         */
        internal val productionRoamingFreeFR =
                LowLevelBackendConfigImpl(24 * 7 * 3600L,
                        "https://mdp.auth-service.example/?",
                        "auth-service.example",
                        "https://r.auth-service.example/r/Oid_lostsdk_android",
                        24 * 3600L,
                        "v2/authenticate/mobileconnect",
                        "v2/authenticate/authnmeansavailability",
                        "authnconfirmation/method",
                        "authnconfirmation/mobileconnect",
                        "authnconfirmation/%@/verify",
                        "authnconfirmation/password",
                        "v2/authentications/",
                        "api.sso.auth-service.example",
                        "https://mobileconnect.auth-service.example/selfcare/#/identification",
                        "https://login.auth-service.example/signup?webViewMode=1.0&service=sdk",
                        "WT/userinfo/sdk",
                        "sso-f.auth-service.example",
                        "bka.auth-service.example",
                        "sdk/api/avatar",
                        "WT/eauth/artefact/?option=0x00",
                        "WT/eauth/chgid/?ID1=",
                        1L,
                        "androidSdkConf", 999999999L)

        /**
         * Reads the three configs above, and companion properties are initialised in declaration
         * order, so this must stay below them. The result has the form
         * {"productionFR":…,"productionFreeFR":…,"productionRoamingFreeFR":…}, with each toJson
         * result spliced in verbatim between the keys and commas written here.
         */
        internal val configJson = "{\"productionFR\":${LowLevelBackendConfigImpl.toJson(productionFR)}," +
                "\"productionFreeFR\":${LowLevelBackendConfigImpl.toJson(productionFreeFR)}," +
                "\"productionRoamingFreeFR\":${LowLevelBackendConfigImpl.toJson(productionRoamingFreeFR)}" +
                "}"
    }
}
