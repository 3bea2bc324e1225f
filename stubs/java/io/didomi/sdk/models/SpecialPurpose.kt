/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a special purpose of the IAB TCF as the
 * vendor list gives it; shown among the data processings of a vendor.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.didomi.sdk.DataProcessing

data class SpecialPurpose(
    @SerializedName("id") override val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("description") val description: String = ""
) : DataProcessing {
    override val translationKeyPrefix: String get() = "special_purpose"

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<SpecialPurpose> {
        override fun createFromParcel(source: Parcel): SpecialPurpose =
            SpecialPurpose(source.readString() ?: "", source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int): Array<SpecialPurpose?> = arrayOfNulls(size)
    }
}
