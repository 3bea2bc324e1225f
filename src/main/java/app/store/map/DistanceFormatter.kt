/*
 * Formats a distance: below 1000 the raw Int fills distanceMeters; otherwise distance / 1000.0
 * fills distanceKilometers, so 1500 gives 1.5.
 */
package app.store.map

import android.content.Context
import com.orange.orangeetmoi.R.string as DialogStrings
object DistanceFormatter {

    @JvmStatic
    fun formatDistance(context: Context, distance: Int): String {
        return if (distance < 1000) {
            context.getString(DialogStrings.distanceMeters, distance)
        } else {
            context.getString(DialogStrings.distanceKilometers, distance / 1000.0)
        }
    }
}
