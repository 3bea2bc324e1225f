package linkpreview

/**
 * Clock readings of the SDK, in milliseconds.
 */
class TimeUtils {
    fun elapsedSince(startTime: Long): Long = System.currentTimeMillis() - startTime

    companion object {
        @JvmField
        val instance = TimeUtils()

        @JvmStatic
        fun getCurrentTime(): Long = System.currentTimeMillis()
    }
}
