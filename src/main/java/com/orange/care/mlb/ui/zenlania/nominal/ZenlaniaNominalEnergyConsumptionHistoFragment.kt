/*
 * Shows a contract's energy consumption history either as a bar chart or as a list of month and
 * value rows, and a two-position switch chooses between them. onResume starts a load through the
 * view model unless a result is already held and the contract's consumption manager does not ask
 * for a reload. Results go through handleLoadResult to onLoadSuccess or onLoadError, which store
 * energyConsumption and call updateView. updateView then shows the error state, the empty state,
 * or calls populateBarChart to fill both the chart and the list. checkPosition is shared by the
 * switch listener, the saved instance state and updateView's choice of layout.
 */
package com.orange.care.mlb.ui.zenlania.nominal

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.ContractIdUtils
import app.common3.UiUtils
import app.managers2.ColorRes
import app.managers2.LayoutRes
import app.managers2.ResourceIds2
import app.managers2.ViewIds
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.mlb.model.EnergyConsumption
import com.orange.care.mlb.model.vm.HomelanVM
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1SwitchView
import bindings.EnergyChartBinding
import bindings.TwoLabelBinding
import ui.onboarding.GrayXAxisRenderer
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.max

class ZenlaniaNominalEnergyConsumptionHistoFragment : BaseFragment() {

    private lateinit var viewBinding: EnergyChartBinding

    /**
     * Null means nothing has loaded yet or the last load failed, and updateView shows the error
     * state in that case.
     */
    private var energyConsumption: EnergyConsumption? = null
    /**
     * 1 selects the list layout and any other value selects the chart. It survives recreation
     * through the "CHECK_POSITION" bundle key.
     */
    private var checkPosition: Int = 0

    val homelanViewModel: HomelanVM by viewModels()

    private var contractId: String = ""


