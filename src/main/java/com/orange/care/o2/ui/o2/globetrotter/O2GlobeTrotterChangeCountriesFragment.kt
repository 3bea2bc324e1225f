/*
 * Lets the user change the origin and destination countries of a search and hands the chosen pair
 * back to the calling activity. Arguments supply the contract and both starting countries, and the
 * screen is built the first time it resumes. Each field is an autocomplete dropdown: an empty
 * field lists the synonyms held by the globetrotter manager, and three or more typed characters
 * trigger a synonym fetch through the view model. Tapping a suggestion row stores that country in
 * fromCountry or toCountry, which the search button reads to build the result intent.
 */
package com.orange.care.o2.ui.o2.globetrotter

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.safeClick
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BaseFragment
import com.orange.care.o2.model.o2.globetrotter.O2Country
import com.orange.care.o2.model.o2.globetrotter.O2Synonym
import com.orange.care.o2.model.o2.globetrotter.O2SynonymResult
import com.orange.care.portfolio.model.ContractItem
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.ui.Ob1DropdownEditable
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1UIUtils
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import app.managers.AdvantageType
import app.managers.DimenIds
import app.managers.DrawableIds
import app.managers.LayoutRes
import app.managers.O2ManagerRegistry
import app.managers.StringIds
import app.managers.ViewIds
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils

/**
 * fromCountry and toCountry hold the current selection; the watchers and the search button read
 * them only through getFromCountry and getToCountry.
 */
class O2GlobeTrotterChangeCountriesFragment : BaseFragment() {

    private var scrollView: NestedScrollView? = null

    private var fromDropdown: Ob1DropdownEditable? = null
    private var toDropdown: Ob1DropdownEditable? = null

    private var fromInput: AutoCompleteTextView? = null
    private var toInput: AutoCompleteTextView? = null

    private var searchButton: Button? = null

    private var contractId: String? = null

    /**
     * Filled from the arguments in onCreateView and replaced through setFromCountry or
     * setToCountry whenever a suggestion row is tapped.
     */
    private var fromCountry: O2Country? = null
    private var toCountry: O2Country? = null

    /**
     * Cached by applyCountry each time a country is shown; initView reads the enabled color again
     * into a local of the same name rather than using this field.
     */
    private var disabledTextColor = 0
    private var enabledTextColor = 0

    private val viewModel by viewModels<O2GlobeTrotterVM>()

    /**
     * Raised just before a country label is written into a field, so that the text change caused
     * by setText is skipped instead of starting a synonym request. The flag is only consumed on a
     * change whose text has three or more characters.
     */
    private var suppressToSearch = false
    private var suppressFromSearch = false

    /** Set once initView has built the screen. */
    private var viewInitialized = false

    private fun setViewInitialized(initialized: Boolean) {
        viewInitialized = initialized
    }

