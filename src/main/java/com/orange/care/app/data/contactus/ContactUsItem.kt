/*
 * Holds four nullable strings describing one contact entry, all unset until assigned.
 */
package com.orange.care.app.data.contactus

import java.io.Serializable

class ContactUsItem : Serializable {
    var text : String? =null
    var legalMentions : String? =null
    var numTel : String? =null
    var title : String? =null
}
