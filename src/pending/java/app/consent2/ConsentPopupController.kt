package app.consent2

import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.config.app.a_2
import io.didomi.sdk.p0_2
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConsentPopupController : ConsentStateHolder {

    private val _preferencesState = MutableStateFlow(false)
    override val preferencesState get() = _preferencesState

    private val _noticeState = MutableStateFlow(false)
    override val noticeState get() = _noticeState

    override fun showPreferences(activity: FragmentActivity, ignoreNotice: Boolean) {
        // Returning early while the preferences are visible prevents a second dialog from
        // stacking; super is then also skipped.
        if (isPreferencesVisible()) {
            return
        }
        io.didomi.sdk.g5_2.S.a(activity.supportFragmentManager, ignoreNotice)

        super.showPreferences(activity, ignoreNotice)
    }

    override fun showNotice(activity: FragmentActivity, appConfiguration: a_2) {
        if (isNoticeVisible()) {
            return
        }
        // Bottom-positioned notices use a different fragment from other positions.
        if (AppConfigUtils.getNoticePosition(appConfiguration.c()) ==
            a_2.d_2.d_3.BOTTOM
        ) {
            io.didomi.sdk.m0_2.H.a(activity.supportFragmentManager)
        } else {
            p0_2.H.a(activity.supportFragmentManager)
        }

        super.showNotice(activity, appConfiguration)
    }
}
