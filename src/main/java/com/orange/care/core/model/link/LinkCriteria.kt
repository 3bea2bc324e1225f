/*
 * Decides whether a link's targeting rules fit the running app. `matches` requires all four checks
 * to pass: application, channel, relation and version. A null field always passes. Application,
 * channel and relation are fixed enum sets. The version check compares the running app's version
 * name against an operator-prefixed string.
 */
package com.orange.care.core.model.link

import app.common3.CommonUtils
import app.core.resources.AbstractCoreSettings
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LinkCriteria (
    @SerializedName("version") val version: String? = null,
    @SerializedName("application") val application: LinkApplication? = LinkApplication.DEFAULT,
    @SerializedName("channel") val channel: LinkChannel? = LinkChannel.DEFAULT,
    @SerializedName("relation") val relation: LinkRelation? = LinkRelation.DEFAULT
) : Serializable {

    /**
     * The accepted applications depend on the build type: release builds take DEFAULT or MY_SOSH,
     * other builds take DEFAULT or OMOI.
     */
    private fun matchApp(): Boolean {
        return when {
            application == null -> true
            if (AbstractCoreSettings.isReleaseBuild()) LinkApplication.DEFAULT == application || LinkApplication.MY_SOSH == application else LinkApplication.DEFAULT == application || LinkApplication.OMOI == application -> true
            else -> false
        }
    }

    private fun matchVersion(): Boolean {
        return when {
            version == null -> true
            else -> CommonUtils.getVersionName().let { currentAppVersion ->
                when {
                    // Two-character operators must be tested before ">" and "<", since ">=" also
                    // contains ">". For example, ">=3.1" strips two characters to "3.1" and passes
                    // when the comparison is zero or above. A comparison result below -1 never
                    // matches.
                    version.contains(">=") -> {
                        val requiredVersion = version.substring(2)
                        CommonUtils.compareVersions(currentAppVersion, requiredVersion).let {
                            if (it < -1) false else it >= 0
                        }
                    }
                    version.contains("<=") -> {
                        val requiredVersion = version.substring(2)
                        CommonUtils.compareVersions(currentAppVersion, requiredVersion).let {
                            if (it < -1) false else it <= 0
                        }
                    }
                    version.contains(">") -> {
                        val requiredVersion = version.substring(1)
                        CommonUtils.compareVersions(currentAppVersion, requiredVersion).let {
                            if (it < -1) false else it > 0
                        }
                    }
                    version.contains("<") -> {
                        val requiredVersion = version.substring(1)
                        CommonUtils.compareVersions(currentAppVersion, requiredVersion).let {
                            if (it < -1) false else it < 0
                        }
                    }
                    // A string with no recognised operator falls through to the final branch and
                    // fails the check.
                    version.contains("=") -> {
                        val requiredVersion = version.substring(1)
                        CommonUtils.compareVersions(currentAppVersion, requiredVersion).let {
                            if (it < -1) false else it == 0
                        }
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Only DEFAULT, ANDROID or an absent channel pass the check.
     */
    private fun matchChannel(): Boolean {
        return when (channel) {
            LinkChannel.DEFAULT,
            LinkChannel.ANDROID -> true
            null -> true
            else -> false
        }
    }

    private fun matchRelation(): Boolean {
        return when (relation) {
            LinkRelation.DEFAULT,
            LinkRelation.CLIENT -> true
            null -> true
            else -> false
        }
    }

    /**
     * `&&` short-circuits, so the version is only read and compared when app, channel and relation
     * all pass.
     */
    fun matches(): Boolean {
        return matchApp() && matchChannel() && matchRelation() && matchVersion()
    }
}
