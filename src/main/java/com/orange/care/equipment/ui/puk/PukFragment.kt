/*
 * The fragment waits for two separate loads before it builds its screen: an equipment from
 * EquipmentViewModel, and a PUK that comes from a PukManager cache or a fetch. loadData runs on
 * every onResume. onPukLoaded and onEquipmentLoaded each set their own flag, and each calls
 * buildPukView only if the other flag is already true. buildPukView inflates the layout and wires
 * its analytics and navigation clicks. It then copies the loaded objects into display fields
 * through applyEquipment and applyPuk, and posts bindEquipmentData and bindPukData to a
 * main-thread handler. A Failure from either load swaps in an error layout through handleError.
 */
package com.orange.care.equipment.ui.puk

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.equipment.R
import com.orange.care.equipment.manager.PukManager
import com.orange.care.equipment.model.Equipment
import com.orange.care.equipment.ui.vm.EquipmentViewModel
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import app.res.ids.PukManagerRegistry
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils

/**
 * Displays the PUK code of an equipment, once both the equipment and the PUK are loaded.
 */
class PukFragment : BaseFragment() {
    /**
     * These tag strings are passed to AnalyticsManager and LinkProvider as content, action and
     * page names.
     */
    companion object {
        const val TAG_LINK_TYPE_PUK = "equipement"
        const val TAG_LINK_DETAIL_PUK = "votre_code_puk"
        const val TAG_LINK_ACTION_BACK_TO_EQUIPMENT = "revenir_a_l_equipement_page_ok"
        const val TAG_LINK_ACTION_ASSISTANCE = "assistance"
        const val TAG_PUK_VIEW = "acte_confirmation_ok"
        const val TAG_PUK_VIEW_PAGE_NAME = "mobile_bloque__etape_2____mobile____espace_client_orange"
    }

    /**
     * Read from the arguments in onCreateView. It is used as the PukManagerRegistry key, as the
     * analytics cid and as part of the in-app back link.
     */
    var equipmentId: String? = null
    var usageCode: String? = null
    /**
     * Display fields filled by applyEquipment and applyPuk and read by the bind methods. A null
     * value makes the bind methods show a loader or leave the layout text unchanged.
     */
    var codePuk: String? = null
    var assistanceLink: Link? = null
    var equipmentTitle: String? = null
    var usageLine: String? = null
    var bigResourceIconId: Int? = null
    var deviceUrl: String? = null
    /**
     * The raw loaded objects are kept so that buildPukView can apply them once both have arrived.
     */
    var equipment: Equipment? = null
    var puk: PukManager.Puk? = null

    var detailsExpanded = false

    /**
     * buildPukView needs both flags to be true. Neither flag is reset in this class, so once both
     * are true every later loadData call ends in buildPukView.
     */
    var equipmentLoaded: Boolean = false
    var pukLoaded: Boolean = false

    /**
     * Bound to the main looper, so the bind methods posted through it run in a later main-thread
     * message instead of inside the caller.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * These track the current PUK fetch so that loadData can cancel it and unobserve it before it
     * starts another one.
     */
    private var pukJob: Job? = null
    private var observedPukLiveData: LiveData<*>? = null

    /**
     * ownerProducer returns this, so the view model is scoped to this fragment.
     */
    val viewModel: EquipmentViewModel by viewModels(ownerProducer = { this })

    /**
     * Called when the usage details header is clicked
     */
    fun onToggleClick(view: View) {
        detailsExpanded = !detailsExpanded
        updateDetailsToggle(view as ConstraintLayout)
    }

    fun handleError(throwable: Throwable) {
        // Only an ErableException carries user messages. For any other throwable, both values are
        // null and are passed through as null.
        val userMsg = if (throwable is ErableException) throwable.userMessage else null
        val userSubMsg = if (throwable is ErableException) throwable.userSubMessage else null
        buildErrorView(userMsg, userSubMsg)
    }

