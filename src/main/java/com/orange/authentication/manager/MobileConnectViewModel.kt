/*
 * Turns Mobile Connect error codes into screen state for MobileConnectFragment and forwards
 * confirmation requests to a ConfirmationRepository. handleMobileConnectError writes
 * visibilityData. It sends an analytics event, then for the given code picks an error constant, an
 * analytics feature value and a VisibilityData. It may call the caller's onError, records the
 * feature value, and finally publishes the VisibilityData. The request methods only return the
 * repository's LiveData streams, so their results come from the repository's listener callbacks
 * and not from this class.
 */
package com.orange.authentication.manager

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelMobileConnectErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventKey
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_CONTRACT_UNAVAILABLE
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_DUPLICATE_AUTHENT
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_MOBILE_UNAVAILABLE
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_NEW_CODE_NOT_AVAILABLE
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_OTHER
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiErrorData.MCAuthenticationApiErrorData.MC_SIM_CHANGED
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcBlockAccount
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcCancel
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcContractUnavailable
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcDuplicateAuthent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcMobileUnavailable
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcNewCodeNotAvailable
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcOther
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcSimChanged
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiTFFeatures.FeatureEventValue.isMcTimeOut
import com.orange.authentication.manager.ui.AnalyticsEvent
import com.orange.authentication.manager.ui.fragment.MobileConnectFragment

/**
 * The repository defaults to one built from the context's application context and the
 * configuration, and can be swapped by passing another.
 */
