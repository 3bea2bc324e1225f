package app.kernel

import app.config5.SdkConfig
import app.safemode.SafeModeManager
import com.v3d.zalveren.internal.exception.EQFunctionalException
import com.v3d.zalveren.internal.exception.EQTechnicalException
import license.agreement.LicenseListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The engine's kernel asked to accept the agreement before it has initialized its managers.
 */
@RunWith(RobolectricTestRunner::class)
class EqKernelTest {

    @Test
    fun theAgreementIsRefusedWhileTheKernelIsNotInitialized() {
        val app = RuntimeEnvironment.getApplication()
        val config = SdkConfig(app)
        SafeModeManager.init(app, config)
        var code = 0
        EqKernel(app, SafeModeManager.getInstance(), config).acceptCgu("", object : LicenseListener {
            override fun onDqaIdAccepted() = error("accepted without a kernel")
            override fun onTechnicalError(exception: EQTechnicalException) { code = exception.codeError }
            override fun onFunctionalError(exception: EQFunctionalException) { code = exception.codeError }
        })

        assertEquals(1001, code)
    }
}