    fun onEquipmentState(loadResult: LoadResult<Equipment>) {
        // Loading calls setLoading(false), while buildPukView and buildErrorView both end with
        // setLoading(true).
        when (loadResult) {
            is LoadResult.Loading -> setLoading(false)
            is LoadResult.Success -> onEquipmentLoaded(loadResult.data)
            is LoadResult.Failure -> handleError(loadResult.exception)
        }
    }

    /**
     * Prepare equipment stuff
     */
    fun bindEquipmentData() {
        // The image is loaded only when both the URL and the icon attribute are present. The
        // attribute is resolved to a resource id and used as the placeholder. In every other case
        // the loader stays visible.
        if (deviceUrl != null && bigResourceIconId != null) {
            requireView().findViewById<View>(R.id.invoice_loader).visibility = View.GONE
            var illustrationImageView: ImageView = requireView().findViewById(R.id.equipment_illustration_imageview)
            UiUtils.instance.loadImageWithPlaceholder(
                requireContext(),
                illustrationImageView,
                deviceUrl,
                UiUtils.getResourceIdFromAttr(requireContext(), bigResourceIconId!!)
            )
        } else {
            requireView().findViewById<View>(R.id.invoice_loader).visibility = View.VISIBLE
        }

        // The title and the line are written only when non-null, so the layout's own text stays
        // otherwise.
        if (equipmentTitle != null) {
            requireView().findViewById<TextView>(R.id.equipment_title_textview).text = equipmentTitle
        }
        if (usageLine != null) {
            requireView().findViewById<TextView>(R.id.usage_line_textview).text = usageLine
        }
    }

