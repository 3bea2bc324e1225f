/*
 * Opens the preferences and notice dialogs for an activity and exposes their visibility as two
 * boolean state flows, both starting false. Each show method returns early when its dialog is
 * already visible, then calls the ConsentStateHolder default after the fragment is shown.
 */
package app.consent2

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.config.app.AppConfiguration
import io.didomi.sdk.NoticeDialogFragment
import io.didomi.sdk.PreferencesDialogFragment
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConsentPopupController : ConsentStateHolder {

    private val _preferencesState = MutableStateFlow(false)
    override val preferencesState get() = _preferencesState

    private val _noticeState = MutableStateFlow(false)
    override val noticeState get() = _noticeState

    /**
     * The early return keeps a repeated call from stacking a second preferences dialog, and the
     * default implementation is then skipped too.
     */
    override fun showPreferences(activity: FragmentActivity, ignoreNotice: Boolean) {
        if (isPreferencesVisible()) {
            return
        }
        PreferencesDialogFragment.show(activity.supportFragmentManager, ignoreNotice)

        super.showPreferences(activity, ignoreNotice)
    }

    override fun showNotice(activity: FragmentActivity, appConfiguration: AppConfiguration) {
        if (isNoticeVisible()) {
            return
        }
        // Only a BOTTOM notice type passes bottom = true; every other type uses the plain show
        // call.
        if (appConfiguration.notice.noticeType ==
            AppConfiguration.Notice.Position.BOTTOM
        ) {
            NoticeDialogFragment.show(activity.supportFragmentManager, bottom = true)
        } else {
            NoticeDialogFragment.show(activity.supportFragmentManager)
        }

        super.showNotice(activity, appConfiguration)
    }
}
