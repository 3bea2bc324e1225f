/*
 * Overrides DefaultIntentFactory to build the Intents for appointment search, store appointments,
 * motif selection and shop pictures. Each method hands its arguments unchanged to a createIntent
 * factory on the target activity. Only the shop-pictures intent chooses between two activities,
 * and it decides through CommonUtils.isMobileServicesAvailable each time it is called.
 */
package intents

import android.content.Context
import android.content.Intent
import app.common3.CommonUtils
import com.orange.care.account.ui.appointment.newappointment.NewAppointmentMainActivity
import com.orange.care.account.ui.appointment.newappointment.StoreAppointmentActivity
import com.orange.care.store.ui.GMSStoreLocatorActivity
import com.orange.care.store.ui.HMSStoreLocatorActivity

class OrangeNavigator: DefaultIntentFactory() {
    override fun intentAppointmentSearch(
        context: Context,
        productClassification: String?,
        natureAppointmentType: String?,
        keyNameExternalId: String?,
        keyValueExternalId: String?,
        shouldBeInError: Boolean?,
        categoryId: String?,
        from: String?
    ): Intent {
        // Passes all eight values through in the same order; any of the nullable ones, including
        // shouldBeInError, may arrive as null.
        return NewAppointmentMainActivity.createIntent(context, productClassification, natureAppointmentType, keyNameExternalId, keyValueExternalId, shouldBeInError, categoryId, from)
    }

    override fun intentStoreAppointment(
        context: Context,
        contractId: String?,
        motif: String?,
        storeCode: String?
    ): Intent {
        return StoreAppointmentActivity.createIntent(context, contractId, motif, storeCode)
    }

    override fun intentShopPictures(
        context: Context,
        title: String?,
        urlShopPictures: String?,
        filterPremium: Boolean,
        rdvMode: Boolean,
        idReason: String?
    ): Intent {
        // The check runs on each call, so the chosen activity follows what the device reports at
        // that moment; both branches receive the same five values.
        return if (CommonUtils.isMobileServicesAvailable(context)) {
            // HMS
            HMSStoreLocatorActivity.createIntent(context,title, urlShopPictures, filterPremium, rdvMode, idReason)

        } else {
            // GMS
            GMSStoreLocatorActivity.createIntent(context, title, urlShopPictures, filterPremium, rdvMode, idReason)
        }
    }

    override fun intentMotifSelection(
        context: Context,
        contractId: String?,
        motif: String?
    ): Intent {
        // Uses the three-argument createIntent of StoreAppointmentActivity, so unlike
        // intentStoreAppointment no store code is passed.
        return StoreAppointmentActivity.createIntent(context, contractId, motif)
    }
}
