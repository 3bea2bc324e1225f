/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): a purpose of the consent notice (TCF purpose, custom purpose or special feature) with the flags the vendors set on it.
 * Only the members that app/consent2 uses; the work is done by app/consent2.
 */
package io.didomi.sdk

import android.os.Parcel
import android.os.Parcelable

class Purpose(
    override val id: String = "",
    purposeIabId: String? = null,
    val translationKeyForName: String = "",
    val translationKeyForDescription: String = "",
    val translationKeyForIllustration: String = "",
    val isMandatory: Boolean = false,
    val isDisplayable: Boolean = false
) : DataProcessing {
    var iabId: String? = purposeIabId
    override val translationKeyPrefix: String get() = "purpose"
    /** The texts shown, translated from the keys unless the configuration gives them. */
    var name: String = translationKeyForName
    var description: String = translationKeyForDescription

    /** Set when a vendor asks consent for it. */
    var consent: Boolean = false
    /** Set when a vendor uses it under legitimate interest. */
    var legitimateInterest: Boolean = false
    /** Set when a vendor needs it to work. */
    var essential: Boolean = false
    var isSpecialFeature: Boolean = false

    val isLegitimateInterest: Boolean get() = legitimateInterest
    var isEssential: Boolean
        get() = essential
        @JvmName("setIsEssential") set(value) { essential = value }
    val isConsentNotEssential: Boolean get() = consent && !essential

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(iabId)
        dest.writeString(translationKeyForName)
        dest.writeString(translationKeyForDescription)
        dest.writeString(translationKeyForIllustration)
        dest.writeInt(if (isMandatory) 1 else 0)
        dest.writeInt(if (isDisplayable) 1 else 0)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeBooleanArray(booleanArrayOf(consent, legitimateInterest, essential, isSpecialFeature))
    }

    companion object CREATOR : Parcelable.Creator<Purpose> {
        override fun createFromParcel(source: Parcel): Purpose {
            val purpose = Purpose(
                source.readString() ?: "", source.readString(), source.readString() ?: "",
                source.readString() ?: "", source.readString() ?: "", source.readInt() == 1, source.readInt() == 1
            )
            purpose.name = source.readString() ?: ""
            purpose.description = source.readString() ?: ""
            val flags = BooleanArray(4).also { source.readBooleanArray(it) }
            purpose.consent = flags[0]
            purpose.legitimateInterest = flags[1]
            purpose.essential = flags[2]
            purpose.isSpecialFeature = flags[3]
            return purpose
        }

        override fun newArray(size: Int): Array<Purpose?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean = other is Purpose && other.id == id && other.iabId == iabId
    override fun hashCode(): Int = id.hashCode()
    override fun toString(): String = "Purpose(id=$id, iabId=$iabId)"
}
