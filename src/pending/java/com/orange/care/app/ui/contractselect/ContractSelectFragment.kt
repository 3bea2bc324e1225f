/*
 * Shows one tappable row per contract in the session. A tap reports that contract's id to a
 * listener read from the fragment arguments, then closes the activity. onResume builds the list at
 * once from a cached dashboard, or starts a load whose result goes through setDashboard.
 * setDashboard rebuilds only when the dashboard differs from the stored one. onPause disposes any
 * pending load through the cancelLoad closure.
 */
package com.orange.care.app.ui.contractselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.dashboard.Dashboard
import com.orange.care.app.data.family.Avatar
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import shared.mobile.common.base.text.PhoneNumberFormatter
import com.orange.orangeetmoi.R.color as ColorIds
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds
import shared.mobile.common.app.pane.core.MessagingPaneFragment

class ContractSelectFragment : MessagingPaneFragment() {

    /**
     * Set in onCreateView only when arguments exist; while null, a tap just closes the activity.
     */
    private var listener: ContractSelectedListener? = null
    private var title: String = "Espace Client"

    /**
     * Rebuilds every row from the session's contract list; a null list finishes the host activity
     * instead.
     */
    fun showContracts() {
        setPaneLayout(LayoutIds.contract_select_fragment)

        val linearLayout = requireContentView().findViewById<LinearLayout>(ViewIds.contract_select_fragment_ll_items)!!
        // Clears rows from any earlier call, so calling this again does not append duplicates.
        linearLayout.removeAllViews()
        val family = SessionManager.familyManager.currentFamily()

        val contracts = SessionManager.contractsManager.contractList()

        val inflater = LayoutInflater.from(context)
        if (contracts == null)
            activity?.finish()
        else {
            for (contract in contracts) {
                // Positional destructuring: only the first, fifth and seventh components (cid,
                // name, telco) are used.
                val (cid, _, _, _, name, _, telco) = contract
                val item = inflater.inflate(LayoutIds.common_list_item_no_left_tint, linearLayout, false) as Ob1ListItem
                val fm = family?.getMemberForCid(cid)
                item.setStatus(Ob1ListItemStatus.NO_STATUS)
                // Each row starts with the default icon and a hidden title; the family member's
                // avatar and first name may replace both below.
                item.ivDrawableLeft.setImageResource(Avatar.getIconForAvatarId(requireContext(), null))
                item.ivDrawableLeft!!.imageTintList = null
                DrawableCompat.setTint(item.ivDrawableLeft.drawable,resources.getColor(ColorIds.transparent))
                item.tvTitle.visibility = View.GONE

                if (fm != null) {
                    if (fm.avatar != null) {
                        item.ivDrawableLeft.setImageResource(fm.avatar!!.getIconForAvatar(requireContext()))
                    }
                    if (fm.firstName != null) {
                        item.tvTitle.text = fm.firstName
                        item.tvTitle.visibility = View.VISIBLE
                    }
                }
                // With a first name, the title holds that name, the description holds the contract
                // name, and the secondary line holds the formatted public number. Without one, the
                // name and number share the title on two lines.
                if (fm?.firstName != null) {
                    item.tvDescription.text = name
                    item.tvDescription.visibility = View.VISIBLE
                    if (telco != null) {
                        item.tvDescriptionSecondary.text = PhoneNumberFormatter.format(telco.publicNumber!!)
                        item.tvDescriptionSecondary.visibility = View.VISIBLE
                    } else {
                        item.tvDescriptionSecondary.visibility = View.GONE
                    }
                } else {
                    var text = name
                    if (telco != null) {
                        text += "\n" + PhoneNumberFormatter.format(telco.publicNumber!!)
                    }
                    item.tvTitle.visibility = View.VISIBLE
                    item.tvTitle.text = text
                    item.tvDescription.visibility = View.GONE
                    item.tvDescriptionSecondary.visibility = View.GONE
                }
                // On tap: log the visible title, pass the contract id to the listener, then
                // finish. A null cid throws here.
                item.setSafeOnClickListener {
                    AnalyticsManager.sendSelectContent("care_suivi_commande",item.tvTitle.text?.toString(),"suivi de commandes","global")
                    listener?.onContractSelected(cid!!, requireActivity())
                    activity?.finish()
                }
                linearLayout.addView(item)
            }

            // Reached only on the non-null path; a finished activity never has its content marked
            // shown.
            setContentShown(true)
        }
    }

    /**
     * Skips null and dashboards equal to the stored one, so an unchanged reload does not rebuild
     * the list.
     */
    fun setDashboard(dashboard: Dashboard?) {
        dashboard?.let {
            if (it != this.dashboard) {
                this.dashboard = it
                showContracts()
            }
        }
    }

    fun onLoadError(throwable: Throwable) {
        // Les erreurs de chargement sont ignorées
    }

    /**
     * Overwritten from the cache in each onResume before deciding whether to load.
     */
    private var dashboard: Dashboard? = null

    /**
     * Set in onResume, then run once and cleared in onPause so a late result cannot rebuild a
     * paused screen.
     */
    private var cancelLoad: (() -> Unit)? = null

    override fun onPause() {
        super.onPause()
        cancelLoad?.invoke()
        cancelLoad = null
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(null, "dashboard_compte_suivi_commande")

        dashboard = SessionManager.dashboardManager.cachedDashboard()
        if (dashboard == null) {
            // Chargement des données du dashboard
            val subscription = SessionManager.dashboardManager.loadDashboard()?.compose(rxTransformers().applySchedulers())?.subscribe(
                    { dashboard -> setDashboard(dashboard) },
                    { throwable -> onLoadError(throwable) })
            // Stays null when loadDashboard returns null, leaving onPause nothing to cancel.
            cancelLoad = subscription?.let { s -> { s.dispose() } }
        } else {
            // Cached data exists, so the list is built immediately without a load.
            showContracts()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            // The cast throws if ListenerKey is missing or not a ContractSelectedListener.
            listener = requireArguments().getSerializable("ListenerKey") as ContractSelectedListener
            // Falls back to the default title when TitleKey is absent.
            title = requireArguments().getString("TitleKey") ?: "Espace Client"
            this.activity?.setTitle(title)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
