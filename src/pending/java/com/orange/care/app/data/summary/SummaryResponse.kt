/*
 * Gathers the many optional blocks of the summary response into one object that Gson parses from
 * JSON, such as contacts, shop, SIM activation, family, suspension and network. Each property is
 * nullable and defaults to null, so a block missing from the payload stays null. Because it
 * implements Cacheable, the cache layer can store it, and the validity check lets every parsed
 * instance through.
 */
package com.orange.care.app.data.summary

import com.google.gson.annotations.SerializedName
import com.orange.care.app.data.shop.ShopResponse
import com.orange.care.core.cache.model.Cacheable
import java.io.Serializable

data class SummaryResponse(
        @SerializedName(value = "contact")
        var contact: Contact? = null,
        @SerializedName(value = "helpMe")
        var helpMe: Contact? = null,
        @SerializedName(value = "overseas")
        var overseas: Overseas? = null,
        @SerializedName(value = "shop")
        var shopResponse: ShopResponse? = null,
        @SerializedName(value = "simActivation")
        var simActivation: SimActivation? = null,
        @SerializedName(value = "soshShop")
        var soshShop: LinkTile? = null,
        @SerializedName(value = "staticOrder")
        var staticOrder: LinkTile? = null,
        @SerializedName(value = "soshHelp")
        var soshHelp: LinkTile? = null,
        @SerializedName(value = "storeLocator")
        var storeLocator: CdnAcces? = null,
        @SerializedName(value = "family")
        var family: Family? = null,
        @SerializedName(value = "familyMember")
        var familyMember: FamilyMember? = null,
        @SerializedName(value = "oldContract")
        var oldContract: OldContract? = null,
        @SerializedName(value = "contextDydu")
        var contextDydu: ArrayList<HelpmeContextVariable>? = null,
        @SerializedName(value = "abTests")
        var abTests: ArrayList<String>? = null,
        @SerializedName(value = "suspend")
        var suspend: Suspend? = null,
        @SerializedName(value = "orangeNetwork")
        var orangeNetwork: OrangeNetwork? = null
) : Serializable, Cacheable {

    /**
     * Returns true regardless of content, so even a response whose fields are all null counts as
     * valid for the cache.
     */
    override fun isValidForCache(): Boolean {
        return true
    }

}
