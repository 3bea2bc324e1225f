/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the configuration of the consent
 * notice as the app's configuration file gives it (read with Gson): the app, its vendors and IAB
 * settings, the notice, the preferences screens and the theme. Only the members app/consent2 uses.
 */
package io.didomi.sdk.config.app

import app.consent2.InternalVendor
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.CustomPurpose
import io.didomi.sdk.models.GoogleConfig
import io.didomi.sdk.purpose.common.model.PurposeCategory

data class AppConfiguration(
    @SerializedName("app") val app: App = App(),
    @SerializedName("notice") val notice: Notice = Notice(),
    @SerializedName("preferences") val preferences: Preferences = Preferences(),
    @SerializedName("theme") val theme: Theme = Theme(),
    @SerializedName("user") val user: User = User()
) {
    data class User(
        /** Consents given before this date (ISO) are asked again. */
        @SerializedName("ignoreConsentBefore") val ignoreConsentBefore: String? = null
    )

    data class App(
        @SerializedName("name") val name: String = "",
        /** The text of the notice when the preferences give none. */
        @SerializedName("privacyText") val text: String = "",
        /** A number of seconds, or a text starting with one. */
        @SerializedName("consentDuration") val cookieMaxAgeSeconds: Any? = null,
        /** A number of seconds, or a text starting with one; the consent is asked again after it. */
        @SerializedName("deniedConsentDuration") val cookieRefreshSeconds: Any? = null,
        @SerializedName("country") val country: String? = null,
        @SerializedName("customPurposes") val customPurposes: List<CustomPurpose> = emptyList(),
        @SerializedName("essentialPurposes") val essentialPurposes: List<String> = emptyList(),
        @SerializedName("vendors") val vendors: Vendors = Vendors(),
        @SerializedName("skipLocation") val skipLocation: Boolean = true
    ) {
        fun isLocationSkipped(): Boolean = skipLocation

        data class Vendors(
            @SerializedName("custom") val custom: List<InternalVendor> = emptyList(),
            @SerializedName("didomi") val didomi: Set<String> = emptySet(),
            @SerializedName("iab") val iab: Iab = Iab(),
            @SerializedName("google") val googleConfig: GoogleConfig? = null
        ) {
            data class Iab(
                /** Every IAB vendor is taken, except those of [exclude]; else only those of [include]. */
                @SerializedName("all") val all: Boolean = true,
                @SerializedName("exclude") val exclude: List<String> = emptyList(),
                @SerializedName("include") val include: List<String> = emptyList(),
                @SerializedName("enabled") val enabled: Boolean = true,
                @SerializedName("visible") val visible: Boolean = true,
                @SerializedName("version") val version: Int = 2,
                @SerializedName("restrictions") val restrictions: MutableList<Restriction> = mutableListOf()
            ) {
                /** A publisher restriction on a purpose for some vendors. */
                data class Restriction(
                    @SerializedName("id") val id: String = "",
                    @SerializedName("purposeId") val purposeId: String? = null,
                    @SerializedName("restrictionType") val type: String? = null,
                    @SerializedName("vendors") val vendors: RestrictionVendors? = null
                ) {
                    enum class Type(val value: String) {
                        ALLOW("allow"), DISALLOW("disallow"), REQUIRE_CONSENT("req-consent"),
                        REQUIRE_LI("req-li"), UNKNOWN("unknown");

                        companion object {
                            fun fromString(value: String): Type =
                                values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
                        }
                    }

                    data class RestrictionVendors(
                        @SerializedName("type") val type: VendorsType? = null,
                        @SerializedName("ids") val ids: Set<String> = emptySet()
                    ) {
                        enum class VendorsType {
                            @SerializedName("all") ALL,
                            @SerializedName("list") LIST
                        }
                    }
                }
            }
        }
    }

    data class Notice(
        @SerializedName("type") val type: String = "optin",
        @SerializedName("denyAsLink") val denyAsLink: Boolean = false,
        @SerializedName("denyAsPrimary") val denyAsPrimary: Boolean = false,
        @SerializedName("denyOptions") val denyOptions: DenyOptions? = null,
        @SerializedName("position") val position: String = "popup"
    ) {
        data class DenyOptions(
            @SerializedName("button") val button: String = "none",
            @SerializedName("cross") val cross: Boolean = false,
            @SerializedName("link") val link: Boolean = false
        ) {
            enum class DenyButton(val value: String) {
                PRIMARY("primary"), SECONDARY("secondary"), NONE("none");

                companion object {
                    fun fromString(value: String): DenyButton =
                        values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
                }
            }
        }

        enum class Position(val value: String) {
            POPUP("popup"), BOTTOM("bottom");

            companion object {
                fun fromString(value: String): Position =
                    values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: POPUP
            }
        }
    }

    data class Preferences(
        /** When true, resetting the choices disables the vendors too; else they are all enabled. */
        @SerializedName("resetVendors") val resetVendors: Boolean = true,
        @SerializedName("content") val content: Content = Content(),
        @SerializedName("categories") val categories: MutableList<PurposeCategory> = mutableListOf()
    ) {
        /** Texts of the preferences screens, each a map of language to text. */
        data class Content(
            @SerializedName("text") val texts: Map<String, String>? = null,
            @SerializedName("bulkActionOnPurposes") val bulkActionOnPurposes: Map<String, String>? = null,
            @SerializedName("viewAllPurposes") val viewAllPurposes: Map<String, String>? = null
        )
    }

    data class Theme(
        @SerializedName("color") val color: String = "#FF7900",
        @SerializedName("linkColor") val linkColor: String = "",
        @SerializedName("buttons") val buttons: Buttons = Buttons()
    ) {
        data class Buttons(
            @SerializedName("regularButtons") val regular: ButtonTheme = ButtonTheme(),
            @SerializedName("highlightButtons") val highlight: ButtonTheme = ButtonTheme()
        ) {
            data class ButtonTheme(
                @SerializedName("backgroundColor") val backgroundColor: String? = null,
                @SerializedName("textColor") val textColor: String? = null,
                @SerializedName("borderColor") val borderColor: String? = null,
                @SerializedName("borderWidth") val borderWidth: String? = null,
                @SerializedName("borderRadius") val borderRadius: String? = null,
                @SerializedName("sizesInDp") val sizesInDp: Boolean = false
            )
        }
    }
}
