/*
 * Decides whether a link reference applies to the running Android app by checking its application,
 * channel, relation and version, and matches passes only if all four checks pass. A null field
 * passes its own check. The application check reads AbstractCoreSettings.isSosh. The version check
 * strips a leading operator and compares the rest with CommonUtils.getVersionName through
 * CommonUtils.compareVersions.
 */
package com.orange.care.core.common.data.link

import com.google.gson.annotations.SerializedName
import app.common3.CommonUtils
import app.core.resources.AbstractCoreSettings
import java.io.Serializable

data class LinkCriteria(
        @SerializedName("version")
        val version: String? = null,
        @SerializedName("application")
        val application: LinkApplication? = LinkApplication.DEFAULT,
        @SerializedName("channel")
        val channel: LinkChannel? = LinkChannel.DEFAULT,
        @SerializedName("relation")
        val relation: LinkRelation? = LinkRelation.DEFAULT) : Serializable {

    fun matches(): Boolean {
        // This is the same as requiring all four checks to be true; evaluation stops at the first
        // failing one, so the version lookup runs only after the other three pass.
        return !(!this.matchApp() || !this.matchChannel() || !matchRelation() || !matchVersion())
    }


    private fun matchApp(): Boolean {
        if (application == null) {
            return true
        }

        // On a Sosh build DEFAULT and MY_SOSH pass, otherwise DEFAULT and OMOI pass; for example,
        // OMOI fails when isSosh is true.
        return if(AbstractCoreSettings.isSosh()){
            !(LinkApplication.DEFAULT != application && LinkApplication.MY_SOSH != application)
        }else{
            !(LinkApplication.DEFAULT != application && LinkApplication.OMOI != application)
        }

    }

    private fun matchVersion(): Boolean {
        if (version == null) {
            return true
        }
        val applicationVersion = CommonUtils.getVersionName()
        val requiredVersion = version
        // Two-character operators are tested before single ones, since ">=2.0" also contains ">"
        // and would leave "=2.0" after substring(1); the operator is assumed to sit at the start
        // of the string.
        if (requiredVersion.contains(">=")) {
            val value = requiredVersion.substring(2)
            val comparison = CommonUtils.compareVersions(applicationVersion,value)
            if (comparison < -1) {
                return false
            }
            if (comparison < 0) {
                return false
            }
            return true
        }

        if (requiredVersion.contains("<=")) {
            val value = requiredVersion.substring(2)
            val comparison = CommonUtils.compareVersions(applicationVersion,value)
            if (comparison < -1) {
                return false
            }
            if (comparison > 0) {
                return false
            }
            return true
        }

        if (requiredVersion.contains(">")) {
            val value = requiredVersion.substring(1)
            val comparison = CommonUtils.compareVersions(applicationVersion,value)
            if (comparison < -1) {
                return false
            }
            if (comparison <= 0) {
                return false
            }
            return true
        }

        // Results below -1 and results from 0 upward are rejected, so only a comparison of exactly
        // -1 passes here.
        if (requiredVersion.contains("<")) {
            val value = requiredVersion.substring(1)
            val comparison = CommonUtils.compareVersions(applicationVersion,value)
            if (comparison < -1) {
                return false
            }
            if (comparison >= 0) {
                return false
            }
            return true
        }

        if (requiredVersion.contains("=")) {
            val value = requiredVersion.substring(1)
            val comparison = CommonUtils.compareVersions(applicationVersion,value)
            if (comparison < -1) {
                return false
            }
            return if (comparison == 0) {
                true
            } else false

        }

        // A version without a comparison operator never matches
        return false
    }

    /**
     * WEB, WEBAPP, WEBVIEW and IOS criteria fail on this platform.
     */
    private fun matchChannel(): Boolean {
        return channel == null || LinkChannel.DEFAULT == channel || LinkChannel.ANDROID == channel
    }

    private fun matchRelation(): Boolean {
        return relation == null || LinkRelation.DEFAULT == relation || LinkRelation.CLIENT == relation
    }


}
