package com.orange.care.helpme.ui.helpus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.view.binding.RecyclerViewBinding
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.helpme.model.response.HelpmeItem
import com.orange.care.helpme.model.response.HelpmeSearchData
import com.orange.care.helpme.ui.HelpmeVM

/**
 * Contact tab of [HelpusActivity]: the contact means of the help search for the screen's context,
 * that is the items of the rubrics whose title speaks of contact. A tap opens the item's link.
 */
internal class HelpusContactFragment : Fragment() {

    private val viewModel: HelpmeVM by viewModels()
    private val contacts = ArrayList<HelpmeItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerViewBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = ContactAdapter()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val helpmeContext = arguments?.getSerializable("helpusContext") as HelpmeContext?
        viewModel.navigateFromContext(helpmeContext, null)
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Loading -> AppLogger.verbose(TAG, "loading contacts")
                is LoadResult.Success -> showContacts(result.data)
                is LoadResult.Failure -> AppLogger.warning(TAG, "contacts not loaded: ${result.exception}")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem("contact", SessionManager.helpmeManager.contactHistoryPage, "aide_et_contact")
    }

    private fun showContacts(data: HelpmeSearchData?) {
        contacts.clear()
        data?.rubrics
            ?.filter { it.title?.lowercase()?.contains("contact") == true }
            ?.forEach { rubric -> rubric.items?.let { contacts.addAll(it) } }
        (view as? RecyclerView)?.adapter?.notifyDataSetChanged()
    }

    private inner class ContactAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = contacts[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.label
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = item.subLabel
            holder.itemView.setOnClickListener {
                item.link?.let { link -> LinkProvider(link).launch(it.context, cid = item.cid) }
            }
        }

        override fun getItemCount(): Int = contacts.size
    }

    companion object {
        private const val TAG = "HelpusContactFragment"
    }
}
