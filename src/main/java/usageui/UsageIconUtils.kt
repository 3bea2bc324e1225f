package usageui

import android.content.Context
import com.orange.orangeetmoi.R

/**
 * Icons of the speed test screens: the kind of network a test ran on, and the built-in icon of a
 * usage.
 */
object UsageIconUtils {

    /** Connection type of a wifi test (see TestResult.getStringType). */
    private const val TYPE_WIFI = 4

    @JvmStatic
    fun getTypeIcon(context: Context?, type: Int): Int =
        if (type == TYPE_WIFI) R.drawable.st_type_wifi else R.drawable.st_type_mobile

    /**
     * Theme attribute of the built-in icon of a usage, or -1 when the usage brings its own icon
     * (its "icon" field in the usage configuration), which is the case of every configured usage.
     */
    @JvmStatic
    fun getIdResource(usageId: String?): Int = -1
}
