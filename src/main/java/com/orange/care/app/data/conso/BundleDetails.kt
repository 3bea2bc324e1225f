/*
 * Holds the expanded, Gson-mapped view of a bundle on top of the shared BundleElement fields,
 * adding a top-up button, text lines, collapsible and additional sections, and a link. Equality
 * and hashing build on the parent's versions, so two details match only when inherited and own
 * fields all match.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName
import com.orange.care.core.common.data.link.Link

import java.io.Serializable
import java.util.ArrayList

class BundleDetails : BundleElement(), Serializable {
    @SerializedName("topupButton")
    var topupButton: ButtonElement? = null

    @SerializedName("detailTexts")
    var detailTexts: ArrayList<String>? = null

    @SerializedName("collapsibles")
    var bundleCollapsibles: ArrayList<BundleCollapsible>? = null

    @SerializedName("additionalParts")
    var additionalParts: ArrayList<AdditionalPart>? = null

    @SerializedName("target")
    private var _target: Link? = null

    @SerializedName("link")
    private var _link: Link? = null

    /**
     * Prefers the "link" field and falls back to "target" when link is null, so either JSON key
     * fills it and both null gives null.
     */
    val link: Link?
        get() = _link ?: _target

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is BundleDetails -> return false
            // Compares the inherited fields through BundleElement first, then the subclass fields
            // below.
            !super.equals(other) -> return false

            topupButton != other.topupButton -> return false
            detailTexts != other.detailTexts -> return false
            bundleCollapsibles != other.bundleCollapsibles -> return false
            additionalParts != other.additionalParts -> return false
            _target != other._target -> return false
            _link != other._link -> return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Seeds the hash with the parent's hash to stay consistent with equals, and null fields
        // add 0.
        var result = super.hashCode()
        result = 31 * result + (topupButton?.hashCode() ?: 0)
        result = 31 * result + (detailTexts?.hashCode() ?: 0)
        result = 31 * result + (bundleCollapsibles?.hashCode() ?: 0)
        result = 31 * result + (additionalParts?.hashCode() ?: 0)
        result = 31 * result + (_target?.hashCode() ?: 0)
        result = 31 * result + (_link?.hashCode() ?: 0)
        return result
    }
}
