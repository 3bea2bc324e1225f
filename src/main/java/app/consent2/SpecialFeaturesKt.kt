/*
 * Turns a special feature into a displayable Purpose marked isSpecialFeature.
 */
package app.consent2

import io.didomi.sdk.Purpose
import io.didomi.sdk.models.SpecialFeature

internal fun SpecialFeature.toPurpose() =
    Purpose(id, iabId, name, description, descriptionLegal, isDisplayable = true).apply { isSpecialFeature = true }
