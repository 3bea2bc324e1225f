package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.h1_2

/**
 * A Purpose returns its name as the key; others use prefix_id_name.
 */
fun h1_2.getNameKey(): String {
    if (this is Purpose) {
        return this.name
    }

    return "${this.translationKeyPrefix}_${this.id}_name"
}

fun h1_2.getDescriptionKey(): String {
    return "${this.translationKeyPrefix}_${this.id}_description"
}

fun h1_2.getLegalDescriptionKey(): String {
    return "${this.translationKeyPrefix}_${this.id}_description_legal"
}
