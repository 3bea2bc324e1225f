/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): what the preferences screens list
 * as a use of the user's data (a purpose, a feature or a special purpose); its texts are found
 * under "<translationKeyPrefix>_<id>_name", "_description" and "_description_legal".
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.os.Parcelable

interface DataProcessing : Parcelable {
    val id: String
    val translationKeyPrefix: String
}
