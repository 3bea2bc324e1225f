/*
 * Base fragment for scheduling screens. On every resume it reads the contract id, day and
 * restriction flag from its arguments into a ScheduleDayViewModel, then either requests the
 * schedule or shows the subclass's empty state. Results arrive through the view model's
 * getSchedule LiveData, which is observed with the view lifecycle, and are routed to the
 * empty-state or error handlers. Each outcome also toggles the host's schedule menu item when the
 * host is an AbstractZenlaniaSchedulingActivity. An SVG Glide request is built once per view for
 * subclasses to reuse.
 */
package com.orange.care.mlb.ui.zenlania.schedule

import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1FeedbackView
import app.common3.AppLogger
import app.common3.GlideHelper
import app.common3.ContractIdUtils
import app.common3.PictureDrawableRequestListener
import app.schedule2.ScheduleHelper
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.appointment.state.LoadResult

abstract class AbstractZenlaniaSchedulingFragment : BaseFragment() {

    private var selectedItemId: String? = null
    /**
     * Glide request decoding to PictureDrawable; it stays null when the fragment had no context at
     * view creation.
     */
    private var svgRequest: RequestBuilder<PictureDrawable>? = null
    val viewModel: ScheduleDayViewModel by viewModels()

    companion object {
        const val KEY_SCHEDULE_DAY = "key_day_of_week"
        const val KEY_IS_INTERNET_RESTRICTION = "key_is_internet_restriction"
    }

    abstract fun showEmptyState()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx = context
        svgRequest = ctx?.let {
            GlideHelper.getRequestManager(it)
                    .`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(PictureDrawableRequestListener())
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // handlers only run while a view exists.
        viewModel.getSchedule.observe(viewLifecycleOwner, Observer { result -> onScheduleStateChanged(result) })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("AbstractZenlaniaSchedulingFragment", "onResume")

        // retrieve CID
        viewModel.cid = ContractIdUtils.getContractIdFromBundle(requireArguments())
        // The screens this one opens (a day, a day's page) work on the same contract.
        selectedItemId = viewModel.cid

        // retrieve Schedule day
        if (arguments?.get(KEY_SCHEDULE_DAY) != null) {
            // getInt never returns null here, so the current day index is used only when the
            // arguments bundle itself is missing.
            val scheduleDay = arguments?.getInt(KEY_SCHEDULE_DAY) ?: ScheduleHelper.currentDayIndex()
            viewModel.day = scheduleDay

            // Removing the key makes the day a one-shot input, so later resumes keep whatever day
            // the view model now holds.
            arguments?.remove(KEY_SCHEDULE_DAY)
        }

        // retrieve Internet Restriction flag
        if (arguments?.get(KEY_IS_INTERNET_RESTRICTION) != null) {
            val isIR = arguments?.getBoolean(KEY_IS_INTERNET_RESTRICTION, false) ?: false
            viewModel.isRestricted = isIR

            // Removed for the same reason as the day, so a later resume does not reset the view
            // model's flag.
            arguments?.remove(KEY_IS_INTERNET_RESTRICTION)
        }

        if (viewModel.isSaveDisabled) {
            //hide content while loading when no previous data value exists
            if (!viewModel.isRestricted && viewModel.scheduleValue?.slots.isNullOrEmpty())
                setContentVisible(false)
            // In restricted mode the restrictions' slots decide whether to hide the content;
            // otherwise the schedule's slots decide.
            if (viewModel.isRestricted && viewModel.restrictions?.slots.isNullOrEmpty())
                setContentVisible(false)

            // Shows the host's menu item and starts the load.
            showSchedule()
        } else {
            showEmptyState()
        }
    }

    fun showSchedule() {
        (activity as? AbstractZenlaniaSchedulingActivity)?.changeMenuVisibility(true)
        // Starts the load, whose outcome comes back through the getSchedule observer registered in
        // onCreateView.
        viewModel.getSchedule()
    }

    fun openSchedulingActivity() {
        (activity as? AbstractZenlaniaSchedulingActivity)?.openSchedule()
    }

    fun showErrorView(title: String?, description: String?) {
        AppLogger.warning("AbstractZenlaniaSchedulingFragment", "buildErrorView")
        showLayout(LayoutRes.errorLayout)
        // The error layout must hold genericErrorFeedback as an Ob1FeedbackView, or this cast
        // throws.
        val view = requireView().findViewById<View>(LayoutIds.genericErrorFeedback) as Ob1FeedbackView
        view.setTitleOrGenericMessage(title)
        view.setDescriptionOrGenericMessage(description)
        // Re-shows content that onResume may have hidden while loading.
        setContentVisible(true)
    }

    fun onScheduleError(ex: Throwable?) {
        (activity as? AbstractZenlaniaSchedulingActivity)?.changeMenuVisibility(false)
        // Only an ErableException supplies user-facing text; any other throwable, or null, passes
        // null for both.
        showErrorView((ex as? ErableException)?.userMessage, (ex as? ErableException)?.userSubMessage)
    }

    fun onEmptyResult() {
        (activity as? AbstractZenlaniaSchedulingActivity)?.changeMenuVisibility(false)
        showEmptyState()
    }

    private fun onScheduleStateChanged(result: LoadResult<*>?) {
        // Any other result, including null, leaves the screen unchanged.
        when (result) {
            is LoadResult.Success<*> -> onEmptyResult()
            is LoadResult.Failure -> onScheduleError(result.exception)
            else -> {}
        }
    }

    /**
     * Holds the contract id copied in onResume; it is null before the first resume.
     */
    fun getSelectedItemId() = selectedItemId

    /**
     * Comes from the view model, not from the contract lookup the activity performs.
     */
    fun getHomelanManager() = viewModel.homelanManager

    fun getSvgRequest() = svgRequest
}
