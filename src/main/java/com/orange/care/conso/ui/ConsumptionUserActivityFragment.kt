/*
 * Shows a paged list of the user's activities for one contract. It reloads the first page on every
 * resume and fetches later pages as the user scrolls near the end. Arguments read in onCreateView
 * set the request filters and the screen title, and onActivityCreated finds the views.
 * loadFirstPage and loadNextPage ask UserActivityViewModel for data and observe two separate
 * LiveData streams, whose Loading, Success and Failure states go to displayContent,
 * displayExtraContent or showError. The loading, lastPage and page fields are shared by the scroll
 * listener and these handlers, so scrolling does not request a page while one is pending. The
 * filter dialog reports back through onPeriodTypeSelected, which restarts at page one.
 */
package com.orange.care.conso.ui

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.conso.model.Family
import com.orange.care.conso.model.useractivity.Patience
import com.orange.care.conso.model.useractivity.UserActivitiesResponse
import com.orange.care.conso.model.useractivity.UserActivitiesType
import com.orange.care.conso.ui.useractivity.UserActivitiesRecyclerAdapter
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.ob1.ui.Ob1AlertPush
import com.orange.ob1.ui.Ob1FeedbackView
import useractivity.filter.UserActivityFilterDialogFragment
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.orangeetmoi.R.string as StringRes
import app.selection.PeriodTypeListener
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils

/**
 * Fragment listing the user's activity
 */
class ConsumptionUserActivityFragment : BaseFragment(), PeriodTypeListener {

    /**
     * Filter values passed to every view-model request; equipmentType, category, startDate and
     * contractId are filled from the fragment arguments.
     */
    private var equipmentType: String? = null
    private var category: String? = null
    private var startDate: String? = null
    private var contractId: String? = null
    private var family: Family? = null
    private var includeDetails: Boolean = false
    /**
     * Neither sortBy nor includeDetails is reassigned in this class, so every request uses these
     * defaults.
     */
    private var sortBy: String? = "date"
    /**
     * periodCode and typeCode keep these defaults until onPeriodTypeSelected replaces them; both
     * are also passed to the filter dialog.
     */
    private var periodCode: String? = "current"
    private var typeCode: String? = ""

    /**
     * Set when a page is requested and cleared by displayContent, displayExtraContent or a
     * next-page failure; the scroll listener skips loading while it is true.
     */
    private var loading = false
    /**
     * True when the latest response has no nextPage or a nextPage of 0; it stops further
     * scroll-triggered loads.
     */
    private var lastPage = false
    /**
     * Number of the last page shown: loadNextPage asks for page + 1, and displayExtraContent
     * increments it only after the rows are appended.
     */
    private var page = 1
    private var totalEntries = 0
    /**
     * Activity types from the latest response, handed to the filter dialog when it opens.
     */
    private var types: ArrayList<UserActivitiesType>? = ArrayList()

    private var recyclerView: RecyclerView? = null
    private var adapter: UserActivitiesRecyclerAdapter? = null

    // Header view
    private var countView: TextView? = null
    private var filterButton: Button? = null
    private var emptyView: TextView? = null
    private var alertView : Ob1AlertPush? = null

    private val viewModel: UserActivityViewModel by viewModels()

    /**
     * Scrollable listener when the list of item is displayed
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Prefetches when the rows left after the visible ones number at most one screenful. For
        // example, 10 visible children, a first visible position of 5 and 25 items give 10 * 2 + 5
        // = 25 >= 25, so the next page loads.
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            val visibleItemCount = recyclerView.layoutManager!!.childCount
            val totalItemCount = recyclerView.layoutManager!!.itemCount

            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            if (!loading && !lastPage && (visibleItemCount * 2) + firstVisibleItemPosition >= totalItemCount) {
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing
                // is laid out, so no load is started then.
                if (firstVisibleItemPosition >= 0) {
                    loadNextPage()
                }
            }

        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Routes first-page states. Success builds a fresh adapter through displayContent, and failure
     * goes to showError.
     */
    private fun onFirstPageState(state: LoadResult<UserActivitiesResponse>) {
        when (state) {
            is LoadResult.Loading -> {
                showProgress(false)

            }
            is LoadResult.Success -> {
                displayContent(state.data)
            }
            is LoadResult.Failure -> {
                showError(state.exception)
            }
        }
    }