    companion object {

        fun switchToPrimaryLayout(fragment: ZenlaniaNominalEnergyConsumptionHistoFragment) {
            fragment.showPrimaryLayout()
        }

        fun switchToSecondaryLayout(fragment: ZenlaniaNominalEnergyConsumptionHistoFragment) {
            fragment.showSecondaryLayout()
        }

        /**
         * Casts Success data to EnergyConsumption. Any other result, including null, is ignored,
         * so the loading layout stays until a success or a failure arrives.
         */
        fun handleLoadResult(fragment: ZenlaniaNominalEnergyConsumptionHistoFragment, result: LoadResult<*>?) {
            when(result) {
                is LoadResult.Success<*> -> fragment.onLoadSuccess(result.data as EnergyConsumption?)
                is LoadResult.Failure -> fragment.onLoadError(result.exception)
                else -> {}
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps the loading layout on screen until setContentLoaded(true) is called after a load
        // or in onResume.
        setContentLayout(LayoutRes.historyLoading)
        contractId = ContractIdUtils.getContractIdFromBundle(arguments) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The saved contract id is read first, and then the id from arguments overwrites it
        // whenever arguments are present. checkPosition is only restored from saved state.
        if(savedInstanceState != null) {
            val contractId = ContractIdUtils.getContractIdFromBundle(savedInstanceState)
            this.contractId = contractId ?: ""
            checkPosition = savedInstanceState.getInt("CHECK_POSITION")
        }
        if(arguments != null) {
            val contractId = ContractIdUtils.getContractIdFromBundle(arguments)
            this.contractId = contractId ?: ""
        }
        AppLogger.verbose("ZenlaniaNominalEnergyConsumptionFragment", "onCreateView")
        // The binding is inflated here, but its root is only shown later, when updateView calls
        // setContentView.
        viewBinding = EnergyChartBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.warning("ZenlaniaNominalEnergyConsumptionFragment", "onResume")
        val s = resources.getDimension(ViewIds.messageIconSize).toInt()
        val layoutParams = viewBinding.messageBottom.ivIcon.layoutParams
        layoutParams.height = s
        layoutParams.width = s
        viewBinding.messageBottom.ivIcon.layoutParams = layoutParams
        // Puts the switch back in the position kept in checkPosition, for example after recreation
        // or after returning to this screen.
        viewBinding.switchView.setCheckedPosition(checkPosition)
        val energyConsumptionManager = SessionManager.getConsumptionReportManager(contractId)
        // A held result is reused without a network call unless the manager's shouldReload flag is
        // set.
        if (energyConsumption == null || energyConsumptionManager.shouldReload) {
            loadEnergyConsumption()
        } else {
            updateView()
            setContentLoaded(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AppLogger.warning("ZenlaniaNominalEnergyConsumptionFragment", String.format("onSaveInstanceState %s", *arrayOf<Any>(outState)))
        if (energyConsumption != null) {
            // The result is saved only when one is held. The contract id and the switch position
            // are always saved.
            outState.putSerializable("ZenlaniaNominalEnergyConsumptionFragment", energyConsumption)
        }
        ContractIdUtils.putContractIdInBundle(outState, contractId)
        outState.putInt("CHECK_POSITION", checkPosition)
    }

    /**
     * The chart always has at least this many bars, so short histories are padded with placeholder
     * bars.
     */
    private val barCountMinimum = 7


    /**
     * Rebuilds the list rows and the chart from energyConsumption. With a null history no real
     * bars are made, and the chart shows seven empty placeholder bars.
     */
    fun populateBarChart() {

        val tvLabels = ArrayList<TextView>()

        val tvLegends = ArrayList<TextView>()

        val chart = viewBinding.chart

        val barEntriesBis = ArrayList<BarEntry>()

        val labels = ArrayList<String>() // used for x-axis

        // The message views are hidden and the switch is shown here. showPrimaryLayout and
        // showSecondaryLayout do not touch these views and depend on this step.
        viewBinding.messageTop.setVisibility(View.GONE)
        viewBinding.messageBottom.setVisibility(View.GONE)
        viewBinding.switchView.setVisibility(View.VISIBLE)

        val layoutParams = chart.layoutParams
        layoutParams.height = CommonUtils.dpToPx(requireContext(), 320f)

        val powerusageConsumptionTotalHistory = energyConsumption?.powerusageConsumptionTotalHistory

        if (powerusageConsumptionTotalHistory != null) {

            viewBinding.secondaryContainer.removeAllViews()
            for (i in powerusageConsumptionTotalHistory.indices) {

                val view = LayoutInflater.from(requireContext()).inflate(LayoutRes.historyListItem, null)

                viewBinding.secondaryContainer.addView(view, viewBinding.secondaryContainer.childCount)
                // getChildAt(i) assumes secondaryContainer was empty before the loop. The container
                // is cleared before the loop, so a second call starts again from no children.
                val titleText = TwoLabelBinding.bind(viewBinding.secondaryContainer.getChildAt(i)).titleText
                tvLabels.add(titleText)
                tvLabels[i].text = UiUtils.formatMonthYear(powerusageConsumptionTotalHistory[i].month)
                val subtitleText = TwoLabelBinding.bind(viewBinding.secondaryContainer.getChildAt(i)).subtitleText
                tvLegends.add(subtitleText)
                tvLegends[i].text = ""
                // Takes characters 5–6 and 2–3 of the month string and joins them with a slash.
                // For a "yyyy-MM" string this gives "MM/yy". The month string must be at least 7
                // characters long.
                labels.add(powerusageConsumptionTotalHistory[i].month?.substring(5, 7) + "/" + powerusageConsumptionTotalHistory[i].month?.substring(2, 4))

                val value = powerusageConsumptionTotalHistory[i].value
                // A missing value still makes a real bar at index i, with zero height and the
                // normal bar color, and its list row gets an empty legend.
                barEntriesBis.add(if (value != null) BarEntry(i.toFloat(), value.toFloat()) else BarEntry(i.toFloat(), 0f))

                tvLegends[i].text = if (value != null) SingleLineEnergyFormatter().getFormattedValue(value.toFloat()).replace("\n", " ") else ""
            }
        }


        val realBarCount = barEntriesBis.size
        // For example, 3 real entries give totalBarCount 7: indices 0–2 get barColor and 3–6 get
        // emptyBarColor. With 10 entries the padding loop does not run and the total stays 10.
        val totalBarCount = max(realBarCount, barCountMinimum)

        // always show at least barCountMinimum bars
        val colors = IntArray(totalBarCount)
        for (i in 0 until realBarCount) {
            colors[i] = UiUtils.getColorFromAttr(requireContext(), ColorRes.barColor)
        }
        // pad with empty placeholder bars up to the minimum
        for (i in realBarCount until barCountMinimum) {
            // Float.MIN_VALUE marks a placeholder. EnergyValueFormatter returns an empty string
            // for exactly this value, so padded bars show no value label.
            barEntriesBis.add(BarEntry(i.toFloat(), Float.MIN_VALUE))
            // Adding a blank label keeps labels the same length as the entries, so LabelFormatter
            // can index a label for every bar.
            labels.add("")
            colors[i] = UiUtils.getColorFromAttr(requireContext(), ColorRes.emptyBarColor)
        }

        val bardataset = BarDataSet(barEntriesBis, "")
        bardataset.setColors(*colors.copyOf(totalBarCount))

        bardataset.valueTextColor = UiUtils.getColorFromAttr(requireContext(), ColorRes.valueTextColor)
        bardataset.valueTextSize = 12f
        bardataset.valueTypeface = Typeface.DEFAULT_BOLD
        bardataset.valueFormatter = EnergyValueFormatter()
        bardataset.highLightColor = UiUtils.getColorFromAttr(requireContext(), ColorRes.barColor)
        val description = Description().apply { text = "" }
        chart.description = description
        val data = BarData(bardataset)
        data.barWidth = 0.3f
        chart.data = data
        chart.animateY(500)
        chart.isScaleXEnabled = true
        chart.setVisibleXRangeMaximum(6f) // default to 6 bars but keep the possibility to view them all by zooming
        chart.isScaleYEnabled = false
        chart.legend.isEnabled = false
        chart.axisLeft.isEnabled = false
        chart.axisRight.isEnabled = false
        chart.axisRight.setDrawAxisLine(false)
        chart.axisLeft.axisMinimum = 0f
        chart.axisRight.axisMinimum = 0f
        chart.xAxis.setDrawGridLines(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.axisRight.setDrawGridLines(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.xAxis.setEnabled(true)
        chart.xAxis.textColor = UiUtils.getColorFromAttr(requireContext(), ColorRes.valueTextColor)
        // Maps each x position to the label built for that bar index.
        chart.xAxis.valueFormatter = LabelFormatter(labels)
        chart.xAxis.textSize = 15f
        chart.xAxis.yOffset = 8f
        chart.setDrawValueAboveBar(true)
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)
        chart.isClickable = false
        // Disable double tap to zoom
        chart.isDoubleTapToZoomEnabled = false

        // Adds 8 extra bottom offset so the x labels, which are pushed down by yOffset, fit inside
        // the chart.
        chart.setExtraOffsets(0f, 0f, 0f, 8f)


        val viewPortHandler: ViewPortHandler = chart.viewPortHandler
        val xAxis = chart.xAxis
        val transformer: Transformer = chart.getTransformer(YAxis.AxisDependency.LEFT)

        // Replaces the default x-axis renderer with one given the axis line color. It uses the
        // left axis transformer even though both y axes are disabled.
        chart.setXAxisRenderer(GrayXAxisRenderer(viewPortHandler, xAxis, transformer, UiUtils.getColorFromAttr(requireContext(), ColorRes.axisLineColor)))
    }

    class LabelFormatter(private val labels: ArrayList<String>) : ValueFormatter() {

        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            // Truncates the axis value to a bar index. The lookup relies on labels covering every
            // index, which the padding in populateBarChart provides.
            return labels[value.toInt()]
        }

    }

    open class EnergyValueFormatter : ValueFormatter() {
        /**
         * Raw values are divided by 1,000,000 for kWh, 1,000,000,000 for MWh or 1,000 for Wh,
         * formatted with HALF_UP rounding, and joined to the unit by a newline. With simpleMode
         * every value is shown in kWh, so 2,500,000 becomes "2.50\nkWh".
         */
        fun getEnergyConsumptionFormattedValue(value: Float, format: String, simpleMode: Boolean = true): String {
            val df = DecimalFormat(format)
            df.roundingMode = RoundingMode.HALF_UP
            return when {
                // This check comes first so that placeholder bars stay blank in both modes.
                value == Float.MIN_VALUE -> ""
                simpleMode -> df.format(value / 1000000) + "\n" + "kWh"
                // With simpleMode false and the "#" pattern, 1,500,000,000 becomes 1.5, which
                // rounds HALF_UP to "2 MWh" after the newline is replaced.
                value >= 1000000000 -> df.format(value / 1000000000) + "\n" + "MWh"
                value < 1000000000 && value >= 1000000 -> df.format(value / 1000000) + "\n" + "kWh"
                value < 1000000 && value >= 1000 -> df.format(value / 1000) + "\n" + "Wh"
                else -> {
                    // Values below 1,000 are cut to an integer with no rounding.
                    value.toInt().toString() + "\n" + "nmWh"
                }
            }
        }

        /**
         * Bar value labels use two decimals and always kWh, split over two lines.
         */
        override fun getFormattedValue(value: Float): String {
            return getEnergyConsumptionFormattedValue(value, "#0.00")
        }
    }

    class SingleLineEnergyFormatter : EnergyValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // The same text as the chart labels, on one line for the list rows.
            return super.getFormattedValue(value).replace("\n", " ")
        }
    }

    class HashEnergyFormatter : EnergyValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Chooses the unit by size, shows no decimals, and puts everything on one line.
            return getEnergyConsumptionFormattedValue(value, "#", false).replace("\n", " ")
        }
    }

