/*
 * Lists the user's contracts so that one of them can be bound to the home-screen widget that
 * launched the host activity. refreshContent runs on every resume, clears the list and picks one
 * state. The app may be forbidden, there may be no session identity, the cached contracts may be
 * drawn as rows, or the cache may be empty, in which case ContractsVM loads contracts and a
 * successful load calls refreshContent again. Clicks on rows and buttons go to companion
 * functions. These post events on BusProvider or return RESULT_OK with the widget id to the
 * activity.
 */
package com.orange.care.widget.ui

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import bus.BusProvider
import app.common3.CommonUtils
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.core.resources.ColorRes
import app.contract.ActivityOrigin
import app.contract.WidgetContractRef
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import app.appointment.state.LoadResult
import app.widget.WidgetUtils

import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.portfolio.model.ApplicationStatus
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.Contracts
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.viewmodel.ContractsVM
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus

class PocketWidgetConfFragment : Fragment() {

    val viewModel: ContractsVM by viewModels()
    /**
     * Assigned in onCreateView. Every refresh empties and refills it, so it must not be touched
     * before the view exists.
     */
    private lateinit var listContainer: LinearLayout

    private fun refreshContent() {

        // Clearing first stops repeated resumes from stacking duplicate rows.
        listContainer.removeAllViews()
        if (AppRemoteConfig.appStatus.status == ApplicationStatus.AppStatus.FORBIDDEN) {
            val appErrorView = requireView().findViewById<View>(ViewIds.errorView)
            appErrorView.visibility = View.VISIBLE
            // The forbidden state hides cancel, leaving the error text as the only content.
            requireView().findViewById<View>(ViewIds.cancelButton).visibility = View.GONE
            (requireView().findViewById<View>(ViewIds.errorText) as TextView).setText(StringIds.appForbidden)
            return
        }

        // Set on every refresh, which replaces the previous listener. It is set before the session
        // check, so cancel also works on the no-session error screen.
        requireView().findViewById<View>(ViewIds.cancelButton).setOnClickListener(DebouncedClickListener { v ->
            onCancelClick(this, v)
        })

        if (!AuthentManager.getInstance().hasSessionIdentity()) {
            // No authenticated session
            requireView().findViewById<View>(ViewIds.errorView).visibility =
                    View.VISIBLE

            return
        }

        // Null when the activity intent has no extras. A missing key gives INVALID_APPWIDGET_ID,
        // and onContractClick ignores clicks carrying that value.
        val appWidgetId = activity?.intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // The cid already stored for this widget, used below to mark the current choice.
        val selectedContractCID = if(appWidgetId != null) WidgetUtils.getContractForWidgetId(context, appWidgetId) else null
        requireView().findViewById<View>(ViewIds.errorView).visibility =
                View.GONE

        if (AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN) {
            // A non-null cache only gates this branch. The rows come from getWidgetContractItems,
            // not from this value.
            val cachedContracts = SessionManager.contractsManager.currentContracts

            // Check if contract has been loaded once
            if (cachedContracts != null) {
                // Stays false when the widget list is null or empty, which leads to the
                // add-contract prompt.
                var contractRendered = false
                val contractsList: List<ContractItem>? = SessionManager.contractsManager.getWidgetContractItems()

                val inflater = LayoutInflater.from(context)

                contractsList?.forEach { contract ->
                    val contractView = inflater.inflate(LayoutIds.itemContract, null, false)
                    listContainer.addView(contractView)

                    val item: Ob1ListItem = contractView.findViewById(ViewIds.listItem)
                    item.showChevron(false)
                    item.showSeparator(true)
                    item.tvTitle.text = contract.offerName
                    item.tvDescription.visibility = View.VISIBLE

                    item.tvDescription.text = UiUtils.normalizePhoneNumber(contract.telco?.publicNumber)
                    item.ivDrawableLeft.visibility = View.VISIBLE

                    // show brand image
                    val context = requireContext()
                    // contract.telcoType must be non-null; otherwise the !! throws while the list
                    // is being built.
                    val recommendedDrawable = UiUtils.getResourceIdFromAttr(context, contract.telcoType!!.iconAttr)

                    // The two brand cases replace the type icon with a fixed brand icon. The view
                    // tint list is cleared so that only the brandIconTint set on the drawable
                    // applies.
                    when {
                        AbstractCoreSettings.isReleaseBuild && PortfolioItemBrand.ORANGE == contract.brand -> {
                            val specifDrawableOrange = UiUtils.getResourceIdFromAttr(requireContext(), PortfolioItemType.ORANGE.iconAttr)
                            item.ivDrawableLeft.setImageResource(specifDrawableOrange)
                            item.ivDrawableLeft.imageTintList = null
                            DrawableCompat.setTint(item.ivDrawableLeft.drawable, requireContext().resources.getColor(ColorRes.brandIconTint))
                        }
                        !AbstractCoreSettings.isReleaseBuild && PortfolioItemBrand.SOSH == contract.brand -> {
                            val specifDrawableOrange = UiUtils.getResourceIdFromAttr(requireContext(), PortfolioItemType.SOSH.iconAttr)
                            item.ivDrawableLeft.setImageResource(specifDrawableOrange)
                            item.ivDrawableLeft.imageTintList = null
                            DrawableCompat.setTint(item.ivDrawableLeft.drawable, requireContext().resources.getColor(ColorRes.brandIconTint))
                        }
                        else -> {
                            // Every other contract shows the icon resolved from its telcoType
                            // attribute.
                            item.ivDrawableLeft.setImageResource(recommendedDrawable)
                        }
                    }

                    // For example, if widget 7 is stored with cid "A", only the row whose cid is
                    // "A" gets the SUCCESS status.
                    if(selectedContractCID == contract.cid) {
                        item.setStatus(Ob1ListItemStatus.SUCCESS)
                    }

                    // The lambda captures this row's contract and the widget id read above.
                    contractView.setOnClickListener(DebouncedClickListener { v ->
                        onContractClick(appWidgetId, contract, this, v)
                    })

                    contractRendered = true
                }

                if (!contractRendered) {

                    requireView().findViewById<View>(ViewIds.errorView).visibility =
                            View.GONE
                    val contractView = inflater.inflate(LayoutIds.emptyContracts, null, false)
                    listContainer.addView(contractView)
                    val dashboard = SessionManager.dashboardManager.dashboard
                    // With no logged identity name the text becomes the greeting, its separating
                    // space and then a one-space name.
                    val userName =  if (dashboard?.loggedIdentity?.name != null) dashboard.loggedIdentity.name else " "

                    (requireView().findViewById<View>(ViewIds.userNameText) as TextView).text = resources.getString(StringIds.greeting) + " " + userName
                    contractView.findViewById<View>(ViewIds.addContractButton).setOnClickListener(DebouncedClickListener { v ->
                        onAddClick(this, v)
                    })
                }

                // Returning here skips the load request below, so a non-null cache never triggers
                // a reload.
                return
            }
        }

        // Reached only when no contracts are cached. Each such refresh requests a load again and
        // replaces the previous observer tied to the view lifecycle. Success calls refreshContent
        // only if the load filled the cache. Loading and Failure change nothing on screen.
        if (AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN) {
            viewModel.contracts.removeObservers(viewLifecycleOwner)
            viewModel.loadContracts()
            viewModel.contracts.observe(viewLifecycleOwner) { loadState ->
                when (loadState) {
                    is LoadResult.Loading -> {}
                    is LoadResult.Success -> onContractsLoaded(loadState.data)
                    is LoadResult.Failure -> onContractsError(loadState.exception)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val layoutView = inflater.inflate(LayoutIds.fragmentPocketWidgetConf, container, false)
        // Runs each time the view is created and overrides the title the host activity set from
        // StringIds.title.
        requireActivity().title = "Sélectionnez un contrat"
        listContainer = layoutView.findViewById(ViewIds.contractList)

        return layoutView
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        refreshContent()
    }

    private fun onContractsError(throwable: Throwable?) {

    }

    /**
     * Refreshes the contract list once the contracts are loaded.
     */
    private fun onContractsLoaded(contracts: Contracts?) {
        // The loaded data is ignored and the cache is read instead. If the load left the cache
        // null, calling refreshContent would go down the load path again, so it is skipped.
        if (SessionManager.contractsManager.currentContracts != null) {
            refreshContent()
        }
    }

    companion object FragmentCompanion {
        private fun onContractClick(integer: Int?, contract: ContractItem, fragment: PocketWidgetConfFragment, v: View) {
            // A null or invalid widget id makes the click do nothing, and the screen stays open.
            if (integer != null && integer != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // The contract must have a cid; the event pairs that cid with the widget id.
                BusProvider.post(WidgetContractRef(contract.cid!!, integer))

                // Build intent

                val resultIntent = Intent()
                resultIntent.action = CommonUtils.generateDataUri()
                resultIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, integer)
                // RESULT_OK with EXTRA_APPWIDGET_ID is the result the widget host expects from a
                // configuration activity before it places the widget.
                fragment.requireActivity().setResult(AppCompatActivity.RESULT_OK, resultIntent)
                fragment.requireActivity().finish()
            }
        }

        private fun onAddClick(fragment: PocketWidgetConfFragment, v: View) {
            // Called before the status check, so it also runs when the app is forbidden.
            SessionManager.pushNotifManager.onAccountChanged(fragment.context)
            if (AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN) {
                // Posts true. Cancel posts the same event type with false, and the subscribers
                // decide what each value does.
                BusProvider.post(ActivityOrigin(true, fragment.requireActivity() as AppCompatActivity))
            }
        }

        private fun onCancelClick(fragment: PocketWidgetConfFragment, v: View) {
            if (AppRemoteConfig.appStatus.status != ApplicationStatus.AppStatus.FORBIDDEN) {
                BusProvider.post(ActivityOrigin(false, fragment.requireActivity() as AppCompatActivity))
            }
        }
    }
}