    /**
     * On Loading, a Patience placeholder row is appended. Success removes it inside
     * displayExtraContent. Failure removes it and clears loading so the next scroll can ask for
     * the same page again.
     */
    private fun onNextPageState(state: LoadResult<UserActivitiesResponse>) {
        when (state) {
            is LoadResult.Loading -> {
                setLoading(true)

            }
            is LoadResult.Success -> {
                displayExtraContent(state.data)
            }
            is LoadResult.Failure -> {
                setLoading(false)
                loading = false
                showError(state.exception)
            }
        }
    }

    /**
     * Only an ErableException supplies user texts. Any other throwable passes nulls, so
     * displayError falls back to the generic error strings.
     */
    fun showError(throwable: Throwable?) {
        var errorMsg: String? = null
        var subMessage: String? = null
        if (throwable is ErableException) {
            errorMsg = throwable.userMessage
            subMessage = throwable.userSubMessage
        }
        displayError(errorMsg, subMessage)
    }

    /**
     * Adds or removes a Patience row at the end of the list. removeLastItem drops whatever row is
     * last, so each removal here follows an earlier add.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            adapter!!.addItem(Patience())
        } else {
            adapter!!.removeLastItem()
        }
    }

    /**
     * Passes this fragment as the PeriodTypeListener, along with the current types, period and
     * type codes.
     */
    private fun onFilterClick(view: View) {
        UserActivityFilterDialogFragment.newInstance(requireActivity(),
            this,
            types,
            periodCode,
            typeCode)
    }

    /**
     * Builds a label such as "3 " plus the label string plus "s" and styles only the label part
     * with the themed text appearance, leaving the number unstyled. Counts of 0 or 1 get no "s".
     * The filter button listener is also (re)attached here, so filtering is only possible once a
     * count has been shown.
     */
    fun displayTotalCount(count: Int) {
        var historyType = getString(StringRes.user_activity_nb_com)
        if (count > 1) historyType += "s"

        val countLabel = "$count $historyType"

        val spanCount = SpannableString(countLabel)
        spanCount.setSpan(TextAppearanceSpan(context,
            UiUtils.getResourceIdFromAttr(requireContext(), ColorRes.count_text_appearance)),
            countLabel.length - historyType.length,
            countLabel.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        countView!!.text = spanCount
        filterButton!!.setOnClickListener({ view -> onFilterClick(view) })

    }

    /**
     * A new filter choice resets paging and reloads from the first page.
     */
    override fun onPeriodTypeSelected(period: String?, type: String?) {
        periodCode = period
        typeCode = type
        page = 1

        loadFirstPage()
    }

    /**
     * Looks up the header, list, empty and alert views. The display methods dereference most of
     * these with !!, so they must run after this.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setLayoutResource(LayoutRes.user_activity_fragment)
        setHeaderVisible(false)
        countView = requireView().findViewById(IdRes.count_text)
        filterButton = requireView().findViewById(IdRes.filter_button)
        recyclerView = requireView().findViewById(IdRes.recycler_view)
        emptyView = requireView().findViewById(IdRes.empty_text)
        alertView = requireView().findViewById(IdRes.alert_push)
    }

    /**
     * Requires the host activity to be a BottomNavigationActivity. The title is set first from the
     * serialized Family and then overridden by category. For example, a "refill" category with a
     * family shows refill_title and an empty action-bar title.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose("UserActivityFragment", "onCreateView")
        val navigationActivity = activity as BottomNavigationActivity?
        navigationActivity!!.setupBackAction()

        if (arguments != null) {
            equipmentType = requireArguments().getString("EquipmentTypeKey")
            category = requireArguments().getString("CategoryKey")
            startDate = requireArguments().getString("StartDateKey")
            contractId = ContractIdUtils.getContractIdFromBundle(arguments)
            viewModel.clientId = contractId

            family = requireArguments().getSerializable("FamilyKey") as Family?
        }
        if (family != null) {
            navigationActivity.setTitle(family!!.title)
            navigationActivity.setActionBarTitle(family!!.dateText)
        }
        if ("communication" == category) {
            navigationActivity.setTitle(StringRes.communication_title)
            navigationActivity.setActionBarTitle("")
        } else if ("refill" == category) {
            navigationActivity.setTitle(StringRes.refill_title)
            navigationActivity.setActionBarTitle("")
        } else if (family != null && "horsForfait" == family!!.familyCode) {
            navigationActivity.setTitle(StringRes.off_plan_title)
            navigationActivity.setActionBarTitle("")
        }

        navigationActivity.setupBackAction()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Each resume reloads from page one. The analytics view event fires only when the category
     * argument is "horsForfait".
     */
    override fun onResume() {
        super.onResume()
        if ("horsForfait" == category) {
            AnalyticsManager.sendViewItem(null, "detail_du_hors_forfait", null, null, null, null, viewModel.clientId, null, null)
        }
        loadFirstPage()
    }

    /**
     * Replaces the layout manager and adapter with new ones, so rows from any previous load are
     * dropped.
     */
    fun displayContent(result: UserActivitiesResponse) {
        AppLogger.warning("UserActivityFragment", "displayContent")
        // A nextPage of null or 0 means no more pages; for example, nextPage 2 leaves lastPage
        // false.
        lastPage = if (result.nextPage != null) result.nextPage == 0 else true
        totalEntries = result.totalEntries!!
        displayTotalCount(totalEntries)
        if (totalEntries > 0) {
            emptyView!!.visibility = View.GONE
        } else {
            emptyView!!.visibility = View.VISIBLE
        }

        if(result.issue) {
            alertView?.visibility = View.VISIBLE
        }
        else {
            alertView?.visibility = View.GONE
        }
        types = result.types

        recyclerView!!.layoutManager = LinearLayoutManager(activity)

        adapter = UserActivitiesRecyclerAdapter(requireContext(), result.rows, contractId, equipmentType)

        recyclerView!!.adapter = adapter

        // The scroll listener is attached only when the response announces a non-zero next page.
        if (result.nextPage != null) {
            if (result.nextPage!! != 0) {
                recyclerView!!.addOnScrollListener(scrollListener)
            }
        }
        showProgress(true)
        loading = false
    }

    /**
     * Feedback is shown only while the fragment is resumed; otherwise the error is only logged. A
     * null or empty text falls back to error_title or error_description.
     */
    fun displayError(shortText: String?, longText: String?) {
        AppLogger.warning("UserActivityFragment", "displayError: $shortText")
        if (isResumed) {
            val contentView = View.inflate(activity, LayoutRes.generic_error, null)
            val feedbackView: Ob1FeedbackView = contentView.findViewById(IdRes.generic_error_fv_feeback)
            feedbackView.setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)

            if (!TextUtils.isEmpty(shortText)) {
                feedbackView.tvTitle.text = shortText
            } else {
                feedbackView.tvTitle.setText(StringRes.error_title)
            }

            if (!TextUtils.isEmpty(longText)) {
                feedbackView.tvSimpleDescription.text = longText
            } else {
                feedbackView.tvSimpleDescription.setText(StringRes.error_description)
            }
            showFeedback(contentView)
            showProgress(true)
        }
    }

