/*
 * Lets the user say whether they call from France or during a trip, and on a trip whether the
 * number is French or foreign, then search a country and open a results activity with a roaming
 * and an international country code. onResume builds the screen through buildView on first
 * display, or again after openResults has asked for it, and resets both codes to "FRA" first.
 * Touch listeners switch the mode by changing pressed states and layout visibility, while the
 * click listeners send analytics. Typing three or more characters asks the view model for
 * synonyms, which come back through handleSearchState into a CountryAdapter dropdown. Picking a
 * row, or the French-number button, calls openResults.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.core.resources.AbstractCoreSettings
import app.managers.O2ManagerRegistry
import com.orange.orangeetmoi.R
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.o2.model.o2.globetrotter.O2Synonym
import com.orange.care.o2.model.o2.globetrotter.O2SynonymResult
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.ui.Ob1ComplementaryMessageViewExpandable
import com.orange.ob1.ui.Ob1DropdownEditable
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1UIUtils

class O2GlobeTrotterSearchFragment : BaseFragment() {

    /**
     * Read from the fragment arguments in onCreateView; onResume and openResults force-unwrap it,
     * so it must be set by the time either runs.
     */
    var offerId: String? = null
        private set
    private var nestedScrollView: NestedScrollView? = null
    private var duringTripView: View? = null
    private var fromFranceButton: Button? = null
    private var foreignNumberButton: Button? = null
    private var frenchNumberButton: Button? = null
    private var countryDropdown: Ob1DropdownEditable? = null
    private var headerImage: ImageView? = null
    /**
     * Measured size of the header view, written in onPreDraw and used there to work out the image
     * scale.
     */
    private var imageWidth: Float = 0F
    private var imageHeight: Float = 0F
    private var fixedLineLayout: LinearLayout? = null
    private var roamingLayout: LinearLayout? = null
    private var numberLayout: LinearLayout? = null
    private var descriptionText: TextView? = null
    private var countryInput: AutoCompleteTextView? = null
    private var mentionsMessage: Ob1ComplementaryMessageViewExpandable? = null

    private val viewModel: O2GlobeTrotterVM by viewModels()
    /**
     * True means a picked country fills roamingCountryCode and resets the international code to
     * FRA; false does the reverse.
     */
    private var isRoaming: Boolean = true // mode of number, used to populate the synonyms search
    /**
     * Both codes start as "FRA" and are set back to it before each rebuild; openResults
     * force-unwraps them, so they must not become null.
     */
    private var roamingCountryCode: String? = "FRA"
    private var internationalCountryCode: String? = "FRA"

    /** Asked by openResults so that the next resume rebuilds the screen; the request is used once. */
    private var refreshRequested = false

    /**
     * also runs after the flag has been read, so the old value is returned: true on the first call
     * after openResults, false on the next.
     */
    private fun needsRefresh(): Boolean = refreshRequested.also { refreshRequested = false }

    private fun setNeedsRefresh(needed: Boolean) {
        refreshRequested = needed
    }

    /**
     * Does not change isRoaming; it only shows the number layout and scrolls, and countryDropdown
     * must already be bound by buildView.
     */
    private fun selectForeignNumber() {
        frenchNumberButton?.isPressed = false
        foreignNumberButton?.isPressed = true
        numberLayout?.visibility = View.VISIBLE
        // The dropdown's x and y are relative to its parent, so the scroll target is only exact
        // when that parent starts at the top of the scroll content.
        nestedScrollView?.smoothScrollTo(countryDropdown!!.x.toInt(), countryDropdown!!.y.toInt() )
    }

    /**
     * Sets isRoaming to false, so later searches ask for "international" synonyms and a picked
     * country fills internationalCountryCode.
     */
    private fun selectFromFrance(){
        fromFranceButton?.isPressed = true
        duringTripView?.isPressed = false
        isRoaming = false
        roamingLayout?.visibility = View.VISIBLE
        numberLayout?.visibility = View.GONE
        descriptionText?.text = context?.resources?.getString(R.string.e0001_globetrotter_description_from_france)
    }

    /**
     * Reverse of selectFromFrance: searches become "roaming" and the number layout is shown
     * instead of the roaming layout.
     */
    private fun selectDuringTrip(){
        fromFranceButton?.isPressed = false
        duringTripView?.isPressed = true
        isRoaming = true
        descriptionText?.text = context?.resources?.getString(R.string.e0002_globetrotter_description_during_trip)
        roamingLayout?.visibility = View.GONE
        numberLayout?.visibility = View.VISIBLE
    }

    /**
     * Returns false so the touch still reaches the text field's own handling, such as focus and
     * the cursor. When the field is empty, the stored synonym list is shown with threshold 0.
     */
    private fun onCountryInputTouch(v: View, event: MotionEvent): Boolean {
        if (countryInput?.text.toString().length == 0) {
            showSynonyms(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
        }
        return false
    }

    /**
     * The mode switch runs for every event of the gesture (down, move, up). Returning true
     * consumes the event, so the button gets no normal click. Instead, performClick on ACTION_DOWN
     * fires the click listener by hand.
     */
    private fun onForeignNumberTouch(v: View, event: MotionEvent): Boolean {
        selectForeignNumber()
        if (event.action == MotionEvent.ACTION_DOWN) foreignNumberButton?.performClick()
        return true
    }

    private fun onDuringTripTouch(v: View, event: MotionEvent): Boolean {
        selectDuringTrip()
        if (event.action == MotionEvent.ACTION_DOWN) duringTripView?.performClick()
        return true
    }

    private fun onFromFranceTouch(v: View, event: MotionEvent): Boolean {
        selectFromFrance()
        if (event.action == MotionEvent.ACTION_DOWN) fromFranceButton?.performClick()
        return true
    }

    /**
     * Scales the header image so that it covers the view, using the larger of the two ratios, then
     * moves it so that its bottom-right corner meets the view's. Example: a 1000x400 view with a
     * 500x500 drawable gives ratios 2 and 0.8 and a scale of 2, which makes the image 1000x1000;
     * dx is 0 and dy is -600, so the lower 400 px show. The listener removes itself, so this runs
     * once, after the first measure.
     */
    private fun scaleHeaderImage(){
        val drawable = headerImage?.drawable
        val observer = headerImage?.viewTreeObserver
        observer?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                headerImage?.viewTreeObserver?.removeOnPreDrawListener(this)

                imageHeight = headerImage?.measuredHeight?.toFloat() ?: 0f
                imageWidth = headerImage?.measuredWidth?.toFloat() ?: 0f

                // These locals shadow the fields. The fields, reached through this@, hold the
                // view's measured size; the locals hold the drawable's intrinsic size. With no
                // drawable, each ratio divides by 1.
                val imageWidth  = drawable?.intrinsicWidth
                val imageHeight = drawable?.intrinsicHeight

                val widthRatio  = this@O2GlobeTrotterSearchFragment.imageWidth  / (imageWidth ?: 1)
                val heightRatio = this@O2GlobeTrotterSearchFragment.imageHeight / (imageHeight ?: 1)

                val m = headerImage?.imageMatrix
                m?.reset()

                val scaleRatio = widthRatio.coerceAtLeast(heightRatio)
                m?.postScale(scaleRatio, scaleRatio)

                val dx = this@O2GlobeTrotterSearchFragment.imageWidth  - (imageWidth?.times(scaleRatio) ?: 0f)
                val dy = this@O2GlobeTrotterSearchFragment.imageHeight - (imageHeight?.times(scaleRatio) ?: 0f)
                m?.postTranslate(dx, dy)

                headerImage?.imageMatrix = m
                return true
            }

        })
    }

    /**
     * Inflates the layout and binds the views. It hides the roaming and number layouts until a
     * mode is chosen, adjusts the screen for fixed-line contracts and wires every listener. Called
     * only from onResume.
     */
    private fun buildView() {
        setLayout(R.layout.o2_globetrotter_search_fragment)
        val root = contentView
        nestedScrollView = root.findViewById(R.id.nested_scroll_view)
        duringTripView = root.findViewById(R.id.during_trip)
        fromFranceButton = root.findViewById(R.id.from_france_button)
        foreignNumberButton = root.findViewById(R.id.foreign_number_button)
        frenchNumberButton = root.findViewById(R.id.french_number_button)
        countryDropdown = root.findViewById(R.id.country_dropdown)
        headerImage = root.findViewById(R.id.header_image)
        fixedLineLayout = root.findViewById(R.id.fixed_line_layout)
        roamingLayout = root.findViewById(R.id.roaming_layout)
        numberLayout = root.findViewById(R.id.number_layout)
        descriptionText = root.findViewById(R.id.description_text)
        mentionsMessage = root.findViewById(R.id.mentions_message)
        mentionsMessage?.setExpanded(true)
        roamingLayout?.visibility = View.GONE
        numberLayout?.visibility = View.GONE

        if (!AbstractCoreSettings.isReleaseBuild) scaleHeaderImage()

        val ivIcon = (root.findViewById<View>(R.id.mentions_message) as Ob1ComplementaryMessageViewExpandable).ivIcon
        ivIcon.visibility = View.GONE

        val contractItem = SessionManager.contractsManager.getContractItem(offerId)
        val type: PortfolioItemType? = contractItem?.telco?.type
        // For internet, fixed or landline contracts there is no trip choice: the fixed-line layout
        // is hidden and the from-France roaming layout is shown. The search is put in
        // international mode and the roaming code is kept at FRA.
        if(type == PortfolioItemType.INTERNET || type == PortfolioItemType.FIXE || type == PortfolioItemType.LANDLINE) {
            isRoaming = false
            fixedLineLayout?.visibility = View.GONE
            roamingLayout?.visibility = View.VISIBLE
            val roamingButton = root.findViewById<TextView>(R.id.roaming_button)
            roamingButton.text = context?.getString(R.string.e0010_globetrotter_from_france)
            roamingCountryCode = "FRA"
        }

        fromFranceButton?.setOnTouchListener { v, event -> onFromFranceTouch(v, event) }

        fromFranceButton?.setSafeClickListener {
            // When touch exploration is on, the mode is also applied here, since clicks may then
            // arrive without the touch events that onFromFranceTouch handles.
            val accessibilityManager = ContextCompat.getSystemService(requireContext(), AccessibilityManager::class.java) as AccessibilityManager
            if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) selectFromFrance()

            AnalyticsManager.sendSelectContent(contentType = "depuis_France", itemId = "depuis_France", itemName = "etranger_recherche", itemCategory = "nr", cid = offerId)
        }

        duringTripView?.setOnTouchListener { v, event -> return@setOnTouchListener onDuringTripTouch(v, event) }

        duringTripView?.setSafeClickListener {
            val accessibilityManager = ContextCompat.getSystemService(requireContext(), AccessibilityManager::class.java) as AccessibilityManager
            if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) selectDuringTrip()

            AnalyticsManager.sendSelectContent(contentType = "lors_d_un_voyage", itemId = "lors_d_un_voyage", itemName = "etranger_recherche", itemCategory = "nr", cid = offerId)
        }

        foreignNumberButton?.setOnTouchListener { v, event -> return@setOnTouchListener onForeignNumberTouch(v, event) }

        foreignNumberButton?.setSafeClickListener {
            val accessibilityManager = ContextCompat.getSystemService(requireContext(), AccessibilityManager::class.java) as AccessibilityManager
            if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) selectForeignNumber()

            AnalyticsManager.sendSelectContent(contentType = "numero_etranger", itemId = "numero_etranger", itemName = "etranger_recherche", itemCategory = "nr", cid = offerId)
        }

        // This button has no touch listener. Its click sets the pressed state itself and opens
        // results right away with the current codes.
        frenchNumberButton?.setSafeClickListener {
            AnalyticsManager.sendSelectContent(contentType = "numero_francais", itemId = "numero_francais", itemName = "etranger_recherche", itemCategory = "nr", cid = offerId)
           frenchNumberButton?.isPressed = true
            foreignNumberButton?.isPressed = false
            numberLayout?.visibility = View.GONE
            openResults()
        }

        countryInput = countryDropdown?.autoCompleteTextView
        val color = Ob1UIUtils.getRessourceColor(requireContext(), R.attr.country_input_color)
        countryInput?.setTextColor(color)

        val img = this.resources.getDrawable(R.drawable.country_input_icon)
        DrawableCompat.setTint(img, color)
        countryInput?.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null)

        // Matches the three-character check in onTextChanged; showSynonyms later sets it to 0 or
        // 3, depending on the list shown.
        countryInput?.threshold = 3
        countryInput?.setOnTouchListener { v, event -> return@setOnTouchListener onCountryInputTouch(v, event) }
        countryInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (countryInput?.text.toString().isEmpty()) showSynonyms(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (countryInput?.text.toString().isEmpty()) showSynonyms(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                countryDropdown?.setValidDesign()

                // Example: "Spa" (3 characters) fetches synonyms of type "roaming" or
                // "international", "Sp" closes the dropdown, and an empty field shows the stored
                // list again.
                if (countryInput?.text.toString().isEmpty().not() && countryInput?.text.toString().length >= 3) {
                    viewModel.fetchSynonyms(if (isRoaming) "roaming" else "international", countryInput?.text.toString())
                    // Search results reach the dropdown through handleSearchState, not through
                    // this listener.
                    viewModel.synonyms.observe(viewLifecycleOwner) { handleSearchState(it) }
                } else if (countryInput?.text.toString().isEmpty()) {
                    showSynonyms(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
                } else {
                    countryInput?.dismissDropDown()
                }
            }
        })

        // Last step of the build, after every listener has been attached.
        setLoading(true)
    }

    /**
     * Loading shows the activity menu. Success hides it when the data came from the network or the
     * device is offline, then fills the dropdown with threshold 3. Failure hides the menu and puts
     * the dropdown into its error design.
     */
    private fun handleSearchState(state: LoadResult<O2SynonymResult>) {
        val activity = activity as? BaseActivity
        when (state) {
            is LoadResult.Loading -> {
                activity?.setMenuVisible(true)
            }

            is LoadResult.Success -> {
                if (state.source == DataSource.NETWORK || !state.isOnline) {
                    activity?.setMenuVisible(false)
                }
                showSynonymList(state.data)
            }

            is LoadResult.Failure -> {
                activity?.setMenuVisible(false)
                showError(state.exception)
            }
        }
    }

    /**
     * offerId is read before super creates the view. The cast requires the host activity to be a
     * BottomNavigationActivity, and any other host throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        offerId = ContractIdUtils.getContractIdFromBundle(arguments)
        (activity as BottomNavigationActivity).setupBackAction()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsManager.sendViewItem(itemId = "etranger", itemName = "etranger_recherche", itemCategory = "offre_options", cid = offerId)

        // contentView is null on the first resume, and needsRefresh is true once after
        // openResults, so coming back from the results screen gives a fresh screen with both codes
        // at FRA.
        if (contentView == null || needsRefresh()) {
            roamingCountryCode = "FRA"
            internationalCountryCode = "FRA"
            O2ManagerRegistry.getOfferManager(offerId!!)?.destinationInfosResponse = null
            buildView()
        }
    }

    /**
     * Inflates a new row for every position and ignores convertView. An item with a null
     * countryCode is drawn as the top-destinations title row, with no flag and no click handling.
     */
    private inner class CountryAdapter(context: Context, resource: Int, private val synonyms: List<O2Synonym>, topDest: Boolean?) : ArrayAdapter<O2Synonym>(context, resource, synonyms) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val item = synonyms[position]
            val shortCountryCode = item.countryCode
            if (shortCountryCode == null) {
                return LayoutInflater.from(context).inflate(R.layout.o2_globetrotter_synonym_top_dest_title, parent, false)
            }
            val view = LayoutInflater.from(context).inflate(R.layout.o2_globetrotter_synonym, parent, false)
            val ob1ListItem = view.findViewById<Ob1ListItem>(R.id.country)
            val iv = ob1ListItem.ivDrawableLeft
            iv.setImageResource(UIUtils.getFlagResourceId(shortCountryCode, context))
            ob1ListItem.setTitle(item.aliasDescription)
            // A row fills only the code that matches the current mode and resets the other one to
            // FRA. For example, in roaming mode, destinationCode X gives roaming X and
            // international FRA, and then results open.
            ob1ListItem.setSafeClickListener {
                if (isRoaming) {
                    AnalyticsManager.sendSelectContent(contentType = "roaming", itemId = "roaming_${item.destinationCode}", itemName = "etranger_recherche", itemCategory = "nr", cid = offerId)
                    setRoamingCountryCode(item.destinationCode)
                    setInternationalCountryCode("FRA")
                } else {
                    AnalyticsManager.sendSelectContent(contentType = "international", itemId = "international_${item.destinationCode}", itemName = "etranger_recherche", itemCategory = "nr", cid = offerId)
                    setRoamingCountryCode("FRA")
                    setInternationalCountryCode(item.destinationCode)
                }

                openResults()
            }
            return view
        }
    }

    /**
     * Threshold 0 lets the top-destination list drop down while the field is empty; search results
     * use 3. synRes.synonyms is force-unwrapped, so a result without a list throws.
     */
    private fun showSynonyms(synRes: O2SynonymResult, displayTopDest: Boolean?) {
        AppLogger.verbose("O2GlobeTrotterSearchFragment", synRes.toString())

        val adapter = CountryAdapter(requireContext(), android.R.layout.simple_list_item_1, synRes.synonyms!!, displayTopDest)
        this.countryInput?.threshold = if (displayTopDest == true) 0 else 3
        countryInput?.setAdapter(adapter)
        countryInput?.showDropDown()
    }

    private fun showSynonymList(synRes: O2SynonymResult) {
        showSynonyms(synRes, false)
    }

    /**
     * Clears the offer manager's cached destination info and marks the screen for a rebuild before
     * starting the results activity. offerId and both codes are force-unwrapped, so none of them
     * may be null here.
     */
    private fun openResults() {
        O2ManagerRegistry.getOfferManager(offerId!!)?.destinationInfosResponse = null
        setNeedsRefresh(true)

        requireContext().startActivity(O2GlobeTrotterResultActivity.createIntent(requireContext(), offerId!!, roamingCountryCode!!, internationalCountryCode!!))
    }

    /**
     * Only logs and shows the search error text on the dropdown; the text is replaced with the
     * valid design on the next keystroke in onTextChanged.
     */
    private fun showError(throwable: Throwable?) {
        AppLogger.verbose("O2GlobeTrotterSearchFragment", "onError")
        countryDropdown?.setErrorDesign(*intArrayOf(R.string.globetrotter_search_error))
    }

    /**
     * Public setters, called by the adapter rows when a country is picked.
     */
    fun setRoamingCountryCode(roamingCountryCode: String?) {
        this.roamingCountryCode = roamingCountryCode
    }

    fun setInternationalCountryCode(internationalCountryCode: String?) {
        this.internationalCountryCode = internationalCountryCode
    }

    companion object
}
