/*
 * Shows a list of permission preferences and lets the user change them, with feedback layouts for
 * empty, failed and restricted loads. On each resume the fragment registers on the bus, asks the
 * view model to fetch, and observes its LoadResult. Loading hides the content. Success goes
 * through setPreferences and handleElneTra to the list layout and adapter. Failure goes through
 * handleError to one feedback layout. A permission change goes through updatePermission, and its
 * result updates the adapter row through onUpdatePermissionSuccess or onUpdatePermissionError. The
 * preferences, adapter and recyclerView fields are shared state, and a null adapter means the next
 * handleElneTra builds a new one.
 */
package com.orange.care.compref.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bus.BusProvider
import app.appointment.navigation.AccountModule
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R.id as CommPrefResourceIds
import app.resources.ElneTraProvider
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.google.gson.GsonBuilder
import com.orange.care.compref.model.ElneTra
import com.orange.care.compref.model.ElneTraViewModel
import com.orange.care.compref.model.Permission
import com.orange.care.compref.model.PutConsentsBody
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.portfolio.ui.vim.VimActivity
import com.orange.ob1.ui.Ob1FeedbackView
import elnetra.ElneTraAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ElneTraFragment : BaseFragment() {
    private var recyclerView: RecyclerView? = null
    /**
     * A null value makes handleElneTra create an adapter. It is cleared by buildView and whenever
     * setPreferences receives a different object.
     */
    private var adapter: ElneTraAdapter? = null
    /**
     * Read from the fragment arguments in onCreateView and used here only in the buildView log
     * line.
     */
    private var contractId: String? = null
    /**
     * This is the last successful result. setPreferences compares it by identity to decide whether
     * the adapter must be rebuilt.
     */
    private var preferences: ElneTra? = null

    private val viewModel by viewModels<ElneTraViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        activity?.setTitle(getString(StringIds.elneTraTitle))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        AppLogger.verbose(TAG, "onPause")
        // Paired with the register call in onResume, so the fragment is on the bus only while it
        // is resumed.
        BusProvider.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(null, "preferences",null,null)
        BusProvider.register(this)
        AppLogger.verbose(TAG, "onResume")

        viewModel.fetchElneTra()

        viewModel.elneTra.observe(
            viewLifecycleOwner,
            {
                when (it) {
                    is LoadResult.Loading -> {
                        // Content stays hidden until a Success or Failure result calls
                        // showContent(true) through one of the build paths.
                        showContent(false)
                    }
                    is LoadResult.Success -> {
                        setPreferences(it.data)
                    }
                    is LoadResult.Failure -> {
                        handleError(it.exception)
                    }
                }
            }

        )
        AppLogger.verbose(TAG, "onResume")
    }

    /**
     * The row is flagged as failed and its state is put back to the value it had before the
     * request. The success path is then reused, so the adapter redraws the row with the old state.
     */
    fun onUpdatePermissionError(permission: Permission, oldPermissionState: Permission.State?) {
        AppLogger.verbose(TAG,"onUpdatePermissionError")
        permission.isError = true
        permission.state =oldPermissionState

        onUpdatePermissionSuccess(permission)
    }

    fun onUpdatePermissionSuccess(newPermission: Permission) {
        AppLogger.verbose(TAG,"onupdatePermissionSuccess")

        // Expects the adapter that handleElneTra created; the !! throws if a result arrives while
        // adapter is null.
        adapter!!.updatePermission(newPermission)
        adapter!!.updateMessageVisibility(newPermission)

        // Marks the shared preferences stale, so other screens load them again.
        ElneTraProvider.manager.forceReload()
    }

    /**
     * Reached from handleError for an ErableEmptyBodyException. It shows the feedback layout with
     * INFO status and sets no title or button.
     */
    fun buildEmptyView() {
        AppLogger.warning(TAG, "buildEmptyView")

        setContentLayout(LayoutIds.feedbackLayout)

        requireView().findViewById<Ob1FeedbackView>(CommPrefResourceIds.feedbackView).also { feedbackView ->
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.INFO)
        }

        showContent(true)
    }

    /**
     * The messages, which may be null, are passed to the OrGenericMessage setters. The button only
     * closes the activity.
     */
    fun buildErrorView(message:String?, subMessage:String?) {
        AppLogger.warning(TAG, "buildErrorView")

        setContentLayout(LayoutIds.feedbackLayout)

        requireView().findViewById<Ob1FeedbackView>(CommPrefResourceIds.feedbackView).also { feedbackView ->
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.ERROR)
            feedbackView.setTitleOrGenericMessage(message)
            feedbackView.setDescriptionOrGenericMessage(subMessage)
            feedbackView.btDefault.text = getString(StringIds.errorButtonLabel)
            feedbackView.btDefault.visibility = View.VISIBLE
            feedbackView.btDefault.setSafeClickListener {
                activity?.finish()
            }
        }

        showContent(true)
    }

    /**
     * Uses an informational WARNING layout whose title, description and button label all come from
     * fixed string resources.
     */
    fun buildRestrictedView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView")

        setContentLayout(LayoutIds.feedbackLayout)

        requireView().findViewById<Ob1FeedbackView>(CommPrefResourceIds.feedbackView).also { feedbackView ->
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
            feedbackView.tvTitle.text = getString(StringIds.restrictedTitle)
            feedbackView.setDescriptionOrGenericMessage(getString(StringIds.restrictedDescription))
            feedbackView.btDefault.text = getString(StringIds.restrictedButtonLabel)
            feedbackView.btDefault.visibility = View.VISIBLE
            feedbackView.btDefault.setSafeClickListener {
                // Open the VIM screen, then close this one
                requireContext().startActivity(VimActivity.createIntent(context))
                activity?.finish()
            }
        }

        showContent(true)
    }


    /**
     * Replaces the content with the list layout. The old adapter is dropped because it belongs to
     * the discarded RecyclerView.
     */
    fun buildView() {
        AppLogger.verbose(TAG,"buildView $contractId")

        setContentLayout(LayoutIds.preferencesListLayout)

        recyclerView = getContentView().findViewById(CommPrefResourceIds.recyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        adapter = null
    }


    fun handleElneTra(){
        AppLogger.verbose(TAG,"handleElneTra")
        // The list layout is built when it is not shown; otherwise the existing view is reused.
        if (getContentView()?.findViewById<RecyclerView>(CommPrefResourceIds.recyclerView) == null) buildView()

        val currentPreferences = preferences
        if (null != currentPreferences) {
            AppLogger.verbose(TAG,"handleElneTra $currentPreferences")
            // The adapter is created for each new preferences object or list layout. A repeated
            // result calls notifyDataSetChanged.
            if (null == adapter) {
                adapter = ElneTraAdapter(this, currentPreferences, recyclerView!!)
                recyclerView!!.adapter = adapter
            } else {
                adapter?.notifyDataSetChanged()
            }
        }

        // This runs even when preferences is null, which leaves the list layout shown with no
        // adapter.
        showContent(true)
    }

    fun handleError(throwable: Throwable?) {
        AppLogger.error(TAG, "Erreur", throwable)

        // ErableEmptyBodyException is tested first. If it is also an ErableException, it still
        // gets the empty view.
        when (throwable) {
            is ErableEmptyBodyException -> buildEmptyView()
            is ErableException -> {
                // Only HTTP 422 together with code omoicors-4061 gives the restricted view. For
                // example, a 422 with any other code, or a 500, shows the error view with the
                // server messages. A null throwable or a non-Erable throwable falls to the generic
                // error view with null messages.
                if(throwable.error?.httpCode==422 && throwable.error?.code== "omoicors-4061") buildRestrictedView(throwable.userMessage, throwable.userSubMessage)
                else buildErrorView(throwable.userMessage, throwable.userSubMessage)
            }
            else -> buildErrorView(null, null)
        }
    }

    /**
     * The caller sets permission.state to the requested new state before calling and passes the
     * previous state for rollback.
     */
    fun updatePermission(permission: Permission, oldPermissionState: Permission.State?) {
        val body = PutConsentsBody()
        body.type = permission.type?.value
        // The contact falls back to publicNumber and then to an empty string, so the contact field
        // is always present in the JSON.
        body.contact = permission.contact?:permission.publicNumber
        body.contact = body.contact?:""
        body.state = permission.state?.value
        // The request sends the contact under the key "contactValue"
        val json = GsonBuilder().create().toJson(body).replace("\"contact\"", "\"contactValue\"")
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Each call adds its own observer tied to the view lifecycle. The captured permission and
        // oldPermissionState are what that call's result acts on.
        AccountModule.accountManager.observeSetPermission(
            requestBody,
            permission.permId
        ).observe(
            viewLifecycleOwner,
            { permissionUpdateResult ->
                when (permissionUpdateResult) {
                    is LoadResult.Loading -> AppLogger.verbose(TAG, "waiting for answer")
                    is LoadResult.Success -> onUpdatePermissionSuccess(permission)
                    is LoadResult.Failure -> onUpdatePermissionError(permission,oldPermissionState)
                }
            }
        )
    }

    fun setPreferences(elneTraResp: ElneTra) {
        AppLogger.verbose(TAG, "onSuccess $preferences")
        // The check uses identity, not equality. A new result object forces a fresh adapter, while
        // the same object reaching handleElneTra again only triggers notifyDataSetChanged.
        if (elneTraResp !== preferences) adapter = null
        preferences = elneTraResp
        handleElneTra()
    }

    companion object {
        private const val TAG = "ElneTraFragment"
    }


}