    /**
     * Prepare the data puk stuff
     */
    fun bindPukData() {
        // The button is enabled only when an assistance link exists. The click handler checks
        // again because assistanceLink is a mutable field that applyPuk may set to null.
        var button: Ob1ListItem = requireView().findViewById(R.id.contact_support_button)
        button.isEnabled = assistanceLink != null
        setSafeClickListener(button) {
            if (assistanceLink != null) {
                AnalyticsManager.sendSelectContent(
                    TAG_LINK_DETAIL_PUK,
                    TAG_LINK_ACTION_ASSISTANCE,
                    TAG_PUK_VIEW_PAGE_NAME,
                    TAG_LINK_ACTION_ASSISTANCE,
                    cid = equipmentId
                )
                val navigationLink = LinkProvider(assistanceLink!!)
                navigationLink.launch(requireContext())
            }
        }

        // A null or empty code keeps puk_loader visible. The code text is set only when the code
        // is non-empty.
        if (codePuk.isNullOrEmpty()) {
            requireView().findViewById<View>(R.id.puk_loader).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.puk_loader).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.puk_textview).text = codePuk
        }
        if (assistanceLink != null) {
            button.isEnabled = true;
        }
    }

    fun applyPuk(puk: PukManager.Puk?) {
        // A null puk clears both the code and the link. If several actions share the id
        // "assistancePuk", findLast keeps the link of the last one.
        codePuk = puk?.codePuk

        assistanceLink = puk?.actions?.findLast { it.id == "assistancePuk" }?.link
    }

    override fun onCreateView(
        inflater: LayoutInflater, containerView: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments are read again on every onCreateView, and the selected usage code is
        // pushed to SessionManager before the base view is created.
        equipmentId = ContractIdUtils.getContractIdFromBundle(arguments)
        usageCode = arguments?.getString("extraUsageCode")
        SessionManager.contractsManager.setSelectedUsageCode(usageCode)
        return super.onCreateView(inflater, containerView, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Both loads restart on every resume, not only on the first one.
        loadData()
        AppLogger.verbose("PukFragment", "onResume")
    }

    override fun onDestroyView() {
        // A fetch coroutine that is still pending is cancelled before the view goes away.
        pukJob?.cancel()
        super.onDestroyView()
    }

    fun buildErrorView(errorTitle: String?, errorMessage: String?) {
        AppLogger.warning("PukFragment", "buildErrorView")
        // Replaces the content with the error layout and fills its feedback view with the given
        // texts.
        setContentLayout(R.layout.layout_error_fragment)
        requireView().findViewById<Ob1FeedbackView>(R.id.ob1_feedback_view).apply {
            setTitleOrGenericMessage(errorTitle)
            setDescriptionOrGenericMessage(errorMessage)
        }
        setLoading(true)
    }

    /**
     *  build puk views
     */
    fun buildPukView() {
        // Inflation, analytics and listener wiring run only while contentView is null. Any other
        // call skips applyEquipment and applyPuk as well and reaches only setLoading(true).
        if (contentView == null) {
            // send view analytics
            AnalyticsManager.sendViewItem(
                TAG_PUK_VIEW,
                TAG_PUK_VIEW_PAGE_NAME,
                TAG_LINK_TYPE_PUK,
                cid = equipmentId
            )

            setContentLayout(R.layout.layout_puk_fragment)

            requireView().findViewById<ConstraintLayout>(R.id.usage_details_wrapper)
                .setOnClickListener {
                    onToggleClick(it)
                }

            // Colours the character ranges [6,14), [16,20) and [21,25) of the title with the
            // warning colour. If the title is, for example, 20 characters long, the first two
            // spans apply and the third throws. That exception is caught and logged, and the spans
            // already set remain.
            val pukTitleTextView = requireView().findViewById<TextView>(R.id.puk_title_textview)
            val spannableString = SpannableString(pukTitleTextView.text)
            val colorFromAttr =
                UiUtils.getColorFromAttr(requireContext(), R.attr.textWarningColor)
            try {
                spannableString.setSpan(
                    ForegroundColorSpan(colorFromAttr),
                    6,
                    14,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(colorFromAttr),
                    16,
                    20,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(colorFromAttr),
                    21,
                    25,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                AppLogger.error("PukFragment", "Error while styling text", e)
            }
            pukTitleTextView.text = spannableString

            setSafeClickListener(requireView().findViewById(R.id.back_to_equipment_button)) {
                // Builds the in-app route from the id and the usage code. For example, the id 123
                // with the code ABC gives "equipement/123/ABC".
                val link: BasicLink = Link()

                link.inApp = "equipement/${equipmentId}/${usageCode}"

                val navigationLink = LinkProvider(link)

                // Send analytics tag
                navigationLink.launchWithAnalyticsDefaults(
                    requireContext(),
                    TAG_LINK_DETAIL_PUK,
                    TAG_LINK_ACTION_BACK_TO_EQUIPMENT,
                    TAG_LINK_ACTION_BACK_TO_EQUIPMENT,
                    TAG_PUK_VIEW_PAGE_NAME,
                    cid = equipmentId
                )

                // The hosting activity is finished after the navigation is launched.
                requireActivity().finish()
            }

            // The apply calls must come before the binds because the bind methods read the fields
            // they set. applyEquipment posts its own equipment bind.
            applyEquipment(equipment)

            applyPuk(puk)

            postPukDataUpdate()
        }
        setLoading(true)
    }

    fun applyEquipment(receivedEquipment: Equipment?) {
        equipment = receivedEquipment
        equipmentTitle = receivedEquipment?.characteristics?.equipmentTitle
        bigResourceIconId = receivedEquipment?.bigResourceIconId
        usageLine = receivedEquipment?.characteristics?.usageLine
        // Only an all-digit line is normalized. "0612345678" matches, while "+33 6 12" does not
        // and is shown unchanged.
        if ((usageLine != null) && (usageLine!!.matches(Regex("\\d+")))) {
            usageLine = UiUtils.instance.normalizePhoneNumber(usageLine!!)
        }
        deviceUrl = receivedEquipment?.characteristics?.deviceUrl

        postEquipmentUpdate()
    }

    fun loadData() {
        // Load puk data from the cache, or fetch it
        val pukManager = PukManagerRegistry.getManager(equipmentId)
        // A cache hit sets pukLoaded directly and starts no fetch. The check at the end of this
        // method then covers the build for that case.
        val cachedPuk = pukManager.findPuk(equipmentId, usageCode)
        if (cachedPuk != null) {
            puk = cachedPuk
            pukLoaded = true
        } else {
            pukJob?.cancel()
            observedPukLiveData?.removeObservers(viewLifecycleOwner)
            pukJob = MainScope().launch {
                // Requires usageCode to be non-null. A missing "extraUsageCode" extra throws here.
                val pukLiveData = pukManager.fetchPuk(usageCode!!)
                // Observing with viewLifecycleOwner ties the subscription to the view, and
                // loadData runs on every onResume, so the previous request and its observer are
                // dropped first.
                observedPukLiveData = pukLiveData
                // The observer is tied to viewLifecycleOwner, and only Success moves the flow
                // forward through onPukLoaded.
                pukLiveData.observe(viewLifecycleOwner) {
                    when (it) {
                        is LoadResult.Loading -> {
                            AppLogger.verbose("PukFragment", "loading data")
                        }
                        is LoadResult.Success -> {
                            onPukLoaded(it.data)
                        }
                        is LoadResult.Failure -> handleError(it.exception)
                    }
                }
            }
        }

        // Load equipment data
        viewModel.customerId = equipmentId
        // customerId and userCode must be set before getEquipment so the request uses the current
        // ids.
        viewModel.userCode = usageCode
        viewModel.getEquipment()
        // Called on every onResume; the previous observer is removed before a new one is
        // registered.
        viewModel.equipment.removeObservers(viewLifecycleOwner)
        viewModel.equipment.observe(viewLifecycleOwner) { onEquipmentState(it) }

        // Builds at once when both loads are already done, either from a cache hit or from an
        // earlier resume.
        if (equipmentLoaded && pukLoaded) {
            buildPukView()
        }
    }

    /**
     * Stores the loaded puk and builds the view once the equipment is loaded too
     */
    fun onPukLoaded(receivedPuk: PukManager.Puk) {
        puk = receivedPuk
        // The flag is set before the check so that onEquipmentLoaded, if it runs later, sees it.
        pukLoaded = true
        if (equipmentLoaded) {
            buildPukView()
        }
    }

    /**
     * Stores the loaded equipment and builds the view once the puk is loaded too
     */
    fun onEquipmentLoaded(receivedEquipment: Equipment) {
        equipment = receivedEquipment
        // This mirrors onPukLoaded: whichever load finishes second triggers the build.
        equipmentLoaded = true
        if (pukLoaded) {
            buildPukView()
        }
    }

    /**
     * Update UI when clicking details expansion button
     */
    fun updateDetailsToggle(cl: ConstraintLayout) {
        val toggleIcon: ImageView = requireView().findViewById(R.id.usage_details_arrow)
        val details: View = requireView().findViewById(R.id.usage_details_group)
        // The group is shown only while expanded. The arrow turns to 180 degrees when expanded and
        // back to 0 when collapsed.
        details.visibility = if(detailsExpanded) View.VISIBLE else View.GONE

        // A duration of 0 applies the rotation immediately, without a visible animation.
        toggleIcon.animate().rotation(
            if (detailsExpanded)
                180f
            else
                0f
        ).setDuration(0).start()
        // The content description is updated to match the expanded or collapsed state.
        cl.contentDescription = requireContext().getString(
            if (detailsExpanded)
                R.string.equipment_usage_details_expanded_desc
            else
                R.string.equipment_usage_details_not_expanded_desc
        )
    }

    fun postPukDataUpdate() {
        // Deferred through the handler, so the PUK views are bound in a later main-thread message.
        handler.post {
            bindPukData()
        }
    }

    fun postEquipmentUpdate() {
        handler.post {
            bindEquipmentData()
        }
    }
}
