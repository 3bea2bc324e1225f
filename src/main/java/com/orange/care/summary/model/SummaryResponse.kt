/*
 * Models the top-level summary payload that Gson fills from JSON, with one nullable property per
 * top-level key, so any key missing from the payload stays null. Serializable lets the whole
 * object and its nested models be passed or stored as one unit, provided every nested type is
 * serializable too. isValidForCache lets callers decide whether a parsed response may be kept.
 */
package com.orange.care.summary.model

import com.google.gson.annotations.SerializedName
import com.orange.care.shop.model.ShopResponse
import java.io.Serializable

data class SummaryResponse(

        @SerializedName(value = "contact")
        var contact: Contact? = null,

        // For HelpMe feature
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

        //For store locator
        @SerializedName(value = "storeLocator")
        var storeLocator: CdnAcces? = null,

        @SerializedName("family")
        var family: Family? = null,

        @SerializedName("familyMember")
        var familyMember: FamilyMember? = null,

        @SerializedName("oldContract")
        var oldContract: OldContract? = null,

        @SerializedName(value="contextDydu")
        var contextDydu: ArrayList<HelpmeContextVariable>? = null,

        @SerializedName(value="abTests")
        var abTests: ArrayList<String>? = null,

        @SerializedName("suspend")
        var suspend: Suspend? = null,

        @SerializedName("orangeNetwork")
        var orangeNetwork: OrangeNetwork? = null

) : Serializable {

        /**
         * Returns true unconditionally, so every parsed response counts as cacheable whichever of
         * its fields are null.
         */
        open fun isValidForCache(): Boolean = true

}
