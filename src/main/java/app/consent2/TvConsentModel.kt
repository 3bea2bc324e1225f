/*
 * Shows the TV notice and preferences screens by starting their dialog activities, then runs the
 * interface's default showNotice or showPreferences. Both state flows start false and are exposed
 * through preferencesState and noticeState.
 */
package app.consent2

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.config.app.AppConfiguration
import io.didomi.sdk.notice.ctv.TVNoticeDialogActivity
import io.didomi.sdk.vendors.ctv.TVPreferencesDialogActivity
import kotlinx.coroutines.flow.MutableStateFlow

class TvConsentModel : ConsentStateHolder {

    private val hideDialogs = MutableStateFlow(false)
    private val preferencesVisible = MutableStateFlow(false)

    override val preferencesState: MutableStateFlow<Boolean>
        get() = preferencesVisible

    /**
     * noticeState is backed by the flow named hideDialogs.
     */
    override val noticeState: MutableStateFlow<Boolean>
        get() = hideDialogs

    override fun showPreferences(activity: FragmentActivity, openVendors: Boolean) {
        // The intent is built from the application context. addFlags(0) adds no flags, and
        // OPEN_VENDORS carries the caller's choice to the activity.
        val intent = Intent(activity.applicationContext, TVPreferencesDialogActivity::class.java)
            .addFlags(0)
            .putExtra("OPEN_VENDORS", openVendors)
        activity.startActivity(intent)
        super.showPreferences(activity, openVendors)
    }

    override fun showNotice(activity: FragmentActivity, appConfiguration: AppConfiguration) {
        val intent = Intent(activity.applicationContext, TVNoticeDialogActivity::class.java)
            .addFlags(0)
        activity.startActivity(intent)
        super.showNotice(activity, appConfiguration)
    }

    companion object {

    }
}
