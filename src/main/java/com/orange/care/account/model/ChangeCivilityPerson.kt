/*
 * Holds a person's names, email, gender and isNsru flag, which Gson maps by their SerializedName
 * keys. It also checks the names and email against regexes, and each check returns false for null
 * or empty text before any regex runs.
 */
package com.orange.care.account.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChangeCivilityPerson
    (
  @SerializedName("firstName")
  val firstName: String? = null,

  @SerializedName("lastName")
  val lastName: String? = null,

  @SerializedName("emailAddress")
  val emailAddress: String? = null,

  @SerializedName("gender")
  val gender: ChangeCivilityPersonGender? = null,

  @SerializedName("isNsru")
  val isNsru: Boolean? = false

) : Serializable
{
  fun isFirstNameValid(): Boolean
  {
    return if (!TextUtils.isEmpty(firstName))
    {
      // Needs one letter or more, then groups of a separator from ',. - followed by a letter or
      // space and more letters. For example, "Jean-Luc" passes, but "Jean--Luc" fails at the
      // second hyphen.
      val regex = Regex("^[a-zA-Z\\u00C0-\\u00FF]+([',. -][a-zA-Z\\u00C0-\\u00FF ][a-zA-Z\\u00C0-\\u00FF]*)*$")

      val match = regex.matches(firstName.toString())
      match
    }
    else
      false
  }

  fun isLasttNameValid(): Boolean
  {
    return if (!TextUtils.isEmpty(lastName))
    {
      // Uses the same pattern as the first name, so both fields accept the same strings.
      val regex = Regex("^[a-zA-Z\\u00C0-\\u00FF]+([',. -][a-zA-Z\\u00C0-\\u00FF ][a-zA-Z\\u00C0-\\u00FF]*)*$")

      val match = regex.matches(lastName.toString())
      match
    }
    else
      false
  }

  fun isEmailValid(): Boolean
  {
    return if (!TextUtils.isEmpty(emailAddress))
    {
      val regex = Regex("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$")

      val match = regex.matches(emailAddress.toString())
      match
    }
    else
      false
  }
}
