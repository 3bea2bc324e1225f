/*
 * Gson model for the detailed view of a bundle, adding a top-up button, detail texts, collapsible
 * sections and additional parts to the fields inherited from BundleElement. The JSON may give the
 * destination under "link" or "target"; both are stored privately, and the public link property
 * resolves them. Equality and hashing run the base versions first, then cover every field added
 * here.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.link.Link

class BundleDetails : BundleElement() {

    /** Button topup element. */
    @SerializedName("topupButton")
    var topupButton: ButtonElement? = null

    /** Details texts. */
    @SerializedName("detailTexts")
    var detailTexts: ArrayList<String>? = null

    /** Bundle collapsibles details. */
    @SerializedName("collapsibles")
    var bundleCollapsibles: ArrayList<BundleCollapsible>? = null

    /** Additional parts. */
    @SerializedName("additionalParts")
    var additionalParts: ArrayList<AdditionalPart>? = null

    /**
     * Prefers "link" and falls back to "target": with both present the "link" value wins, with
     * only "target" that one is returned, and with neither the result is null.
     */
    val link: Link?
        get() = if (_link != null) _link else _target

    /** Link. */
    @SerializedName("link")
    private var _link: Link? = null

    /** Target. */
    @SerializedName("target")
    private var _target: Link? = null

    /**
     * The two raw link fields are compared rather than the resolved link, so two details reaching
     * the same Link still differ if one read it from "link" and the other from "target".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BundleDetails) return false
        if (!super.equals(other)) return false

        if (topupButton != other.topupButton) return false
        if (detailTexts != other.detailTexts) return false
        if (bundleCollapsibles != other.bundleCollapsibles) return false
        if (additionalParts != other.additionalParts) return false
        if (_target != other._target) return false
        if (_link != other._link) return false

        return true
    }

    /**
     * Folds in the same fields as equals, with null counting as 0, so equal objects keep equal
     * hashes.
     */
    override fun hashCode(): Int {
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
