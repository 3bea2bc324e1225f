package vallelix.event.model

import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The application-usage condition, as the KPI providers compare it on a configuration reload
 * (KpiProviderService.reloadConfig) to keep a provider whose settings did not change.
 */
class TriggersConditionTest {

    @Test
    fun twoBuildsOfTheSameSettingsMatch() {
        assertTrue(TriggersCondition().matches(TriggersCondition()))
    }
}
