/*
 * Opens the appointment-creation flow or the appointment onboarding screen.
 * startAppointmentCreation settles a contract id, puts the non-null arguments as query parameters
 * on a Link to "/rdv/creation-pt", then either launches that link through LinkProvider or opens
 * ContractSelectorActivity with the link attached. The object keeps no state between calls.
 */
package app.appointment.navigation

import android.content.Context
import android.os.Bundle
import app.analytics.LinkProvider
import com.orange.care.account.ui.appointment.onboarding.AppointmentOnboardingActivity
import com.orange.care.account.ui.appointment.onboarding.AppointmentOnboardingFragment
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.ui.selector.ContractSelectorActivity
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.ContractItemStatus

/**
 * Utility class responsible for navigation towards the appointment related activities
 */
object AppointmentNavigator {

    fun startAppointmentCreation(
            context: Context,
            productClassification: String?,
            natureAppointmentType: String?,
            keyNameExternalId: String?,
            keyValueExternalId: String?,
            categoryId: String?,
            contractId: String?,
            from: String?,
            rawUrl: String?
    ) {
        var cid = contractId

        // Read once and reused by the launch check below, so a null contract list also sends a
        // given contract id to the selector.
        val contracts = SessionManager.contractsManager.getContracts()
        // with no contract given, use the only contract when there is exactly one
        if (cid.isNullOrEmpty()) {
            val contractItems = contracts?.contractItems
            if (contracts != null && contractItems?.size == 1) {
                cid = contractItems[0]?.cid
            }
        }
        // callerTag and onboarding=false are always set; each optional argument is added only when
        // not null, and categoryId and cid go under the keys idCategory and idContract.
        val linkParams: MutableMap<String, Any> = HashMap()
        linkParams["callerTag"] = AppointmentOnboardingFragment.TAG
        linkParams["onboarding"] = false
        if (productClassification != null) {
            linkParams["productClassification"] = productClassification
        }
        if (natureAppointmentType != null) {
            linkParams["natureAppointmentType"] = natureAppointmentType
        }
        if (keyNameExternalId != null) {
            linkParams["keyNameExternalId"] = keyNameExternalId
        }
        if (keyValueExternalId != null) {
            linkParams["keyValueExternalId"] = keyValueExternalId
        }
        if (categoryId != null) {
            linkParams["idCategory"] = categoryId
        }
        if (cid != null) {
            linkParams["idContract"] = cid
        }
        if (from != null) {
            linkParams["from"] = from
        }
        val appointmentRequestLink = Link(
                inApp = "/rdv/creation-pt"
        )
        // Hands over a copy of the map, so later changes to linkParams do not reach the link.
        appointmentRequestLink.addQueryParams(HashMap(linkParams))

        // Launches directly when the contract id is found in the session's contracts, or when no
        // id is set but keyNameExternalId is "ND_SUPPORT". For example, a cid that is found
        // launches, a cid that is not found goes to the selector, and an empty cid launches only
        // with "ND_SUPPORT".
        if ((!cid.isNullOrEmpty() || keyNameExternalId == "ND_SUPPORT") &&
                (cid.isNullOrEmpty() || contracts?.getContractItemFromCid(cid) != null)) {
            val provider = LinkProvider(appointmentRequestLink)
            provider.launch(context)
        } else {
            // A missing inApp path or raw URL becomes an empty string before the selector intent
            // is built.
            val inApp = appointmentRequestLink.inApp ?: ""
            val source = rawUrl ?: ""
            val intent = ContractSelectorActivity.buildIntent(
                    context,
                    inApp,
                    null,
                    ContractItemStatus.ACTIF.toString(),
                    "telco",
                    "internet,open",
                    TelcoMarketType.RES.toString(),
                    source,
                    appointmentRequestLink,
                    true
            )
            context.startActivity(intent)
        }
    }

    fun startOnboarding(context: Context, arguments: Bundle) {
        context.startActivity(AppointmentOnboardingActivity.createIntent(context, arguments))
    }

}
