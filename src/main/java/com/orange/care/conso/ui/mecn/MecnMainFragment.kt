/*
 * Shows the carbon footprint home screen for one contract. It restores the contract id, footprint,
 * internet flag, usage code and usage line from saved state or arguments. When the internet flag
 * is set, it hands over straight to the compute activity and finishes the host. Otherwise each
 * resume asks CharacteristicsViewModel for equipment characteristics, and both success and failure
 * lead into handleEquipment. That method inflates the layout on first need and fills every text
 * and button from the footprint, the characteristics and remote config. onSaveInstanceState writes
 * the fields back under the keys read at creation, so a recreated fragment rebuilds the same
 * screen.
 */
package com.orange.care.conso.ui.mecn

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.ContractIdUtils
import app.common3.UiUtils
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.orangeetmoi.R.string as StringRes
import com.google.gson.Gson
import com.orange.care.conso.model.CarbonFootprint
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.model.Survey
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.equipment.model.Characteristics
import com.orange.care.equipment.ui.vm.CharacteristicsViewModel
import com.orange.ob1.ui.Ob1ListItem
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

class MecnMainFragment : BaseFragment() {


    /**
     * Contract id read through ContractIdUtils. It is forwarded to every child activity and sent
     * as cid with each analytics event.
     */
    var footprintId: String? = null
    /**
     * Source of the volume, date, equivalence and commitment button. When no bundle carries one,
     * the volume block is skipped and the other texts go through the null-safe calls below.
     */
    var footprint: CarbonFootprint? = null
    /**
     * When true, the fragment never shows its own content: onCreateView forwards to the compute
     * activity and onResume does nothing further.
     */
    var isInternet: Boolean = false
    /**
     * Set only by onSuccess. It stays null after a failure, so the no-data equipment heading is
     * shown, and a value from an earlier success is kept across later resumes.
     */
    var characteristics: Characteristics? = null
    /**
     * Needed to request characteristics. If it is null, onResume calls onError(null) at once and
     * the screen renders without equipment data.
     */
    private var usageCode: String? = null
    /**
     * Not read on this screen; it is only forwarded to the history activity.
     */
    private var usageLine: String? = null

    private val viewModel: CharacteristicsViewModel by viewModels<CharacteristicsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose(TAG, "onCreateView")
        // Saved state is checked before arguments, so values restored after recreation are not
        // replaced by the original launch arguments.
        if (savedInstanceState != null) {
            this.footprintId = ContractIdUtils.getContractIdFromBundle(savedInstanceState)
            // The nullable cast gives null when the key is absent.
            this.footprint = savedInstanceState.getSerializable(FOOTPRINT) as CarbonFootprint?
            this.isInternet = savedInstanceState.getBoolean(IS_INTERNET, false)
            this.usageCode = savedInstanceState.getString(USAGE_CODE)
            this.usageLine = savedInstanceState.getString(USAGE_LINE)
        } else if (arguments != null) {
            this.footprintId = ContractIdUtils.getContractIdFromBundle(arguments)
            this.footprint = requireArguments().getSerializable(FOOTPRINT) as CarbonFootprint?
            this.isInternet = requireArguments().getBoolean(IS_INTERNET, false)
            this.usageCode = requireArguments().getString(USAGE_CODE)
            this.usageLine = requireArguments().getString(USAGE_LINE)
        }
        // The base view is still returned after finish(); onResume then skips its loading branch
        // because isInternet is true.
        if (this.isInternet) {
            requireContext().startActivity(MecnComputeActivity.createIntent(requireContext(), this.footprintId, this.footprint, this.isInternet, this.usageCode))
            requireActivity().finish()
        } else {
            // The page-view event is sent only when this screen is actually shown, since the
            // internet case leaves right away.
            AnalyticsManager.sendViewItem(
                itemId = "transverse",
                itemName = "hp_empreinte_carbone",
                itemCategory = "empreinte_carbone",
                cid = footprintId
            )
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().setTitle(StringRes.mecn_title)
        val currentUsage = this.usageCode
        // With no usage code the ViewModel is never asked, and the screen is drawn from the
        // footprint alone.
        if (currentUsage == null) {
            onError(null)
        } else if (!this.isInternet) {
            // handleEquipment repeats this null check, so the layout is inflated exactly once
            // whichever path reaches it first.
            if (contentView == null) {
                buildView()
            }
            // The contract id and usage code are assigned just before the request on every resume.
            this.viewModel.customerId = this.footprintId
            this.viewModel.userCode = currentUsage
            this.viewModel.getCharacteristics()
            // Any observer from an earlier resume is removed first, so only one stays bound to the
            // view lifecycle. Loading shows the spinner, and both outcomes end in handleEquipment.
            viewModel.characteristics.removeObservers(viewLifecycleOwner)
            viewModel.characteristics.observe(viewLifecycleOwner) { state ->
                when (state) {
                    is LoadResult.Loading -> showLoading(false)
                    is LoadResult.Success -> onSuccess(state.data)
                    is LoadResult.Failure -> onError(state.exception)
                    else -> {}
                }
            }
        }
    }