    /**
     * Builds the screen once: finds the views, shows both starting countries, wires both fields,
     * then the search button. toCountry and fromCountry must already be non-null here, which
     * onCreateView ensures.
     */
    private fun initView() {
        setContentView(LayoutRes.changeCountriesFragment)
        val view = contentView

        scrollView = view.findViewById(ViewIds.scrollView)

        fromDropdown = view.findViewById(ViewIds.fromDropdown)
        toDropdown = view.findViewById(ViewIds.toDropdown)

        searchButton = view.findViewById(ViewIds.searchButton)

        fromInput = fromDropdown?.autoCompleteTextView
        toInput = toDropdown?.autoCompleteTextView

        val enabledTextColor = Ob1UIUtils.getRessourceColor(requireContext(), AdvantageType.textColorEnabled)
        fromInput?.setTextColor(enabledTextColor)
        toInput?.setTextColor(enabledTextColor)

        // The destination is shown before any listener is attached, so its setText starts no
        // request.
        setToCountry(toCountry!!)

        val contractItem: ContractItem? = SessionManager.getContractsManager().getContractItem(contractId)
        val contractType = contractItem?.telco?.type
        // For landline, fixe and internet contracts the origin cannot be changed; any other type,
        // including a contract that is not found, leaves the origin editable.
        if (contractType != PortfolioItemType.LANDLINE && contractType != PortfolioItemType.FIXE && contractType != PortfolioItemType.INTERNET) {
            setFromCountry(fromCountry!!)
            fromInput?.isEnabled = true
            fromDropdown?.isEnabled = true

            // Three characters must be typed before the built-in autocomplete filtering runs;
            // showFromSuggestions later switches this between 0 and 3.
            fromInput?.threshold = 3
            // On a finger lift whose rawX lies within the end drawable's width of the field's
            // right edge, the text is cleared. For example, with right at 1000 and a 48-pixel
            // clear icon, a lift at 960 clears and one at 940 does not. The listener returns false
            // so the field still handles the touch normally.
            fromInput?.setOnTouchListener { _, event ->
                val fromAutoCompleteTextView = fromInput!!
                if (event.action == MotionEvent.ACTION_UP) {
                    if (event.rawX >= (fromAutoCompleteTextView.right - fromAutoCompleteTextView.compoundDrawables[DRAWABLE_END].bounds.width())) {
                        fromAutoCompleteTextView.text.clear();
                    }
                }
                // Runs for every touch event, not only lifts, so touching an empty field opens the
                // full synonym list.
                if (fromInput?.text.toString().isEmpty()) {
                    showFromSuggestions(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
                }
                false
            }
            // Before and after every edit, an empty field reopens the full synonym list, so
            // clearing the text never leaves the dropdown closed.
            fromInput?.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (fromInput?.text.toString().isEmpty()) {
                        showFromSuggestions(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
                    }
                }

                override fun beforeTextChanged(s: CharSequence, st: Int, en: Int, aft: Int) {
                    if (fromInput?.text.toString().isEmpty()) {
                        showFromSuggestions(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
                    }
                }

                override fun onTextChanged(s: CharSequence, st: Int, bef: Int, en: Int) {
                    // Any edit removes an error design left by showFromError.
                    fromDropdown?.setValidDesign()
                    // One or two characters only close the dropdown; from three characters on, a
                    // request is made unless the change came from setFromCountry.
                    if (fromInput?.text.toString().isNotEmpty() && fromInput?.text.toString().length >= 3) {
                        // The flag is reset here, so only the one change caused by setFromCountry
                        // is skipped.
                        if (suppressFromSearch) {
                            AppLogger.verbose("O2GlobeTrotterSearchFragment", "avoid performing request to, text changed from req")
                            suppressFromSearch = false
                            return
                        }
                        AppLogger.verbose("O2GlobeTrotterSearchFragment", "performs search from with " + toInput?.text)
                        // When the origin is not "FRA" the "roaming" synonym set is queried; when
                        // the origin is "FRA", "international" is queried. A null origin counts as
                        // not "FRA". The picker's countries carry that destination code in
                        // internationalCallingCode (what Search returns); code is the flag's short code.
                        val isInternational: Boolean = "FRA" != getFromCountry()?.internationalCallingCode
                        viewModel.fetchSynonyms(if (isInternational) "roaming" else "international", fromInput?.text.toString())
                        // Results come back through the view model's synonyms LiveData and are
                        // handled only while the view lifecycle is active.
                        viewModel.synonyms.observe(viewLifecycleOwner) { result ->
                            onLoadStateFrom(this@O2GlobeTrotterChangeCountriesFragment, result)
                        }
                    } else if (fromInput?.text.toString().isEmpty()) {
                        showFromSuggestions(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
                    } else {
                        fromInput?.dismissDropDown()
                    }
                }

                // Loading makes the activity menu visible. A success hides it only when the data
                // came from the network or the app is offline, so a cached result while online
                // leaves it shown. A failure hides it and marks the origin field as in error.
                private fun onLoadStateFrom(fragment: O2GlobeTrotterChangeCountriesFragment, result: LoadResult<O2SynonymResult>) {

                    val activity = fragment.activity as? BaseActivity
                    when (result) {
                        is LoadResult.Loading -> {
                            activity?.setMenuVisible(true)
                        }
                        is LoadResult.Success -> {
                            if (result.source === DataSource.NETWORK || !result.isOnline) {
                                activity?.setMenuVisible(false)
                            }
                            fragment.handleFromSynonyms(result.data)
                        }
                        is LoadResult.Failure -> {
                            activity?.setMenuVisible(false)
                            fragment.showFromError(result.exception)
                        }
                    }
                }
            })
        } else {
            // Locked origin: both the input and its dropdown are disabled, and the country is
            // drawn with the disabled text color and a greyed clear icon.
            fromInput?.isEnabled = false
            fromDropdown?.isEnabled = false
            setFromCountry(fromCountry!!, false)
        }

        // The destination field gets the same wiring as the editable origin: clear on end-icon
        // tap, full list when empty, and a synonym fetch from three characters, with results going
        // to the destination handlers.
        toInput?.threshold = 3
        toInput?.setOnTouchListener { _, event ->
            val autoCompleteTextView = toInput!!
            if (event.action == MotionEvent.ACTION_UP) {
                if (event.rawX >= (autoCompleteTextView.right - autoCompleteTextView.compoundDrawables[DRAWABLE_END].bounds.width())) {
                    autoCompleteTextView.text.clear();
                }
            }
            if (toInput?.text.toString().isEmpty()) {
                showToSuggestions(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
            }
            false
        }
        toInput?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (toInput?.text.toString().isEmpty()) {
                    showToSuggestions(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
                }
            }

            override fun beforeTextChanged(s: CharSequence, st: Int, en: Int, aft: Int) {
                if (toInput?.text.toString().isEmpty()) {
                    showToSuggestions(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
                }
            }

            override fun onTextChanged(s: CharSequence, st: Int, bef: Int, en: Int) {
                toDropdown?.setValidDesign()
                // Same three cases as the origin: a request from three characters unless
                // suppressed, the full list when empty, otherwise the dropdown is closed.
                if (toInput?.text.toString().isNotEmpty() && toInput?.text.toString().length >= 3) {
                    if (suppressToSearch) {
                        AppLogger.verbose("O2GlobeTrotterSearchFragment", "avoid performing request to, text changed from req")
                        suppressToSearch = false
                        return
                    }
                    AppLogger.verbose("O2GlobeTrotterSearchFragment", "performs search to with " + toInput?.text)
                    val isInternational: Boolean = "FRA" != getToCountry()?.internationalCallingCode
                    viewModel.fetchSynonyms(if (isInternational) "roaming" else "international", toInput?.text.toString())
                    viewModel.synonyms.observe(viewLifecycleOwner) { result ->
                        onLoadStateTo(this@O2GlobeTrotterChangeCountriesFragment, result)
                    }
                } else if (toInput?.text.toString().isEmpty()) {
                    showToSuggestions(O2ManagerRegistry.getGlobeTrotterManager().getSynonyms(), true)
                } else {
                    toInput?.dismissDropDown()
                }
            }

            // Same state handling as onLoadStateFrom, but results and errors are applied to the
            // destination field.
            private fun onLoadStateTo(fragment: O2GlobeTrotterChangeCountriesFragment, result: LoadResult<O2SynonymResult>) {

                val activity = fragment.activity as? BaseActivity
                when (result) {
                    is LoadResult.Loading -> {
                        activity?.setMenuVisible(true)
                    }
                    is LoadResult.Success -> {
                        if (result.source === DataSource.NETWORK || !result.isOnline) {
                            activity?.setMenuVisible(false)
                        }
                        fragment.handleToSynonyms(result.data)
                    }
                    is LoadResult.Failure -> {
                        activity?.setMenuVisible(false)
                        fragment.showToError(result.exception)
                    }
                }
            }
        })

        // Acts only when both countries exist and both carry an internationalCallingCode;
        // otherwise a click does nothing.
        searchButton?.safeClick {
           val from = getFromCountry()
           if (from != null) {
                val froma = from.internationalCallingCode
                if (froma != null) {
                    val to = getToCountry()
                    if (to != null) {
                        val toa = to.internationalCallingCode
                        if (toa != null) {

                            AnalyticsManager.sendSelectContent("etranger_resultat",
                                    "rechercher",
                                    "etranger_modif_recherche",
                                    "nr",
                                    cid = getContractId())

                            // Clearing the stored destination info makes the offer manager's next
                            // use rebuild it for the new pair. getContractId must be non-null here
                            // or the call throws.
                            val manager = O2ManagerRegistry.getOfferManager(getContractId()!!)
                            manager?.destinationInfosResponse = null
                            // The caller receives only the two destination codes as strings under
                            // from_dest and to_dest, with result code RESULT_SEARCH, and this
                            // activity then finishes.
                            val intent = Intent()
                            intent.putExtra("from_dest", froma)
                            intent.putExtra("to_dest", toa)
                            activity?.setResult(RESULT_SEARCH, intent)
                            activity?.finish()
                        }
                    }
                }
           }
        }

        // setFromCountry and setToCountry above raised these flags before the watchers existed, so
        // no text change consumed them; clearing them lets the first real edit search.
        suppressFromSearch = false
        suppressToSearch = false

        setViewInitialized(true)
    }

    /**
     * Builds the suggestion rows for one field: isFrom true feeds the origin and false the
     * destination.
     */
    inner class CountryAdapter (context: Context, resourceId: Int, private val synonyms: List<O2Synonym>, private val isFrom: Boolean?) : ArrayAdapter<O2Synonym>(context, resourceId, synonyms) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val item = synonyms[position]
            // A synonym without a country code is drawn as a title row with no click handler, so
            // it cannot be selected.
            if (item.countryCode == null) {
                return LayoutInflater.from(context).inflate(LayoutRes.countryTitleItem, parent, false)
            } else {
                val listItemView = LayoutInflater.from(context).inflate(LayoutRes.countryItem, parent, false)
                val listItem = listItemView.findViewById<Ob1ListItem>(ViewIds.countryItem)
                listItem.ivDrawableLeft.setImageResource(UIUtils.getFlagResourceId(item.countryCode, context))
                listItem.setTitle(item.aliasDescription)
                // Selecting a row builds an O2Country from the synonym's countryCode,
                // aliasDescription and destinationCode, in that order, and sends it to the
                // matching setter, which writes the label and closes the list.
                listItem.safeClick {
                    if (isFrom()!!) {
                        AnalyticsManager.sendSelectContent("destination_depuis",
                            item.destinationCode,
                            "etranger_modif_recherche",
                            "nr",
                            cid = getContractId())
                        setFromCountry(O2Country(item.countryCode, item.aliasDescription, item.destinationCode))
                    } else {
                        AnalyticsManager.sendSelectContent("destination_depuis",
                            item.destinationCode,
                            "etranger_modif_recherche",
                            "nr",
                            cid = getContractId())
                        setToCountry(O2Country(item.countryCode, item.aliasDescription, item.destinationCode))
                    }
                }
                return listItemView
            }
        }

