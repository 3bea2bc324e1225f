package provider

import android.content.Context
import android.content.Intent
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalEnergyConsumptionInfoActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalStandbyChangeActivity
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalStandbyReasonActivity
import com.orange.care.mlb.ui.zenlania.schedule.days.ZenlaniaSchedulingDaysActivity

/**
 * Gives the box standby screen the intents of the screens it opens: standby level, standby
 * explanation, scheduling and the energy calculation method.
 */
object NavigatorProvider {

    private val navigator = Navigator()

    @JvmStatic
    fun getNavigator(): Navigator? = navigator

    class Navigator {
        fun standbyLevelIntent(context: Context, cid: String?): Intent =
            ZenlaniaNominalStandbyChangeActivity.createIntent(context, cid)

        fun standbyOnboardingIntent(context: Context): Intent =
            ZenlaniaNominalStandbyReasonActivity.createIntent(context)

        fun standbyScheduleIntent(context: Context, cid: String?): Intent =
            ZenlaniaSchedulingDaysActivity.createIntent(context, cid)

        fun calculationMethodIntent(context: Context): Intent =
            ZenlaniaNominalEnergyConsumptionInfoActivity.createIntent(context)
    }
}
