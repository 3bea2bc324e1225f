/*
 * Abstract base fragment for a form with a client number and a contract id:
 * manageEditTextCancelValidation looks up both inputs and the clear button, sends every edit in
 * either input to onInputChanged, and binds the cancel and clear buttons. manageFaq binds a FAQ
 * view to a link read from remote config. Subclasses supply the three callbacks and the four
 * values sent with that link. Call manageEditTextCancelValidation before using the view fields,
 * since it is what assigns them.
 */
package com.orange.care.portfolio.ui.common

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button

import app.analytics.LinkProvider

import com.google.gson.Gson
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1FormEditText

import app.core.resources.ViewIds

import app.ui.views.ContractDialogs

import app.common3.UiUtils

abstract class ClientNumberGenericFragment : BaseFragment() {

    @JvmField
    var clientNumberInput: Ob1FormEditText? = null
    @JvmField
    var contractIdInput: Ob1FormEditText? = null
    @JvmField
    var clearButton: Button? = null

    fun manageEditTextCancelValidation(checkClientNumber: Boolean) {
        clientNumberInput = getContentView().findViewById(ViewIds.client_number)
        contractIdInput = getContentView().findViewById(ViewIds.contract_id)
        clearButton = getContentView().findViewById(ViewIds.clear_button)

        // Both inputs share one callback, so subclasses cannot tell which field changed.
        clientNumberInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                onInputChanged()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })

        contractIdInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                onInputChanged()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        })

        contractIdInput?.setValidDesign()
        clientNumberInput?.setValidDesign()

        val cancelButton = getContentView().findViewById<Button>(ViewIds.button_cancel)
        // Cancel asks for confirmation through a dialog rather than closing at once.
        cancelButton.setSafeClickListener {
            ContractDialogs.showCloseConfirmation(requireActivity())
        }

        // Clear empties the fields, hides the keyboard, disables itself and then notifies the
        // subclass; the !! calls require that the client_number view was found.
        clearButton?.setSafeClickListener {
            clearFields()
            UiUtils.hideKeyboard(requireActivity(), clientNumberInput!!)
            UiUtils.hideKeyboard(requireActivity(), clearButton!!)
            clearButton!!.isEnabled = false
            onCancelled()
        }
    }

    /**
     * Opens the FAQ link from the remote config when the FAQ view is clicked
     */
    @SuppressLint("StringFormatInvalid")
    fun manageFaq() {
        getContentView().findViewById<View>(ViewIds.faq_link).setSafeClickListener {
            // The remote config value is parsed by Gson as a JSON Link, then launched with the
            // subclass's four values for analytics.
            AppRemoteConfig.getString("vim_faq_link").let { faqLink ->
                LinkProvider(Gson().fromJson(faqLink, Link::class.java))
                        .launchWithAnalyticsDefaults(requireContext(), clientNumber, accountId, contractId, requestType)
            }

        }
    }

    /**
     * Runs after each text change in either input.
     */
    abstract fun onInputChanged()
    abstract fun onCancelled()
    abstract fun clearFields()
    // Data passed along when opening the FAQ link
    abstract val contractId: String?
    abstract val clientNumber: String?
    abstract val accountId: String?
    abstract val requestType: String?
}
