/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the screen that shows the consent
 * notice on a TV; it shows the same notice as the phone and closes with it.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk.notice.ctv

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.didomi.sdk.NoticeDialogFragment

class TVNoticeDialogActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.registerFragmentLifecycleCallbacks(FinishOnClose(this), false)
        if (savedInstanceState == null) NoticeDialogFragment.show(supportFragmentManager)
    }
}
