package com.orange.care.helpme.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.core.resources.StringIds
import app.helpme.HelpmeResponseAdapter
import app.view.binding.RecyclerViewBinding
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.helpme.model.response.HelpmeResponseType
import com.orange.care.helpme.model.response.HelpmeSearchData

/**
 * One response page of [HelpmeActivity]: the rubrics, questions, answers or contracts of a help
 * search, listed by [HelpmeResponseAdapter]. The first page, which the activity creates with the
 * launch extras as arguments, runs the search itself; the pages the adapter pushes get their
 * results from the adapter.
 */
class HelpmeResponseFragment : Fragment() {

    private var adapter: HelpmeResponseAdapter? = null
    private var searchData: HelpmeSearchData? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerViewBinding.inflate(inflater, container, false)
        val activity = requireActivity() as HelpmeActivity
        adapter = HelpmeResponseAdapter(activity, activity.viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: return
        val viewModel = (requireActivity() as HelpmeActivity).viewModel
        val cid = args.getString("cidContext")
        val userInput = args.getString("userInput")
        if (cid != null) {
            viewModel.navigateFromContract(cid, userInput)
        } else {
            viewModel.navigateFromContext(args.getSerializable("helpmeContext") as HelpmeContext?, userInput)
        }
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Loading -> AppLogger.verbose(TAG, "loading response")
                is LoadResult.Success -> showResponse(result.data)
                is LoadResult.Failure -> handleError(result.exception)
            }
        }
    }

    /**
     * Page name sent with the analytics of this page: the first page is the help home, then it
     * follows the type of the response shown.
     */
    fun getTrackingPageName(): String {
        if (arguments != null) {
            return "hm_hp"
        }
        return when (searchData?.type) {
            HelpmeResponseType.QUESTION -> "hm_precision"
            HelpmeResponseType.ANSWER -> "hm_solution"
            HelpmeResponseType.CONTRACTLIST -> "hm_contrats"
            else -> "hm_hp"
        }
    }

    fun showResponse(data: HelpmeSearchData?) {
        searchData = data
        if (data?.title != null) {
            requireActivity().title = data.title
        }
        adapter?.buildItems(data)
    }

    /**
     * Shows the response of a page opened from a question, and brings the list back to its top.
     */
    fun showResponseAndRefresh(data: HelpmeSearchData?) {
        showResponse(data)
        (view as? androidx.recyclerview.widget.RecyclerView)?.scrollToPosition(0)
    }

    fun handleError(exception: Exception?) {
        AppLogger.warning(TAG, "search failed: $exception")
        context?.let { Toast.makeText(it, StringIds.generic_error_message, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        private const val TAG = "HelpmeResponseFragment"

        @JvmStatic
        fun newInstance(): HelpmeResponseFragment = HelpmeResponseFragment()
    }
}
