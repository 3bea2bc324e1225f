/*
 * Shows the list of applications held by ApplicationModule.manager, or an error feedback view when
 * a message with data arrives. onCreateView creates the event listener and sends a "viewList"
 * stat. onResume registers that listener on BusProvider, then fetches applications when no
 * response is cached, or builds the list right away; onPause unregisters it. The MessageCallback
 * methods route results: onCacheMessage rebuilds the list and onMessageWithData shows the error.
 * buildView binds the RecyclerView once per view, and onDestroyView clears that reference so the
 * next view binds afresh.
 */
package app.applications2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common3.AppLogger
import app.common3.UiUtils
import app.events.ApplicationEventListener
import app.module.ApplicationModule
import com.orange.orangeetmoi.R.attr as ImageIds
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIdResources
import bus.BusProvider
import com.orange.care.applications.model.ApplicationResponse
import com.orange.care.applications.ui.ApplicationRecyclerAdapter
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.MessageCallback
import com.orange.ob1.ui.Ob1FeedbackView

class ApplicationSynthesisFragment : BaseFragment(), MessageCallback {
    companion object {
        @JvmStatic
        fun getApplicationAdapter(fragment: ApplicationSynthesisFragment):
                ApplicationRecyclerAdapter? {
            // Null until populateAdapter has received a non-null response; the grid span lookup
            // dereferences it with !!.
            return (fragment.applicationAdapter)
        }
    }

    /**
     * Null means the list has not yet been bound for the current view; buildView tests this to
     * choose between binding and refreshing.
     */
    var recyclerView: RecyclerView? = null

    var applicationAdapter: ApplicationRecyclerAdapter? = null

    var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * A new instance is made for each view in onCreateView and is registered on the bus only
     * between onResume and onPause.
     */
    var viewStateListener: ApplicationEventListener? = null

    fun showErrorView(message: String?, messageAction: String?) {
        AppLogger.warning("ApplicationSynthesisFragment", "buildErrorView")
        showState(LayoutIds.errorLayout)
        // requireView throws if this is called while the fragment has no view, before onCreateView
        // or after onDestroyView.
        val feedbackView = requireView().findViewById<View>(ViewIdResources.feedbackView) as Ob1FeedbackView
        feedbackView.setTitleOrGenericMessage(message)
        feedbackView.setDescriptionOrGenericMessage(messageAction)
        val ivStatus = feedbackView.ivStatus
        val fragmentContext = requireContext()
        val fragmentActivity = requireActivity()
        val iconAttr = ImageIds.errorIcon
        // The icon attribute is first resolved against the activity's theme to a drawable resource
        // id, then loaded through the fragment's context.
        ivStatus.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(fragmentContext, UiUtils.getResourceIdFromAttr(fragmentActivity, iconAttr)))
        setErrorVisible(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showState(LayoutIds.contentLayout)
        setHeaderTitle(StringIds.headerTitle)
        activity?.setTitle(StringIds.activityTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewStateListener =
                ApplicationEventListener(this)
        ApplicationModule.manager
        .sendStat(requireContext(), "viewList")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        BusProvider.unregister(viewStateListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(viewStateListener)
        // With no cached response, only a fetch is started; the list is built when buildView runs
        // later, such as from onCacheMessage.
        if (ApplicationModule.manager.getApplicationResponse() == null) {
            ApplicationModule.manager
            .fetchApplications()
        } else {
            buildView()
        }
    }

    fun buildView() {
        AppLogger.warning("ApplicationSynthesisFragment", "buildView")
        // The first call for each view binds the list and its layout manager; later calls only
        // refresh the adapter already attached.
        if (recyclerView == null) {
            showState(LayoutIds.contentLayout)
            recyclerView = contentView.findViewById<View>(ViewIdResources.recyclerView) as RecyclerView
            // Tablets get a two-column grid and phones a single-column list.
            if (UiUtils.isTablet(activity)) {
                val value = GridLayoutManager(
                activity, 2
                )
                // View type 1 fills both columns and type 2 takes one, so items of types 1, 2, 2
                // lay out as one full-width row followed by a row of two; any other type returns
                // -1.
                value.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (getApplicationAdapter(this@ApplicationSynthesisFragment)!!.
                                getItemViewType(position)) {
                            1 -> {
                                2
                            }
                            2 -> {
                                1
                            }
                            else -> {
                                -1
                            }
                        }
                    }
                }
                layoutManager = value
            } else {
                layoutManager = LinearLayoutManager(activity)
            }
            // The layout manager is attached before populateAdapter sets the adapter.
            recyclerView!!.setLayoutManager(layoutManager)
            // If no response is cached here, no adapter is attached, yet the view is still marked
            // loaded.
            populateAdapter(ApplicationModule.manager.getApplicationResponse())
            setLoaded(true)
        } else {
            // The adapter keeps the items list it was built with; notifyDataSetChanged only
            // redraws from that list.
            val recyclerAdapter: RecyclerView.Adapter<*>? = recyclerView!!.adapter
            recyclerAdapter?.notifyDataSetChanged()
        }
    }

    fun populateAdapter(applicationResponse: ApplicationResponse?) {
        if (applicationResponse != null) {
            applicationAdapter = ApplicationRecyclerAdapter(
            requireActivity(), applicationResponse.items
            )
            // recyclerView must already be bound, so this is only reached from the first branch of
            // buildView.
            recyclerView!!.adapter = applicationAdapter
        }
    }

    override fun onCacheMessage(message: String?, messageAction: String?, isCache: Boolean) {
        // The isCache flag is not used: cached and fresh results both rebuild the list.
        buildView()
    }

    override fun onMessageWithData(message: String?, messageAction: String?, data: Any?) {
        showErrorView(message, messageAction)
    }
}
