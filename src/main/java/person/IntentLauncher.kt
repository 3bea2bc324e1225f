package person

import android.content.Context
import android.content.Intent

/**
 * Starts the intents added to it from the given context, in the order added (the last one ends on
 * top).
 */
class IntentLauncher private constructor(private val context: Context) {

    private val intents = mutableListOf<Intent>()

    fun addIntent(intent: Intent): IntentLauncher {
        intents.add(intent)
        return this
    }

    fun start() {
        when (intents.size) {
            0 -> {}
            1 -> context.startActivity(intents[0])
            else -> context.startActivities(intents.toTypedArray())
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): IntentLauncher = IntentLauncher(context)
    }
}
