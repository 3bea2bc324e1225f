package com.v3d.zalveren.internal.task.trigger.utils

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowPowerManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

/**
 * The task scheduler's alarm receiver hands each alarm to its single worker.
 */
@RunWith(RobolectricTestRunner::class)
class SchedulerAlarmReceiverTest {

    @Test
    fun anAlarmQueuedBehindABusyWorkerKeepsTheDeviceAwake() {
        val worker = SchedulerAlarmReceiver::class.java.getDeclaredField("EXECUTOR_SERVICE")
            .apply { isAccessible = true }.get(null) as ExecutorService
        val busy = CountDownLatch(1)
        worker.submit(Runnable { busy.await() })
        try {
            SchedulerAlarmReceiver().onReceiveProtected(RuntimeEnvironment.getApplication(), Intent())
            val wakeLock = ShadowPowerManager.getLatestWakeLock()
            assertTrue("a wake lock is held as the receiver returns", wakeLock != null && wakeLock.isHeld)
        } finally {
            busy.countDown()
        }
    }
}
