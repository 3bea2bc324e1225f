/*
 * Describes a civility-change reason by title and id. Its companion maps the known id codes to a
 * French slug and to three localized texts. Both lookups use the same id constants, and a null or
 * unknown id gives empty strings instead of an error.
 */
package com.orange.care.account.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.orange.care.appointment.R.string as StringIds
import java.io.Serializable

data class ChangeCivilityReason
    (
  @SerializedName("title")
  val title: String? = null,

  @SerializedName("id")
  val id: String? = null

) : Serializable
{
  companion object
  {
    const val REASON_018 = "018"
    const val REASON_019 = "019"
    const val REASON_020 = "020"
    const val REASON_021 = "021"
    const val REASON_022 = "022"
    const val REASON_NSRU = "NSRU"

    // @JvmStatic lets Java call this as a static method on ChangeCivilityReason.
    @JvmStatic
    fun getItemIdForId(id: String?) : String
    {
      // Only codes 018 to 022 have a slug, so REASON_NSRU, null and any other id return an empty
      // string. For example, "019" returns "divorce".
      return when (id)
      {
        REASON_018 -> "mariage"
        REASON_019 -> "divorce"
        REASON_020 -> "orthographe"
        REASON_021 -> "jugement_ou_decret"
        REASON_022 -> "adoption"
        else -> ""
      }
    }

    // @JvmStatic exposes this as a static method to Java callers as well.
    @JvmStatic
    fun getWordingsForId(context: Context, id: String?) : Triple<String, String, String>
    {
      // Each known id, NSRU included, reads its first, second and third strings from resources in
      // that order. An unknown id gives three empty strings.
      return  when (id)
      {
        REASON_018 -> Triple(context.resources.getString(StringIds.reason018FirstWording), context.resources.getString(StringIds.reason018SecondWording), context.resources.getString(StringIds.reason018ThirdWording))
        REASON_019 -> Triple(context.resources.getString(StringIds.reason019FirstWording), context.resources.getString(StringIds.reason019SecondWording), context.resources.getString(StringIds.reason019ThirdWording))
        REASON_020 -> Triple(context.resources.getString(StringIds.reason020FirstWording), context.resources.getString(StringIds.reason020SecondWording), context.resources.getString(StringIds.reason020ThirdWording))
        REASON_021 -> Triple(context.resources.getString(StringIds.reason021FirstWording), context.resources.getString(StringIds.reason021SecondWording), context.resources.getString(StringIds.reason021ThirdWording))
        REASON_022 -> Triple(context.resources.getString(StringIds.reason022FirstWording), context.resources.getString(StringIds.reason022SecondWording), context.resources.getString(StringIds.reason022ThirdWording))
        REASON_NSRU -> Triple(context.resources.getString(StringIds.reasonNsruFirstWording), context.resources.getString(StringIds.reasonNsruSecondWording), context.resources.getString(StringIds.reasonNsruThirdWording))
        else -> Triple("", "", "")
      }
    }
  }
}
