package app.consent2

import io.didomi.sdk.Log
import io.didomi.sdk.apiEvents.ApiEvent

internal fun isWithinSampleRate(event: ApiEvent): Boolean {
    val userId = event.user.id
    val sampleRate = event.rate
    return try {
        // Ids that are not 36 characters long, or the all-zero UUID, cannot be sampled, so the
        // event is counted as within the rate.
        if (userId.length != 36 || userId == "00000000-0000-0000-0000-000000000000") {
            true
        } else if (sampleRate <= 0.0 || sampleRate > 1.0) {
            true
        } else {
            // The last byte of the user UUID, scaled to 0..1, is compared against the rate
            val lastTwoHex = userId.substring(userId.length - 2)
            // Example: a UUID ending in "80" gives 128 / 255 ≈ 0.50, so the result is true only
            // for rates of about 0.50 and above.
            parseHex(lastTwoHex).toDouble() / 255.0 <= sampleRate
        }
    } catch (exception: Exception) {
        // Any parse failure is logged and treated as within the rate rather than dropping the
        // event.
        Log.e("Error while checking user UUID in API event", exception)
        true
    }
}

private fun parseHex(value: String): Int = value.toInt(16)
