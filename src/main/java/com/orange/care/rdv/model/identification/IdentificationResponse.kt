/*
 * Gson-mapped model of an identification response, with a last-update stamp, identity, contact
 * information, a relocation link and a postal address. The nested classes mirror the JSON nesting:
 * both the top level and the postal address carry their own "@controls" object of links. Every
 * type implements Serializable.
 */
package com.orange.care.rdv.model.identification

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.LinkMasonControl
import com.orange.care.core.model.TitleDescriptionLinkMasonControl
import com.orange.care.dashboard.model.IdentityHolder
import com.orange.care.rdv.model.account.ContactInformations
import java.io.Serializable

data class IdentificationResponse(@SerializedName("lastUpdate") val lastUpdate: LastUpdate? = null) : Serializable {

    /**
     * Gson fills these body properties reflectively. The private setter stops other code from
     * reassigning them, and each stays null when its key is missing.
     */
    @SerializedName(value = "identity")
    var identity: IdentityHolder? = null
        private set

    @SerializedName(value = "contactInformation")
    var contactInformation: ContactInformations? = null
        private set

    @SerializedName(value = "@controls")
    var identificationMason: IdentificationMason? = null
        private set

    @SerializedName(value = "postalAddress")
    var postalAddressHolder: PostalAddressHolder? = null
        private set

    /**
     * Without annotations, the JSON keys must match the names date and text exactly.
     */
    data class LastUpdate(val date: String? = null,
                          val text: String? = null) : Serializable

    data class IdentificationMason(@SerializedName("identification:relocation") val relocation: LinkMasonControl? = null) : Serializable

    data class PostalAddressHolder(@SerializedName("@controls") val addressMason: PostalAddressMason? = null) : Serializable

    /**
     * Each link is null when the response leaves it out.
     */
    data class PostalAddressMason(
            @SerializedName("identification:modifyAddress") val modifyAddress: LinkMasonControl? = null,
            @SerializedName("identification:modifyIneligibleAddress") val modifyIneligibleAddress: TitleDescriptionLinkMasonControl? = null,
            @SerializedName("identification:modifyObsAddress") val modifyObsAddress: TitleDescriptionLinkMasonControl? = null,
            @SerializedName("identification:modifyPostAddress") val modifyPostAddress: LinkMasonControl? = null) : Serializable

}
