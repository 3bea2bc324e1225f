package common.app.core.base.ui.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.business.SessionManager
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.orangeetmoi.R
import common.care.app.main.ui.contractbills.adapter.ContractBillRecyclerAdapter

/**
 * Lists the contracts of the session, each with its last bill, so the user picks the one whose
 * bills to open.
 */
class ContractBillPane : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.contractbill_pane, container, false)
        val contracts = SessionManager.contractsManager.contracts?.displayableContracts ?: emptyList()
        // The brand icon only tells contracts apart when the list holds both brands.
        val brands = contracts.mapNotNull { it.brand }.toSet()
        val mixed = brands.contains(PortfolioItemBrand.ORANGE) && brands.contains(PortfolioItemBrand.SOSH)
        val recycler = view.findViewById<RecyclerView>(R.id.contractbill_pane_rv)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = ContractBillRecyclerAdapter(requireContext(), contracts, false, mixed, SessionManager.familyManager.familyCache != null)
        return view
    }
}
