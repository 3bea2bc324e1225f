/*
 * Maps PurposeData to the SDK's Purpose, replacing null strings with empty ones and treating a
 * null mandatory flag as false.
 */
package app.consent2

import io.didomi.sdk.Purpose

fun PurposeData.toPurpose(): Purpose {
    return Purpose(
        id = id ?: "",
        purposeIabId = iabId,
        translationKeyForName = name ?: "",
        translationKeyForDescription = description ?: "",
        translationKeyForIllustration = illustration ?: "",
        isMandatory = mandatory == true
    )
}

fun Collection<PurposeData>.toPurposes(): List<Purpose> {
    return this.map { it.toPurpose() }
}