    /**
     * Writes the same keys that onCreateView reads, so its restore branch gets every field back.
     * characteristics is not saved and is requested again on resume.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        ContractIdUtils.putContractIdInBundle(outState, this.footprintId)
        outState.putSerializable(FOOTPRINT, this.footprint)
        outState.putString(USAGE_CODE, this.usageCode)
        outState.putString(USAGE_LINE, this.usageLine)
        outState.putBoolean(IS_INTERNET, this.isInternet)
        super.onSaveInstanceState(outState)
    }

    /**
     * footprintId!! throws when the contract id is null, so it must be set before the layout is
     * first built.
     */
    fun buildView() {
        AppLogger.verbose(TAG, "buildView " + this.footprintId!!)
        setContentLayout(LayoutRes.f_mecn)
    }

    /**
     * Runs after every load result, each time rewriting every text and setting each listener
     * again, so the same inputs give the same screen.
     */
    fun handleEquipment() {
        if (contentView == null) {
            buildView()
        }

        val oliCompute = contentView.findViewById<Ob1ListItem>(IdRes.f_mecn_compute_bt)
        // Remote config flag. When it is off, the compute entry is hidden and gets no listener.
        val isMecnEnabled: Boolean = AppRemoteConfig.INSTANCE.getBoolean("is_method_of_calculating_mecn_enabled")
        if (isMecnEnabled) {
            oliCompute.visibility = View.VISIBLE
            oliCompute.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "empreinte_carbone",
                    "methode_calcul",
                    "hp_empreinte_carbone",
                    "methode_calcul",
                    cid = this.footprintId
                )
                requireContext().startActivity(
                    MecnComputeActivity.createIntent(
                        requireContext(),
                        footprintId,
                        footprint,
                        isInternet,
                        usageCode
                    )
                )
            }
        } else {
            oliCompute.visibility = View.GONE
        }

        // History is the only child activity that also receives usageLine.
        val oliHisto = contentView.findViewById<Ob1ListItem>(IdRes.f_mecn_histo_bt)
        oliHisto.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                "empreinte_carbone",
                "acces_historique_mecn",
                "hp_empreinte_carbone",
                "acces_historique_mecn",
                cid = this.footprintId
            )
            requireContext().startActivity(
                MecnHistoActivity.createIntent(
                    requireContext(),
                    footprintId,
                    footprint,
                    isInternet,
                    usageCode,
                    usageLine
                )
            )
        }

        val btKnowMore: View = contentView.findViewById(IdRes.mecn_main_fragment_bt_knowmore)
        btKnowMore.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                "empreinte_carbone",
                "en_savoir_plus_conseils",
                "hp_empreinte_carbone",
                "en_savoir_plus_conseils",
                cid = this.footprintId
            )
            requireContext().startActivity(
                MecnAdvisesActivity.createIntent(
                    requireContext(),
                    footprintId,
                    footprint,
                    isInternet,
                    usageCode
                )
            )
        }

        val btOrangeEngage = contentView.findViewById<Button>(IdRes.f_mecn_carbon_commitment_bt)
        // Button title and link both come from the footprint, so without one the title is null.
        btOrangeEngage.text = footprint?.linkOrangeCarbonCommitment?.title
        btOrangeEngage.setSafeClickListener {
            val statTag = footprint?.linkOrangeCarbonCommitment?.link
            LinkProvider(statTag).launchWithAnalyticsDefaults(
                requireActivity(),
                "empreinte_carbone",
                "en_savoir_plus_engage",
                "hp_empreinte_carbone",
                "en_savoir_plus_engage",
                cid = footprintId
            )
        }

        footprint?.carbonVolume?.let { volume ->
            val grams = volume.toInt()
            // Volume is truncated to whole grams by toInt(), so 999.9 shows as "999 g" and 1500
            // shows through formatThousandsTrimmed as kilograms. Values below 1000 fall through to
            // gram text, and negative values reach the final "< 1 g" branch.
            val volumeText = if (grams >= 1000) {
                // The non-breaking space keeps the number and its unit on one line.
                UiUtils.formatThousandsTrimmed(grams) + "\u00a0kg"
            } else if (grams == 0) {
                "0 g"
            } else if (grams >= 1) {
                "$grams\u00a0g"
            } else {
                "< 1 g"
            }
            contentView.findViewById<TextView>(IdRes.mecn_main_carbon_volume).text = volumeText
        }

        val textUpdateDate = contentView.findViewById<TextView>(IdRes.mecn_main_reinit_date)
        // The formatted reinit date fills the placeholder of the string resource.
        textUpdateDate.text = requireContext().getString(StringRes.mecn_main_last_footprint_calculation_date, CommonUtils.formatDate(footprint?.reinitDate))

        // The units text is appended only when present. Otherwise a null equivalenceText renders
        // as empty text.
        if (footprint?.equivalenceUnitsText.isNullOrEmpty()) {
            val equivalence = contentView.findViewById<TextView>(IdRes.mecn_main_equivalence)
            equivalence.text = footprint?.equivalenceText?.toString().orEmpty()
        } else {
            val equivalence = contentView.findViewById<TextView>(IdRes.mecn_main_equivalence)
            equivalence.text = "${footprint?.equivalenceText} ${footprint?.equivalenceUnitsText}"
        }

        // The title counts only when it is non-null and non-empty. The filled heading also needs
        // the footprint value.
        val hasEquipment = characteristics?.equipmentTitle != null && !characteristics?.equipmentTitle.isNullOrEmpty()
        if (hasEquipment && characteristics?.empreintecarbone != null) {
            // The pattern "#" with CEILING rounds up to a whole number with no decimals: 12.1
            // becomes "13" and 12.0 stays "12".
            val formattedKgData = DecimalFormat("#")
            formattedKgData.roundingMode = RoundingMode.CEILING

            // The number is already text from DecimalFormat, so Locale.FRENCH only affects the
            // rest of the pattern.
            val numberText = String.format(
                Locale.FRENCH,
                requireContext().getString(
                    StringRes.mecn_main_equipment_value
                ), formattedKgData.format(characteristics?.empreintecarbone)
            )
            val equipmentSpannableString = SpannableString(numberText)
            // The text is split at length minus 4: everything before is styled as the number and
            // the last four characters as the unit. This needs the resource pattern to end in a
            // four-character unit part.
            equipmentSpannableString.setSpan(
                TextAppearanceSpan(context, UiUtils.getResourceIdFromAttr(requireContext(), ColorRes.care_color_carbon_text_number)),
                0,
                equipmentSpannableString.length - 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            equipmentSpannableString.setSpan(
                TextAppearanceSpan(context, UiUtils.getResourceIdFromAttr(requireContext(), ColorRes.care_color_carbon_text_kg)),
                equipmentSpannableString.length - 4,
                equipmentSpannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contentView.findViewById<TextView>(IdRes.mecn_main_equipment_footprint_heading).text = equipmentSpannableString
            contentView.findViewById<TextView>(IdRes.mecn_main_equipment_title).text = "${getString(StringRes.mecn_main_recommendation_for)} ${characteristics?.equipmentTitle}"
            contentView.findViewById<TextView>(IdRes.mecn_main_equipment_footprint_unit).text = "${getString(StringRes.mecn_main_recommendation_emerging_on_average)} ${getString(StringRes.mecn_main_recommendation_one_user)}"
        } else {
            val numberText = getString(StringRes.mecn_main_equipment_footprint_heading_no_data)
            val equipmentSpannableString = SpannableString(numberText)
            // Fixed ranges 0–2, 3–5, 5–10 and 10–15 alternate number and unit styles over the
            // no-data text, and character 2 is left unstyled. setSpan throws if that text is
            // shorter than 15 characters.
            equipmentSpannableString.setSpan(
                TextAppearanceSpan(context, UiUtils.getResourceIdFromAttr(requireContext(), ColorRes.care_color_carbon_text_number)),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            equipmentSpannableString.setSpan(
                TextAppearanceSpan(context, UiUtils.getResourceIdFromAttr(requireContext(), ColorRes.care_color_carbon_text_kg)),
                3,
                5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            equipmentSpannableString.setSpan(
                TextAppearanceSpan(context, UiUtils.getResourceIdFromAttr(requireContext(), ColorRes.care_color_carbon_text_number)),
                5,
                10,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            equipmentSpannableString.setSpan(
                TextAppearanceSpan(context, UiUtils.getResourceIdFromAttr(requireContext(), ColorRes.care_color_carbon_text_kg)),
                10,
                15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            contentView.findViewById<TextView>(IdRes.mecn_main_equipment_footprint_heading).text = equipmentSpannableString
            // Without data, the title and unit lines drop the equipment name and the average
            // wording.
            contentView.findViewById<TextView>(IdRes.mecn_main_equipment_title).text = getString(StringRes.mecn_main_recommendation_for)
            contentView.findViewById<TextView>(IdRes.mecn_main_equipment_footprint_unit).text = getString(StringRes.mecn_main_recommendation_one_user)
        }

        // Any exception from reading or parsing the survey JSON, or from using its result, is
        // logged here. The survey views then keep their inflated content and showContent still
        // runs.
        try {
            val surveyJson = AppRemoteConfig.INSTANCE.getString("mecn_survey")
            val survey = Gson().fromJson(surveyJson, Survey::class.java)

            contentView.findViewById<TextView>(IdRes.f_mecn_survey_title).text = survey.title
            contentView.findViewById<TextView>(IdRes.f_mecn_survey_description).text = survey.description

            val btAction = contentView.findViewById<Button>(IdRes.f_mecn_survey_bt)
            btAction.text = survey.buttonLabel
            // The survey link uses the default analytics labels, while the other buttons pass
            // explicit ones.
            btAction.setSafeClickListener {
                LinkProvider(survey.link).launchWithAnalyticsDefaults(
                    requireActivity(),
                    cid = this.footprintId
                )
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "Error while building survey", e)
        }

        // Reached on every path through this method, including when the survey block failed.
        showContent(true)
    }

    /**
     * Receives null for a missing usage code and the ViewModel's exception otherwise.
     * characteristics keeps any value from an earlier success.
     */
    fun onError(throwable: Throwable?) {
        AppLogger.error(TAG, "onError", throwable)
        // Shows the screen without equipment data
        handleEquipment()
    }

    /**
     * The result is stored before rendering so handleEquipment can take the filled equipment
     * branch when the title and value are present.
     */
    fun onSuccess(characteristics: Characteristics) {
        AppLogger.verbose(TAG, "onSuccess " + characteristics)
        this.characteristics = characteristics
        handleEquipment()
    }

    /**
     * Bundle keys shared by the two restore sources in onCreateView and by onSaveInstanceState.
     */
    companion object {
        private const val TAG = "MecnComputeFragment"
        private const val FOOTPRINT = "FOOTPRINT"
        private const val IS_INTERNET = "IS_INTERNET"
        private const val USAGE_CODE = "USAGE_CODE"
        private const val USAGE_LINE = "USAGE_LINE"
    }
}