    fun loadEnergyConsumption() {
        // requireArguments throws if the fragment was created without arguments.
        homelanViewModel.cid = ContractIdUtils.getContractIdFromBundle(requireArguments())
        homelanViewModel.getEnergyConsumptionHistory()
        // Observers from earlier calls are removed first, so only one stays bound to
        // viewLifecycleOwner. Duplicate results are filtered out by the equality check in onLoadSuccess.
        homelanViewModel.getEnergyConsumptionHistory.removeObservers(viewLifecycleOwner)
        // Each result is passed to handleLoadResult while the view lifecycle is active.
        homelanViewModel.getEnergyConsumptionHistory.observe(viewLifecycleOwner) {
            handleLoadResult(this, it)
        }
    }


    fun onLoadError(throwable: Throwable?) {
        // Reports the failed history fetch for the current contract id before the error state is
        // shown.
        AnalyticsManager.sendSelectContent("mode_veille_elbedex_suivi_conso", "recuperer_historique de_consommation_erreur_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "recuperer_historique de_consommation_erreur_mode_veille_elbedex_suivi_conso", null, null, homelanViewModel.cid,null,null)
        energyConsumption = null
        updateView()
        setContentLoaded(true)
    }

    fun onLoadSuccess(energyConsumption: EnergyConsumption?) {
        AnalyticsManager.sendSelectContent("mode_veille_elbedex_suivi_conso", "recuperer_historique de_consommation_succes_mode_veille_elbedex_suivi_conso", "mode_veille_elbedex", "recuperer_historique de_consommation_succes_mode_veille_elbedex_suivi_conso", null, null, homelanViewModel.cid,null,null)
        // A result equal to the one already held returns early with no redraw. If both the held
        // result and the new result are null, the new null is stored and updateView shows the
        // error state.
        if (this.energyConsumption == null || this.energyConsumption != energyConsumption) {
            this.energyConsumption = energyConsumption
        } else {
            return
        }
        updateView()
        setContentLoaded(true)
    }

    fun showErrorState() {
        // The error state hides the switch, the chart and the list, and shows only the top message
        // as an error.
        viewBinding.switchView.setVisibility(View.GONE)
        viewBinding.chart.setVisibility(View.GONE)
        viewBinding.secondaryContainer.setVisibility(View.GONE)
        viewBinding.divider.setVisibility(View.GONE)

        viewBinding.messageTop.setVisibility(View.VISIBLE)
        viewBinding.messageBottom.setVisibility(View.GONE)
        viewBinding.messageTop.setTitle(getString(ResourceIds2.historyErrorTitle))
        viewBinding.messageTop.setStatus(Ob1MessageView.MessageStatus.ERROR)
    }

    fun showPrimaryLayout() {
        viewBinding.secondaryContainer.setVisibility(View.GONE)
        viewBinding.divider.setVisibility(View.GONE)
        viewBinding.chart.setVisibility(View.VISIBLE)
    }

    /**
     * The empty state hides the same views as the error state, but shows the bottom message
     * instead of the top one.
     */
    fun showEmptyState() {
        viewBinding.switchView.setVisibility(View.GONE)
        viewBinding.chart.setVisibility(View.GONE)
        viewBinding.secondaryContainer.setVisibility(View.GONE)
        viewBinding.divider.setVisibility(View.GONE)

        viewBinding.messageTop.setVisibility(View.GONE)
        viewBinding.messageBottom.setVisibility(View.VISIBLE)
    }

    fun showSecondaryLayout() {
        viewBinding.chart.setVisibility(View.GONE)

        viewBinding.secondaryContainer.setVisibility(View.VISIBLE)
        viewBinding.divider.setVisibility(View.VISIBLE)
    }

    fun setCheckPosition(checkPosition: Int) {
        this.checkPosition = checkPosition
    }


    fun updateView() {
        // Replaces the loading layout with the binding's root before any state is chosen, so every
        // branch below draws into a visible view.
        setContentView(viewBinding.getRoot())
        if (energyConsumption != null) {
            // The listener stores the position first so that a later updateView or
            // onSaveInstanceState keeps the user's choice. Position 1 shows the list and any other
            // position shows the chart.
            viewBinding.switchView.onChangeListener = (object : Ob1SwitchView.OnChangeListener {
                override fun onSwitchViewChanged(position: Int) {
                    setCheckPosition(position)
                    if (position == 1) {
                        switchToSecondaryLayout(this@ZenlaniaNominalEnergyConsumptionHistoFragment)
                    } else {
                        switchToPrimaryLayout(this@ZenlaniaNominalEnergyConsumptionHistoFragment)
                    }
                }
            })
            // Only a non-null empty history counts as empty. A null history goes to
            // populateBarChart and shows seven placeholder bars.
            if (energyConsumption?.powerusageConsumptionTotalHistory!=null && energyConsumption?.powerusageConsumptionTotalHistory?.isEmpty()!!) {
                showEmptyState()
            } else {
                populateBarChart()
                // The layout follows checkPosition after the chart is built, so a restored switch
                // position picks the same view again.
                if (checkPosition == 1) {
                    showSecondaryLayout()
                } else {
                    showPrimaryLayout()
                }
            }
        } else {
            showErrorState()
        }
    }
}