    /**
     * Updates the count, empty view, alert and types as displayContent does, but appends rows to
     * the existing adapter.
     */
    fun displayExtraContent(result: UserActivitiesResponse) {
        AppLogger.warning("UserActivityFragment", "displayExtraContent")
        totalEntries = result.totalEntries!!
        displayTotalCount(totalEntries)
        if (totalEntries > 0) {
            emptyView!!.visibility = View.GONE
        } else {
            emptyView!!.visibility = View.VISIBLE
        }
        if(result.issue) {
            alertView?.visibility = View.VISIBLE
        }
        else {
            alertView?.visibility = View.GONE
        }

        types = result.types

        // The placeholder is removed before appending, so the Patience row never ends up between
        // old and new rows.
        setLoading(false)

        adapter!!.addItems(result.rows!!)

        lastPage = if (result.nextPage != null) result.nextPage == 0 else true
        showProgress(true)
        loading = false
        page += 1
    }

    /**
     * Resets page to 1 and requests with the current filters; the result arrives in
     * userActivitiesData.
     */
    fun loadFirstPage() {
        loading = true
        page = 1
        viewModel.loadUserActivities(equipmentType, category, sortBy, includeDetails, typeCode, periodCode, startDate)
        // The first page comes in userActivitiesData, the next pages in extraActivitiesData.
        if (!viewModel.userActivitiesData.hasObservers()) {
            viewModel.userActivitiesData.observe(viewLifecycleOwner) { state -> onFirstPageState(state) }
        }
    }

    /**
     * Requests page + 1, while page itself only advances on success, so a failed request retries
     * the same page number.
     */
    fun loadNextPage() {
        loading = true
        viewModel.loadUserExtraActivities(equipmentType, category, sortBy, includeDetails, typeCode, periodCode, page + 1, startDate)
        if (!viewModel.extraActivitiesData.hasObservers()) {
            viewModel.extraActivitiesData.observe(viewLifecycleOwner) { state -> onNextPageState(state) }
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments, so the filters and family stay null and the
         * title logic in onCreateView is skipped.
         */
        fun newInstance(): Fragment {
            return ConsumptionUserActivityFragment()
        }
    }

}