class MobileConnectViewModel constructor(
    context: Context,
    private val config: ClientAuthenticationApiConfigurationImpl,
    lifecycleOwner: LifecycleOwner,
    private val repository: ConfirmationRepository = ConfirmationRepository(
        context.applicationContext,
        config
    )
) :
    ViewModel() {

    /**
     * Written only by handleMobileConnectError in this class; observers receive one VisibilityData
     * per handled error.
     */
    private var visibilityData = MutableLiveData<MobileConnectFragment.VisibilityData>()
    private var busy = MutableLiveData<Boolean>(false)
    private var mobileConnectError =
        MutableLiveData<AuthenticationResult<LowLevelErrorData>>(AuthenticationResult.Error("init"))

    /**
     * Exposes the stream as read-only LiveData, so only this view model can set new screen states.
     */
    fun getVisibilityData(): LiveData<MobileConnectFragment.VisibilityData> {
        return visibilityData
    }

    /**
     * Returns the repository's shared stream, so repeated calls hand back the same LiveData
     * object.
     */
    fun requestConfirmationMethod(cooses: String, contextId: String) = repository.requestConfirmationMethod(cooses, contextId)

    fun requestConfirmationAuthent(cooses: String, contextId: String, password: String) = repository.requestConfirmationAuthent(cooses, contextId, password)

    /**
     * Two calls are the same for every code: the was_mc_erreur event with the message, and the
     * final analytics and visibility updates. onError runs for every code except 2080 and 2081.
     * For example, code 2075 selects MC_DUPLICATE_AUTHENT and isMcDuplicateAuthent, shows only the
     * confirm button with the alert icon, and passes MC_DUPLICATE_AUTHENT.toString() to onError.
     */
    fun handleMobileConnectError(
        context: Context,
        login: String,
        errorData: LowLevelMobileConnectErrorData,
        onError: (String) -> Unit,
    ) {
        val b = Bundle()
        b.putString(
            EventKey.item_name.name,
            errorData.message
        )
        AnalyticsEvent.sendEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_mc_erreur, context, b)
        var visibility: MobileConnectFragment.VisibilityData
        var errorCode: MCAuthenticationApiErrorData = MC_OTHER
        // The message is written into MC_OTHER only. Branches that switch errorCode to another
        // constant do not set _message on that constant here.
        errorCode._message = errorData.message
        // Stays isMcOther for any code that has no branch of its own.
        var userCancelOrError: FeatureEventValue = isMcOther
        when (errorData.code) {
            2072 -> { //MC_CONTRACT_UNAVAILABLE
                errorCode = MC_CONTRACT_UNAVAILABLE
                userCancelOrError = isMcContractUnavailable
                // The login is inserted into the title through String.format, so the resource's
                // placeholder must match a single string argument.
                visibility = MobileConnectFragment.VisibilityData(messageTitle = String.format(
                    context.getString(R.string.wass_mc_error_contract_unavailable_title),
                    login
                ), messageBody = R.string.wass_mc_error_contract_unavailable_message, messageIcon = ThemeResources.blockedIcon())
                onError(errorCode.toString())
            }
            // errorCode is not reassigned in this branch, so onError receives MC_OTHER's text. The
            // confirm and cancel buttons are both shown.
            2073 -> {
                userCancelOrError = isMcBlockAccount
                visibility = MobileConnectFragment.VisibilityData(
                    visibilityConfirmButton = View.VISIBLE,
                    visibilityCancelButton = View.VISIBLE,
                    messageTitle = context.getString(R.string.wass_mc_error_blocked_title),
                    messageBody = R.string.wass_mc_error_blocked_message_confirm,
                    messageIcon = ThemeResources.blockedIcon()
                )
                onError(errorCode.toString())
            }
            // Reuses the contract-unavailable title and body strings, but with the alert icon and
            // the restart and quit buttons instead.
            2074 -> { //MC_MOBILE_UNAVAILABLE
                errorCode = MC_MOBILE_UNAVAILABLE
                userCancelOrError = isMcMobileUnavailable
                visibility = MobileConnectFragment.VisibilityData(
                    visibilityRestartButton = View.VISIBLE,
                visibilityQuitButton = View.VISIBLE,
                    messageTitle = context.getString(R.string.wass_mc_error_contract_unavailable_title),
                    messageBody = R.string.wass_mc_error_contract_unavailable_message, messageIcon = ThemeResources.alertIcon())
                onError(errorCode.toString())
            }
            2075 -> {
                errorCode = MC_DUPLICATE_AUTHENT
                userCancelOrError = isMcDuplicateAuthent
                visibility = MobileConnectFragment.VisibilityData(
                    visibilityConfirmButton = View.VISIBLE,
                    messageTitle = context.getString(R.string.wass_mc_error_duplicate_title),
                    messageBody = R.string.wass_mc_error_duplicate_message,
                    messageIcon = ThemeResources.alertIcon(),
                )
                onError(errorCode.toString())
            }
            // No buttons are made visible here, so the screen shows only the title, body and
            // blocked icon.
            2077 -> {
                errorCode = MC_NEW_CODE_NOT_AVAILABLE
                userCancelOrError = isMcNewCodeNotAvailable
                visibility = MobileConnectFragment.VisibilityData(
                    messageTitle = context.getString(R.string.wass_mc_error_newcode_title),
                    messageBody = R.string.wass_mc_error_newcode_message, messageIcon = ThemeResources.blockedIcon())
                onError(errorCode.toString())
            }
            // Same button layout as code 2073, but with SIM-change texts and the alert icon.
            2079 -> {
                errorCode = MC_SIM_CHANGED
                userCancelOrError = isMcSimChanged
                visibility = MobileConnectFragment.VisibilityData(
                    visibilityConfirmButton = View.VISIBLE,
                    visibilityCancelButton = View.VISIBLE,
                    messageTitle = context.getString(R.string.wass_mc_error_sim_changed_title),
                    messageBody = R.string.wass_mc_error_sim_changed_message_confirm,
                    messageIcon = ThemeResources.alertIcon(),

                )
                onError(errorCode.toString())
            }
            // This case and 2081 leave errorCode as MC_OTHER and skip onError. They only change
            // the analytics value and offer restart and quit.
            2080 -> {
                userCancelOrError = isMcCancel
                visibility = MobileConnectFragment.VisibilityData(
                    visibilityRestartButton = View.VISIBLE,
                    visibilityQuitButton = View.VISIBLE,
                    messageTitle = context.getString(R.string.wass_mc_error_cancel_title),
                    messageBody = R.string.wass_mc_error_cancel_message_confirm, messageIcon = ThemeResources.alertIcon())
            }
            2081 -> {
                userCancelOrError = isMcTimeOut
                visibility = MobileConnectFragment.VisibilityData(
                    visibilityRestartButton = View.VISIBLE,
                    visibilityQuitButton = View.VISIBLE,
                    messageTitle = context.getString(R.string.wass_mc_error_timeout_title),
                    messageBody = R.string.wass_mc_error_timeout_message_confirm, messageIcon = ThemeResources.alertIcon())
            }
            else -> { // on reste en "other"
                visibility = MobileConnectFragment.VisibilityData(
                    messageTitle = context.getString(R.string.wass_mc_error_other_title),
                    messageBody = R.string.wass_mc_error_other_message,
                    messageIcon = ThemeResources.blockedIcon()
                )
                onError(errorCode.toString())
            }
        }
        // The analytics value is recorded before the screen state is published.
        AnalyticsTracker.getInstance().setUserCancelOrError(userCancelOrError.value)
        // setValue delivers synchronously and must run on the main thread, unlike the postValue
        // calls in the repository.
        visibilityData.setValue(visibility)
    }

    /**
     * Like the other request methods, this hands back the repository's mobile-connect stream, and
     * the result arrives through the repository's callback.
     */
    fun requestMobileConnect(cooses: String, contextId: String) = repository.requestMobileConnect(cooses, contextId)
}
