/*
 * Binds a dashboard card that offers the user a suggested contract, filling its title and optional
 * line-number, city and holder lines from a DashboardSuggestedContract. Each of its two buttons
 * first sends the same select-content analytics event, with the button's label as the item id and
 * the item's cid. The attach button then looks the cid up in the session's contracts to choose the
 * next screen. The hide button launches an in-app link built from the cid.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.dashboard.holder.DashboardViewHolder
import com.orange.orangeetmoi.R
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.recycler.data.DashboardSuggestedContract
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.care.portfolio.ui.add.OTPChoiceActivity
import com.orange.ob1.ui.Ob1LinkButton
import dashboard.DashboardRecyclerAdapter

class ViewHolderSuggestedContract(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                                  view: View)
  : DashboardViewHolder(dashboardRecyclerAdapter, view) {

  private val rootView = view

  override fun bind(position: Int) {
    // The cast is to a nullable type, so a null entry still binds: the optional lines are hidden,
    // the title is cleared and both buttons work with a null cid. An entry of any other type
    // throws ClassCastException.
    val item = this.items[position] as DashboardSuggestedContract?

    val titleTV = rootView.findViewById<TextView>(R.id.suggested_contract_title)
    val tvLineNumber = rootView.findViewById<TextView>(R.id.suggested_contract_line_number)
    val tvCity = rootView.findViewById<TextView>(R.id.suggested_contract_city)
    val tvHolder = rootView.findViewById<TextView>(R.id.suggested_contract_holder)

    // The number is formatted only when present; the formatted text then goes through the same
    // null-or-empty check as the other lines.
    setTextOrHide(tvLineNumber, item?.contractInfos?.publicLineNumber?.let { UiUtils.formatPhoneNumber(it) })
    setTextOrHide(tvCity, item?.contractInfos?.city)
    setTextOrHide(tvHolder, item?.contractInfos?.holderNameInfo)

    val btnAttachContract = rootView.findViewById<View>(R.id.suggested_contract_attach_button) as Button
    val btnHideContract = rootView.findViewById<View>(R.id.suggested_contract_hide_button) as Ob1LinkButton

    // The title is cleared when this item has none, so a recycled view does not keep its previous
    // title.
    titleTV.text = item?.title

    // add/link the suspect contract
    btnAttachContract.setSafeClickListener {
      // The label is read when the button is clicked, so the tracked item id always matches the
      // text on screen.
      val trackingTxt = btnAttachContract.text.toString()
      sendSelectContentEvent(trackingTxt, item?.cid)

      // Returns null when the session holds no contract for this cid, including when cid itself is
      // null.
      val tel = SessionManager.contractsManager.findContractItem(item?.cid)
      tel?.also {
        // OPEN and MOBILE subtypes go to the OTP choice screen; every other subtype opens the
        // credentials screen prefilled with the contract.
        if (it.getTelcoSubType() == PortfolioItemType.OPEN || it.getTelcoSubType() == PortfolioItemType.MOBILE) {
          context.startActivity(OTPChoiceActivity.createIntent(context, it))
        } else {
          context.startActivity(ContractCredentialsActivity.createIntentWithContract(context, it))
        }
      } ?: let {
        context.startActivity(ContractCredentialsActivity.createIntent(context))
      }
    }

    // untrack suspect contract
    btnHideContract.setSafeClickListener {
      val trackingTxt = btnHideContract.text.toString()
      sendSelectContentEvent(trackingTxt, item?.cid)

      // A null cid is written into the path as the text "null" by the string template.
      val link = Link(inApp = "retirer-contrat/${item?.cid}")
      LinkProvider(link).launch(context,
        "care_dashboard_contrat_rapproche",
        "vue_contrat_rapproche",
        "gerer_des_contrats",
        "accueil_dashboard",
        cid = item?.cid)
    }
  }

  /**
   * Both null and empty text hide the view with GONE, so it takes no space. VISIBLE is set
   * explicitly because a recycled view may still be hidden from an earlier bind.
   */
  private fun setTextOrHide(tv: TextView, str: String?) {
    if (str.isNullOrEmpty()) {
      tv.visibility = View.GONE
    } else {
      tv.visibility = View.VISIBLE
      tv.text = str
    }
  }

  /**
   * Both buttons call this. Content type, category and name are fixed; only the item id and cid
   * change.
   */
  private fun sendSelectContentEvent(itemId: String?, cid: String?) {
    AnalyticsManager.sendSelectContent("care_dashboard_contrat_rapproche",
      itemId = itemId, itemCategory = "accueil_dashboard", itemName = "gerer_des_contrats",
      cid = cid)
  }
}
