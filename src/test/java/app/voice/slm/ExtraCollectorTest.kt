package app.voice.slm

import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.TimeUnit

/**
 * The radio sampler of a voice call: its own thread runs the extra event task until it is stopped.
 */
class ExtraCollectorTest {

    @Test
    fun theSamplingThreadEndsWhenTheCollectorStops() {
        val collector = ExtraCollector(null, null, null)
        collector.start(60_000L)

        collector.stop()

        assertTrue(collector.executor.awaitTermination(1, TimeUnit.SECONDS))
    }
}
