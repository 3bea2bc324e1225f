/*
 * Sets up the application at startup in two phases. Before the base class's onCreate runs, it
 * stores a token read from string resources in the core settings and fills SpeedTestHolder's
 * service, factory and uiContext slots with concrete objects. After the base onCreate, it
 * registers a series of registries and modules with SessionManager, one call each, in listed
 * order. The holder slots and the token are set first, so they are already in place when the
 * inherited startup code runs.
 */
package com.orange.care.app

import app.info2.AnalyticsModule
import app.aster.AsterManagerProvider
import app.appointment.navigation.AccountModule
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder
import app.managers.O2ManagerRegistry
import app.managers2.HomelanManagerRegistry
import app.managers2.MlbCommManagerRegistry
import app.managers3.ConsumptionManagers
import app.managers3.UserActivityManagers
import app.module.ApplicationModule
import app.payment.SoldeNixRegistry
import app.res.ids.EquipmentManagerRegistry
import app.res.ids.NetworkQualityManagerRegistry
import app.res.ids.PukManagerRegistry
import app.res.ids.SimUnlockManagerRegistry
import app.res.ids.HpSimManagerRegistry
import app.res.ids.SimActivateManagerRegistry
import app.managers.DiscountRightsRegistry
import app.resources.ElneTraProvider
import evvalor.EvvaLorRegistry
import com.orange.care.core.CoreApplication as CoreBaseApplication
import com.orange.care.core.business.SessionManager
import com.orange.orangeetmoi.R
import documents2.DocumentsSessionManager
import app.identification.IdentificationManagerHolder
import intents.OrangeNavigator
import intents.ThemeManager
import notification.NotifCenterModule

abstract class CoreappsApplication : CoreBaseApplication() {
    override fun onCreate() {
        // The token comes from the app's string resources and is passed to setAppErbName before
        // any other startup step.
        AbstractCoreSettings.instance.setAppErbName(getString(R.string.adjust_app_token))
        SpeedTestHolder.service = AnalyticsModule()
        SpeedTestHolder.factory = ThemeManager()
        SpeedTestHolder.uiContext = OrangeNavigator()
        // Base startup runs only after the token and all three SpeedTestHolder slots above are
        // assigned.
        super.onCreate()
        // Every SessionManager registration below happens after the base application's onCreate
        // has returned.
        SessionManager.register(AsterManagerProvider)
        SessionManager.register(ConsumptionManagers)
        SessionManager.register(UserActivityManagers)
        SessionManager.register(SoldeNixRegistry)
        SessionManager.register(EquipmentManagerRegistry)
        SessionManager.register(EquipmentManagerRegistry)
        SessionManager.register(HomelanManagerRegistry)
        SessionManager.register(MlbCommManagerRegistry)
        SessionManager.register(NetworkQualityManagerRegistry)
        SessionManager.register(PukManagerRegistry)
        SessionManager.register(O2ManagerRegistry)
        SessionManager.register(ApplicationModule)
        SessionManager.register(SimUnlockManagerRegistry)
        // The SIM change, SIM activation and discount-rights managers are cleaned and reloaded with
        // the session too.
        SessionManager.register(HpSimManagerRegistry)
        SessionManager.register(SimActivateManagerRegistry)
        SessionManager.register(DiscountRightsRegistry)
        SessionManager.register(AccountModule)
        SessionManager.register(IdentificationManagerHolder)
        SessionManager.register(EvvaLorRegistry)
        SessionManager.register(DocumentsSessionManager)
        SessionManager.register(ElneTraProvider)
        SessionManager.register(NotifCenterModule)
    }
}
