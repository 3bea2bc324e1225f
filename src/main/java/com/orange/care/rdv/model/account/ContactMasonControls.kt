/*
 * Wraps the "identification:modifyContact" control from the "@controls" JSON block, which stays
 * null when absent.
 */
package com.orange.care.rdv.model.account

import com.google.gson.annotations.SerializedName
import com.orange.care.core.model.MasonControl
import java.io.Serializable

data class ContactMasonControls(
    @SerializedName("identification:modifyContact")
    val modifyContact: MasonControl? = null
) : Serializable
