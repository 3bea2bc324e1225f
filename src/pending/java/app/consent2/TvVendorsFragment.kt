/*
 * Shows a non-cancelable dialog whose vertical list is driven by an injected model and disclosure
 * formatter through an h8_2 adapter. Dependencies are injected in onAttach before onCreate passes
 * 0 to model.f1. The list is set up in onViewCreated and released in onDestroyView. Item clicks
 * pass their position to model.f1 and scroll the list, while each disclosure callback swaps a
 * detail fragment into the activity's tvFragmentContainer and adds it to the back stack.
 */
package app.consent2

import com.orange.orangeetmoi.R.anim as AnimRes

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds
import com.orange.orangeetmoi.R.style as StyleIds

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import io.didomi.sdk.adapters.CenterLayoutManager
import io.didomi.sdk.h8_2
import io.didomi.sdk.w8_2

class TvVendorsFragment : AppCompatDialogFragment(), TvVendorsListener {

    /**
     * Both lateinit fields are set by injection in onAttach; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: w8_2

    lateinit var disclosuresModel: DeviceStorageDisclosureFormatter

    /**
     * This is null before onViewCreated, after onDestroyView, or if the layout lacks
     * vendorsRecyclerView; every use goes through a null-safe call, so those cases do nothing.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * On true, it calls unobserveModel before calling F on an h8_2 adapter. Null and false values
     * do nothing, and so does a missing adapter or one of another type.
     */
    private val visibilityObserver = Observer<Boolean?> { isVisible ->
        if (isVisible == true) {
            unobserveModel()
            val adapter = recyclerView?.adapter
            if (adapter is h8_2) {
                adapter.F()
            }
        }
    }

    private val itemListener = object : FocusChangeListener {
        override fun onClick(view: View, pos: Int) {
            recyclerView?.let { rv ->
                val itemCount = rv.adapter?.itemCount
                // Positions outside the adapter's range are ignored, such as 5 when there are 5
                // items, and so is the case with no adapter.
                if (itemCount != null && (0 until itemCount).contains(pos)) {
                    model.f1(pos)
                    // runOnUiThread runs the scroll at once when already on the UI thread and
                    // posts it otherwise; requireActivity throws if the fragment is detached.
                    requireActivity().runOnUiThread {
                        rv.smoothScrollToPosition(pos)
                    }
                }
            }
        }
    }

    private val disclosureListener = object : DpadRightHandler {
        override fun onAdditionalDataClicked() {
            showAdditionalData()
        }

        // Model observation is started only from this callback, not when the view is created.
        override fun onStartObserving() {
            observeModel()
        }

        override fun onPrivacyClicked() {
            showPrivacyData()
        }

        override fun onConsentDataClicked() {
            showConsentData()
        }

        override fun onLegIntDataClicked() {
            showLegIntData()
        }

        override fun onDisclosuresClicked() {
            showDisclosures()
        }

        override fun onEssentialDataClicked() {
            showEssentialData()
        }

        override fun onIabVendorsClicked() {
            showIabVendors()
        }
    }

    /**
     * A saved position above 0 is scrolled to; 0 or less instead just gives the list focus.
     */
    override fun scrollToSavedPosition() {
        recyclerView?.let { rv ->
            val pos = model.y0()
            if (pos > 0) {
                requireActivity().runOnUiThread {
                    rv.smoothScrollToPosition(pos)
                }
            } else {
                rv.requestFocus()
            }
        }
    }

    private fun showFragment(fragment: Fragment, fragmentTag: String) {
        // This uses the activity's fragment manager, so the detail replaces whatever is in
        // tvFragmentContainer. The tag also names the back stack entry, so back returns to the
        // earlier content.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                AnimRes.fragmentEnter,
                AnimRes.fragmentExit,
                AnimRes.fragmentPopEnter,
                AnimRes.fragmentPopExit
            )
            .replace(ViewIds.tvFragmentContainer, fragment, fragmentTag)
            .addToBackStack(fragmentTag)
            .commit()
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so that model and disclosuresModel are set before
        // onCreate reads model.
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model.f1(0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Neither back nor a touch outside closes the dialog, and its window gets a transparent
        // background with zero insets.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        dialog.window?.apply {
            val colorDrawable = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(InsetDrawable(colorDrawable, 0, 0, 0, 0))
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.tvVendorsFragment, container, false)
    }

    override fun onDestroyView() {
        // Observation is stopped, the adapter detached and the field cleared here, because
        // onViewCreated finds the list again and builds a new adapter each time the view is
        // created.
        unobserveModel()
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById<RecyclerView>(ViewIds.vendorsRecyclerView)?.apply {
            adapter = h8_2(
                model,
                disclosuresModel,
                itemListener,
                disclosureListener
            )
            // Having no item animator turns off change animations, and a fixed size tells the list
            // that adapter changes do not alter its own size.
            itemAnimator = null
            layoutManager = CenterLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            setHasFixedSize(true)
        }
    }

    override fun getTheme() = StyleIds.tvDialogTheme

    private fun observeModel() {
        model.Y().h(this, visibilityObserver)
    }

    private fun unobserveModel() {
        model.Y().m(visibilityObserver)
    }

    private fun showConsentData() {
        showFragment(TvVendorSwitchFragment(), VENDOR_TV_FRAGMENT_TAG_CONSENT)
    }

    private fun showDisclosures() {
        showFragment(
            DisclosuresDetailFragment(),
            "io.didomi.dialog.VENDOR_DISCLOSURES_DETAIL"
        )
    }

    private fun showIabVendors() {
        showFragment(LogoFragment(), VENDOR_TV_FRAGMENT_TAG_IAB)
    }

    private fun showLegIntData() {
        showFragment(LegIntToggleFragment(), VENDOR_TV_FRAGMENT_TAG_LEG_INT)
    }

    private fun showEssentialData() {
        showFragment(EssentialDataFragment(), VENDOR_TV_FRAGMENT_TAG_ESSENTIAL)
    }

    private fun showPrivacyData() {
        showFragment(TvPurposeDetailFragment(), VENDOR_TV_FRAGMENT_TAG_PRIVACY)
    }

    private fun showAdditionalData() {
        showFragment(TvVendorLegalFragment(), VENDOR_TV_FRAGMENT_TAG_ADDITIONAL_DATA)
    }

    companion object {
        /**
         * Each tag names both the fragment and its back stack entry; the disclosures screen uses
         * an inline string instead.
         */
        const val VENDOR_TV_FRAGMENT_TAG_CONSENT = "TVVendorConsentDataFragment"
        const val VENDOR_TV_FRAGMENT_TAG_LEG_INT = "TVVendorLegIntDataFragment"
        const val VENDOR_TV_FRAGMENT_TAG_ESSENTIAL = "TVVendorEssentialDataFragment"
        const val VENDOR_TV_FRAGMENT_TAG_ADDITIONAL_DATA = "TVVendorAdditionalDataFragment"
        const val VENDOR_TV_FRAGMENT_TAG_PRIVACY = "TVVendorPrivacyFragment"
        const val VENDOR_TV_FRAGMENT_TAG_IAB = "TVVendorIabFragment"
    }
}
