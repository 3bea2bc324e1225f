/*
 * Builds translation keys from an item's prefix and id, e.g. prefix "p", id "x" gives
 * "p_x_description"; a Purpose's name is used directly as its name key.
 */
package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.DataProcessing

fun DataProcessing.getNameKey(): String {
    if (this is Purpose) {
        return this.name
    }

    return "${this.translationKeyPrefix}_${this.id}_name"
}

fun DataProcessing.getDescriptionKey(): String {
    return "${this.translationKeyPrefix}_${this.id}_description"
}

fun DataProcessing.getLegalDescriptionKey(): String {
    return "${this.translationKeyPrefix}_${this.id}_description_legal"
}
