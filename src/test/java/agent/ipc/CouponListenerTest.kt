package agent.ipc

import android.os.IBinder
import com.v3d.zalveren.external.exception.EQError
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The coupon result callback across the binder: the agent's side calls the proxy
 * (ZalveRenBinder's registerResultCallback) and the app's listener is built on the stub.
 */
@RunWith(RobolectricTestRunner::class)
class CouponListenerTest {

    @Test
    fun aSuccessSentThroughTheProxyReachesTheListener() {
        var succeeded = false
        val listener = object : CouponListener.CouponListenerStub() {
            override fun onSuccess() { succeeded = true }
            override fun onError(error: EQError?) {}
            override fun asBinder(): IBinder = this
        }

        CouponListener.CouponListenerStub.CouponListenerProxy(listener).onSuccess()

        assertTrue(succeeded)
    }
}
