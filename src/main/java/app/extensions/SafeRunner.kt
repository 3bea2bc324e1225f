/*
 * Runs a block on a Handler's thread. It runs inline when the caller is already on that looper,
 * and otherwise it is posted. In synchronous mode the caller blocks on a one-count latch until the
 * posted block has run.
 */
package app.extensions

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CountDownLatch

fun Handler.runOnHandler(runnable: () -> Unit, synchronously: Boolean) {
    // Already on the handler's thread: run directly
    if (looper == Looper.myLooper()) {
         (runnable)()
    } else {
        // When the call is not synchronous, the latch starts at zero and is never awaited.
        val mainThreadCountDownLatch = CountDownLatch(if (synchronously) 1 else 0)
        this.post { invokeAndCountDown(runnable, synchronously, mainThreadCountDownLatch) }
        if (synchronously) {
            mainThreadCountDownLatch.await()
        }
    }
}

/**
 * The count goes down only after the runnable returns, and that is what releases the waiting
 * caller.
 */
private fun invokeAndCountDown(runnable: () -> Unit, synchronously: Boolean, countDownLatch: CountDownLatch) {
     (runnable)()
    if (synchronously) {
        countDownLatch.countDown()
    }
}
