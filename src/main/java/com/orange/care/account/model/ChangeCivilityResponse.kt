/*
 * Carries the civility-change reply: the person, the allowed reasons, the attachment requirements
 * and other actions, with error fields inherited from AbstractError. person has no default, so
 * Kotlin callers must pass it, even as null.
 */
package com.orange.care.account.model

import com.google.gson.annotations.SerializedName
import com.ob1.core.file.AttachmentsRequirements
import com.orange.care.core.model.erable.AbstractError

data class ChangeCivilityResponse
    (
  @SerializedName("person")
  val person: ChangeCivilityPerson?,

  @SerializedName("reasons")
  val reasons: List<ChangeCivilityReason>? = null,

  @SerializedName("attachmentsRequirements")
  val attachmentsRequirements: AttachmentsRequirements? = null,

  @SerializedName("otherActions")
  val otherActions: List<ChangeCivilityOtherAction>? = null

) : AbstractError()
