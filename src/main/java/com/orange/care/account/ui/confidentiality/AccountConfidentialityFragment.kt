/*
 * Shows the account's confidentiality permissions as a list and sends changes to single
 * permissions back through the view model. Each resume reloads the data. A success stores the
 * response and builds or refreshes the list through the adapter. A failure before any list exists
 * swaps in an error layout whose button closes the activity. A permission change becomes a JSON
 * body whose result is routed back to the pending permission; its error flag is then set on the
 * matching entry of the stored response and the list is redrawn.
 */
package com.orange.care.account.ui.confidentiality

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.navigation.AccountModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import com.google.gson.GsonBuilder
import com.orange.care.account.model.ConfidentialityPermission
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.PermissionResponse
import com.orange.care.compref.model.PutConsentsBody
import com.orange.care.account.ui.account.AbstractEditAccountFragment
import com.orange.care.account.ui.confidentiality.viewmodels.AccountConfidentialityVM
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.ob1.ui.Ob1FeedbackView
import confidentiality.ConfidentialityAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class AccountConfidentialityFragment : AbstractEditAccountFragment() {

    companion object {
        private const val TAG = "AccountConfidentialityFragment"
    }

    private var recyclerView: RecyclerView? = null
    private var adapter: ConfidentialityAdapter? = null
    /**
     * The last loaded response, null until the first success; updatePermission edits its entries
     * in place and redraws from it.
     */
    private var confidentialityResponse: ConfidentialityResponse? = null
    private var responseReceived = false
    /**
     * Set while the error layout is showing, so the next successful load rebuilds the list layout
     * instead of writing into the error one.
     */
    private var errorShown = false
    /**
     * The permission whose update is in flight; the permission observer reads it to know which
     * entry a result belongs to and drops results while it is null.
     */
    private var pendingPermission: ConfidentialityPermission? = null
    private val viewModel : AccountConfidentialityVM by viewModels()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHeaderTitle(StringIds.account_confidentiality_title)
        requireActivity().setTitle(StringIds.menu_account_confidentiality)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.warning(TAG, "onResume")
        AnalyticsManager.sendViewItem(null, "dashboard_votre_compte")
        // Content is hidden only before the first successful load; later resumes keep the old list
        // on screen while reloading.
        if (confidentialityResponse == null) {
            showContent(false)
        }
        // Reloads on every resume. The observer is registered again each time, replacing the one
        // of an earlier resume.
        viewModel.loadConfidentiality()
        viewModel.confidentiality.removeObservers(viewLifecycleOwner)
        viewModel.confidentiality.observe(viewLifecycleOwner) { result -> handleViewState(result) }
    }

    fun applyResponse(confidentiality: ConfidentialityResponse) {
        responseReceived = true
        confidentialityResponse = confidentiality
        handleConfidentialityResponse()
    }

    fun handleError(throwable: Throwable?) {
        // Errors are shown only while the list layout has never been built; once recyclerView is
        // set, a failed reload leaves the current list as it is.
        if (recyclerView == null) {
            // No data yet, show an error screen.
            var message: String? = null
            var subMessage: String? = null
            // Only an ErableException supplies user texts; any other throwable, or null, passes
            // null for both.
            if (throwable is ErableException) {
                message = throwable.userMessage
                subMessage = throwable.userSubMessage
            }
            buildErrorView(message, subMessage)
        }
    }

    /**
     * Loading and any other state are ignored; the cast expects every success on this LiveData to
     * carry a ConfidentialityResponse.
     */
    private fun handleViewState(state: LoadResult<*>) {
        when (state) {
            is LoadResult.Success<*> -> applyResponse(state.data as ConfidentialityResponse)
            is LoadResult.Failure -> handleError(state.exception)
            else -> { }
        }
    }

    fun buildErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")

        setContentLayout(LayoutIds.fragment_account_confidentiality_error)

        // setup error state buttons
        val view = requireView().findViewById<Ob1FeedbackView>(ViewIds.account_confidentiality_feedback)
        view.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
        view.setTitleOrGenericMessage(message)
        view.setDescriptionOrGenericMessage(subMessage)
        view.btDefault.text = getString(StringIds.account_confidentiality_error_button)
        view.btDefault.visibility = View.VISIBLE
        view.btDefault.setSafeOnClickListener {
            activity?.finish()
        }

        errorShown = true

        showContent(true)
    }

    fun buildView() {
        AppLogger.debug(TAG, "buildView")

        // Replaces the content layout and sets recyclerView, which the adapter needs and which
        // handleError checks, so it must run before the adapter is created.
        setContentLayout(LayoutIds.fragment_account_confidentiality)

        recyclerView  = getContentView()!!.findViewById(ViewIds.account_confidentiality_list)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
    }

    fun updatePermission(permission: ConfidentialityPermission, permissionResponse: PermissionResponse) {
        AccountModule.getAccountManager().forceReload()

        // look up the matching permission of the displayed response to store the error on it
        var perm = confidentialityResponse?.permissions?.find { acp -> acp.permId == permission.permId && acp.dynamicPermId == permission.dynamicPermId
                && acp.publicNumber == permission.publicNumber && acp.offerName == permission.offerName }

        perm?.isError = permissionResponse.isError

        // The whole list is repopulated from the stored response, so the changed error flag
        // appears on its row.
        adapter?.populate(confidentialityResponse!!)
        adapter!!.notifyDataSetChanged()
    }

    fun sendPermissionUpdate(permission: ConfidentialityPermission) {
        // build json request body
        val putConsentsBody = PutConsentsBody()
        putConsentsBody.type = permission.type
        putConsentsBody.contact = permission.publicNumber
        putConsentsBody.state = permission.state.toString()

        // When permId is the literal "9999", the dynamic id is sent instead; for example permId
        // "9999" with dynamicPermId "A1" sends "A1", while permId "12" sends "12".
        val permissionId = if (permission.permId == "9999") permission.dynamicPermId else permission.permId

        val gson = GsonBuilder().create()
        val json = gson.toJson(putConsentsBody)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // A single observer applies each result to the permission of the pending update. It is
        // registered before that permission is set, so a result left from earlier is not applied.
        if (!viewModel.permission.hasObservers()) {
            viewModel.permission.observe(viewLifecycleOwner) { result ->
                val target = pendingPermission ?: return@observe
                // Only a final result clears the pending permission; other states leave it set so
                // the later success or failure still reaches its target.
                if (result is LoadResult.Success<*> || result is LoadResult.Failure) {
                    pendingPermission = null
                }
                handlePermissionState(target, result)
            }
        }
        // Set before the request starts so the result, once delivered, finds the permission it
        // belongs to.
        pendingPermission = permission
        viewModel.updatePermission(body, permissionId)
    }

    private fun handlePermissionState(permission: ConfidentialityPermission, state: LoadResult<*>) {
        when (state) {
            is LoadResult.Success<*> -> updatePermission(permission, state.data as PermissionResponse)
            is LoadResult.Failure -> handlePermissionError(permission)
            else -> { }
        }
    }

    fun handlePermissionError(permission: ConfidentialityPermission) {
        // A failed request is shown the same way as a server response flagged as an error, by
        // building one with isError set to true.
        val response = PermissionResponse()
        response.isError = true
        updatePermission(permission, response)
    }

    fun handleConfidentialityResponse() {
        AppLogger.debug(TAG, "handleConfidentialityResponse")

        // The list layout is built when no content exists yet or the error layout is showing;
        // clearing errorShown makes later loads only refresh the list.
        if (getContentView() == null || errorShown) {
            errorShown = false
            buildView()
        }

        // Fill the permission list
        confidentialityResponse?.let {
            AppLogger.debug(TAG, "handleConfidentialityResponse $confidentialityResponse")
            // The adapter is created once with this fragment, the response and the list; later
            // loads repopulate it in place.
            if (adapter == null) {
                adapter = ConfidentialityAdapter(this, confidentialityResponse!!, recyclerView!!)
                recyclerView!!.adapter = adapter
            } else {
                adapter?.populate(confidentialityResponse!!)
                adapter!!.notifyDataSetChanged()
            }
        }
        showContent(true)
    }
}
