package app.monitor

import android.content.Context

/**
 * Every member here is a no-op or a plain default, so callers get no monitoring behaviour from
 * this object.
 */
object AppState {
    var enabled: Boolean = false
    var label: String = ""
    var context: Context? = null
    var interval: Int = 0
    var retentionConfig: RetentionConfig? = null

    @JvmStatic
    fun reset() {}
    fun flush() {}
    suspend fun runScenario(scenario: String?) {}

    val items: ArrayList<Any?> = arrayListOf()

    /** The mock scenario chosen on the mock screen, and the start state it asks for. */
    var manageMock: String? = null
    var oldAppVersionCode: Int = 0
    var forcedLoggedInState: Boolean? = null

    fun storeScenarioMock(scenario: String?) {
        manageMock = scenario
    }
}