        fun isFrom(): Boolean? {
            return isFrom
        }
    }

    /**
     * Replaces the origin adapter and opens the list. focus true sets the threshold to 0 so the
     * list shows on an empty field; false restores 3. synonyms must be non-null or the call
     * throws.
     */
    private fun showFromSuggestions(synRes: O2SynonymResult, focus: Boolean?) {
        AppLogger.verbose("O2GlobeTrotterSearchFragment", synRes.toString())
        val adapter = CountryAdapter(requireContext(), android.R.layout.simple_list_item_1, synRes.synonyms!!, true)

        fromInput?.threshold = if (focus == true) 0 else 3
        fromInput?.setAdapter(adapter)
        fromInput?.showDropDown()
    }

    /**
     * Destination twin of showFromSuggestions, using an adapter built with isFrom false.
     */
    private fun showToSuggestions(synRes: O2SynonymResult, focus: Boolean?) {
        AppLogger.verbose("O2GlobeTrotterSearchFragment", synRes.toString())
        val adapter = CountryAdapter(requireContext(), android.R.layout.simple_list_item_1, synRes.synonyms!!, false)

        toInput?.threshold = if (focus == true) 0 else 3
        toInput?.setAdapter(adapter)

        toInput?.showDropDown()
    }

    /**
     * Shows a country in a field: its label as text, its flag at the start and a clear icon at the
     * end, both sized iconSize by iconSize. enabled false greys the text and tints the clear icon
     * with the disabled color; null or true uses the enabled tint.
     */
    private fun applyCountry(country: O2Country, actv: AutoCompleteTextView?, enabled: Boolean? = true) {

        actv?.setText(country.label)
        // country.code selects the flag resource and must be non-null.
        val drawable = requireContext().resources.getDrawable(UIUtils.getFlagResourceId(country.code!!, requireContext()))!!
        drawable.bounds = Rect(0, 0, requireContext().resources.getDimensionPixelSize(DimenIds.iconSize), requireContext().resources.getDimensionPixelSize(DimenIds.iconSize))

        enabledTextColor = Ob1UIUtils.getRessourceColor(requireContext(), AdvantageType.textColorEnabled)
        disabledTextColor = Ob1UIUtils.getRessourceColor(requireContext(), AdvantageType.textColorDisabled)

        val arrowDrawable = requireContext().getDrawable(DrawableIds.clearIcon)!!
        DrawableTint.setTint(arrowDrawable, enabledTextColor)
        arrowDrawable.bounds = Rect(0, 0, requireContext().resources.getDimensionPixelSize(DimenIds.iconSize), requireContext().resources.getDimensionPixelSize(DimenIds.iconSize))

        if (enabled == false) {
            actv?.setTextColor(disabledTextColor)

            val disabledArrowDrawable = requireContext().getDrawable(DrawableIds.clearIcon)!!
            DrawableTint.setTint(disabledArrowDrawable, disabledTextColor)
            disabledArrowDrawable.bounds = Rect(0, 0, requireContext().resources.getDimensionPixelSize(DimenIds.iconSize), requireContext().resources.getDimensionPixelSize(DimenIds.iconSize))

            actv?.setCompoundDrawables(drawable, null, disabledArrowDrawable, null)
        } else {
            actv?.setCompoundDrawables(drawable, null, arrowDrawable, null)
        }

        actv?.compoundDrawablePadding = requireContext().resources.getDimensionPixelSize(DimenIds.iconPadding)

        AppLogger.verbose("O2GlobeTrotterSearchFragment", "dismissDropDown")
        // setText on an autocomplete field can open its list, so it is closed after the country is
        // written.
        actv?.dismissDropDown()
    }

    /**
     * Shows the search error text on the origin dropdown; the next edit of that field restores the
     * valid design.
     */
    private fun showFromError(throwable: Throwable) {
        AppLogger.verbose("O2GlobeTrotterSearchFragment", "onError")
        fromDropdown?.setErrorDesign(StringIds.searchError)
    }

    private fun showToError(throwable: Throwable) {
        AppLogger.verbose("O2GlobeTrotterSearchFragment", "onError")
        toDropdown?.setErrorDesign(StringIds.searchError)
    }

    /**
     * The suppress flag must be raised before applyCountry, because applyCountry calls setText,
     * which fires onTextChanged straight away.
     */
    fun setFromCountry(pCountryFrom: O2Country, enabled: Boolean? = true) {
        suppressFromSearch = true
        fromCountry = pCountryFrom
        applyCountry(pCountryFrom, fromInput, enabled)
    }

    /**
     * The destination is always shown enabled, since applyCountry is called with its default.
     */
    fun setToCountry(pCountryTo: O2Country) {
        suppressToSearch = true
        toCountry = pCountryTo
        applyCountry(pCountryTo, toInput)
    }

    /**
     * Both arguments must hold O2Country values; a missing one makes the non-null cast throw. The
     * view itself is built later, in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)

        fromCountry = arguments?.getSerializable("from_dest") as O2Country
        toCountry = arguments?.getSerializable("to_dest") as O2Country
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The view event is sent on every resume, but initView runs only while contentView is null.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem("etranger",
                "etranger_modif_recherche",
                "offre_options",
                cid = contractId)
        if (contentView == null) {
            initView()
        }
    }

    fun getContractId(): String? {
        return contractId
    }

    fun getFromCountry(): O2Country? {
        return fromCountry
    }

    fun getToCountry(): O2Country? {
        return toCountry
    }

    /**
     * Network results restore the threshold of 3, so autocomplete filtering again needs three
     * typed characters.
     */
    private fun handleFromSynonyms(synRes: O2SynonymResult) {
        showFromSuggestions(synRes, false)
    }

    private fun handleToSynonyms(synRes: O2SynonymResult) {
        showToSuggestions(synRes, false)
    }

    companion object {
        /**
         * Index of the end drawable in the array returned by compoundDrawables, which lists left,
         * top, right and bottom.
         */
        private const val DRAWABLE_END = 2
        /**
         * Result code passed to setResult together with the two chosen destination codes.
         */
        private const val RESULT_SEARCH = 1000
    }

}
