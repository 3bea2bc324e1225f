/*
 * Displays a line's carbon footprint history as a six-bar chart or as a table, with message states
 * for no bills, no data and errors. Input values (contract id, footprint, line number, usage code,
 * internet flag) come from the arguments or the saved state in onCreateView. onResume then either
 * fetches the ConsumptionReport through ConsumptionReportViewModel or redraws the one already
 * held. Fetch results go through onReportState into onReportLoaded or onReportError, and both end
 * in renderReport, which picks the equipment for usageLine and a screen state. setupChart reads
 * that equipment, so it must only run after renderReport has set it.
 */
package com.orange.care.conso.ui.mecn

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.appointment.state.LoadResult
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.dimen as DimenRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.orangeetmoi.R.string as StringRes
import app.ui.details.MecnHistoBinding
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.orange.care.conso.model.CarbonFootprint
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.consumptionreport.ui.ConsumptionReportViewModel
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1SwitchView
import app.common3.ContractIdUtils
import app.common3.UiUtils
import app.common3.AppLogger
import app.common3.CommonUtils as DisplayUtils
import chart.CarbonXAxisRenderer

/**
 * Shows the carbon footprint history of a line.
 */
class MecnHistoFragment : BaseFragment() {

    /**
     * Inflated in onCreateView but only attached when renderReport calls setContentView, so its
     * views are on screen only after a render.
     */
    private lateinit var binding: MecnHistoBinding
    /**
     * Comes from the saved state or the view model; null means not loaded yet or the last load
     * failed, which makes onResume fetch again.
     */
    private var report: ConsumptionReport? = null

    /**
     * Only saved, restored and passed on to MecnAdvisesActivity.
     */
    var footprint: CarbonFootprint? = null
    /**
     * Only saved, restored and passed on to MecnAdvisesActivity.
     */
    var isInternet = false
    /**
     * Passed to MecnAdvisesActivity through getUsageCode.
     */
    var usageCode: String? = null
    /**
     * Compared with each equipment's lineNumber to choose the one displayed.
     */
    var usageLine: String? = null
    /**
     * Switch position: 1 shows the table, any other value the chart; it is kept across restores
     * and reapplied in onResume.
     */
    var checkPosition = 0
    /**
     * Set by renderReport and read by setupChart and the header; null when no equipment matched
     * usageLine.
     */
    var equipment: Equipment? = null

    /**
     * Empty when the bundle holds none; used as the view model id, the SessionManager key and the
     * line id for analytics and the advice screen.
     */
    private var contractId: String = ""

    /**
     * Scoped to this fragment, so the report state is kept across configuration changes of the
     * same fragment.
     */
    private val viewModel: ConsumptionReportViewModel by viewModels()

    /**
     * Sets the initial content layout and reads contractId from the arguments; the inflated
     * binding replaces this content only in renderReport.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)
        setContentLayout(LayoutRes.fragmentMecnHisto)

        contractId = ContractIdUtils.getContractIdFromBundle(arguments) ?: ""
    }

    /**
     * Saved state is read first, then the arguments override contractId, footprint, isInternet,
     * usageCode and usageLine. report and checkPosition come only from the saved state. The
     * binding is inflated but the view from super is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        savedInstanceState?.let {
            contractId = ContractIdUtils.getContractIdFromBundle(it) ?: ""
            footprint = it.getSerializable("FOOTPRINT") as CarbonFootprint?
            isInternet = it.getBoolean("IS_INTERNET", false)
            usageCode = it.getString("USAGE_CODE")
            usageLine = it.getString("USAGE_LINE")
            report = it.getSerializable("MecnHistoFragment") as ConsumptionReport?
            checkPosition = it.getInt("CHECK_POSITION")
        }

        arguments?.let {
            contractId = ContractIdUtils.getContractIdFromBundle(it) ?: ""
            footprint = requireArguments().getSerializable("FOOTPRINT") as CarbonFootprint?
            isInternet = requireArguments().getBoolean("IS_INTERNET", false)
            usageCode = requireArguments().getString("USAGE_CODE")
            usageLine = requireArguments().getString("USAGE_LINE")
        }

        AppLogger.verbose("MecnComputeFragment", "onCreateView")
        binding = MecnHistoBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.warning("MecnHistoFragment", "onResume")
        // The bottom message icon is forced to a square of emptyIconSize on every resume.
        val dimension = resources.getDimension(DimenRes.emptyIconSize).toInt()
        val params = binding.bottomMessage.ivIcon.layoutParams
        params.height = dimension
        params.width = dimension
        binding.bottomMessage.ivIcon.layoutParams = params
        // The saved switch position is applied before any render so the listener set later sees
        // the same value.
        binding.switchView.setCheckedPosition(checkPosition)

        val consumptionReportManager = SessionManager.getConsumptionReportManager(contractId)
        // The report is fetched when it was never loaded or when the session manager flags it as
        // stale. Otherwise the cached or restored report is drawn again.
        if (report == null || consumptionReportManager.shouldReload) {
            loadReport()
        } else {
            renderReport()
            setMenuVisibility(true)
        }
    }


    /**
     * Saves the screen state
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys that onCreateView reads; the report goes under the class name string
        // and only when one is held, so a restore without it leads to a fetch in onResume.
        super.onSaveInstanceState(outState)
        AppLogger.warning("MecnHistoFragment", String.format("onSaveInstanceState %s", outState))

        report?.let {
            outState.putSerializable("MecnHistoFragment", it)
        }

        ContractIdUtils.putContractIdInBundle(outState, contractId)

        outState.putSerializable("FOOTPRINT", footprint)
        outState.putString("USAGE_CODE", usageCode)
        outState.putString("USAGE_LINE", usageLine)
        outState.putBoolean("IS_INTERNET", isInternet)
        outState.putInt("CHECK_POSITION", checkPosition)
    }

    /**
     * Fills six month labels, six value labels and the bar chart from the first usage of the first
     * geographical filter of equipment. Each bill becomes one bar at its index in the reversed
     * billDetails list, and the free slots up to six are padded with placeholder bars labelled
     * "-".
     */
    private fun setupChart() {
        /* --------- Init Texts ----------- */
        // Months
        val monthViews = arrayListOf(
            binding.labelThree, binding.labelFour, binding.labelFive,
            binding.labelSix, binding.labelSeven, binding.labelEight
        )
        // Cleared first so indexes with no bill show nothing after a redraw.
        monthViews.forEach { tv ->
            tv.text = ""
        }

        // Value
        val valueViews = arrayListOf(
            binding.labelNine, binding.labelTen, binding.labelEleven,
            binding.labelTwelve, binding.labelThirteen, binding.labelFourteen
        )
        valueViews.forEach { tv ->
            tv.text = ""
        }

        /* --------- Init Bar Chart ----------- */
        val formatter = CarbonValueFormatter()
        val barChart = binding.barChart

        /* --------- PREPARE DATA COLLECTIONS ----------- */
        val entries = mutableListOf<BarEntry>()
        val labels = arrayListOf<String>()
        var maxFloat: Float = 0F

        // The overall volume picks the layout: zero shows the bottom message and a 60 dp chart,
        // any other value, null included, shows the switch and a 282 dp chart. The same variable
        // is then reused for each bill.
        var carbonVolume: Int? = equipment!!.geographicalFilters[0].usages[0].detail?.carbonVolume

        if (carbonVolume == 0) {
            binding.topMessage.visibility = View.GONE
            binding.bottomMessage.visibility = View.VISIBLE
            binding.switchView.visibility = View.GONE
            barChart.layoutParams.height = DisplayUtils.dpToPx(requireContext(), 60F)
        } else {
            binding.topMessage.visibility = View.GONE
            binding.bottomMessage.visibility = View.GONE
            binding.switchView.visibility = View.VISIBLE
            barChart.layoutParams.height = DisplayUtils.dpToPx(requireContext(), 282F)
        }


        // Index 0 is the last element of billDetails. The x-axis key is the short day-month of the
        // electronic bill date when there is a bill, otherwise the month abbreviation of
        // periodLabel.
        equipment!!.geographicalFilters[0].usages[0].detail?.billDetails?.reversed()?.forEachIndexed { index, billDetail ->
            val monthKey = if (billDetail.electronicBill != null) {
                UiUtils.formatDayMonthShort(billDetail.electronicBill!!.billDate)
            } else {
                val month = billDetail.periodLabel
                UiUtils.instance.frenchMonthAbbreviation(month)
            }
                labels.add(monthKey.toString())

            // The month label names the bill date, or without a bill the first word of periodLabel
            // in lower case.
            if (billDetail.electronicBill != null) {
                monthViews[index].text = getString(StringRes.mecnHistoBillDateLabel, UiUtils.formatFrenchDayMonth(billDetail.electronicBill!!.billDate))
            } else {
                var mois = billDetail.periodLabel

                // Labels starting with a or o take the vowel form of the string; a null
                // periodLabel falls to the last branch, which passes null into the format.
                if (mois != null && mois.startsWith("a", ignoreCase = true)) {
                    monthViews[index].text = getString(StringRes.mecnHistoMonthLabelVowel, mois.substringBefore(" ").lowercase())
                } else if (mois != null && mois.startsWith("o", ignoreCase = true)) {
                    monthViews[index].text = getString(StringRes.mecnHistoMonthLabelVowel, mois.substringBefore(" ").lowercase())
                } else {
                    monthViews[index].text = getString(StringRes.mecnHistoMonthLabel, mois?.substringBefore(" ")?.lowercase())
                }
            }

            /* --------- CALCUL Value ----------- */
                if (billDetail.carbonVolumeDetail != null && billDetail.carbonVolumeDetail != 0) {
                    // Non-zero volumes below 1 are raised to 1, zero and null pass unchanged.
                    // Example: 250 stays 250, -1 becomes 1 and is later shown as "< 1 g" by the
                    // formatter.
                    if (billDetail.carbonVolumeDetail!! < 1) {
                        carbonVolume = 1
                    } else {
                        carbonVolume = billDetail.carbonVolumeDetail
                    }
                } else {
                    carbonVolume = billDetail.carbonVolumeDetail

                }

                // maxFloat ends up as the value of the largest non-null bill. The placeholder
                // height below is scaled from it. A null volume still
                // produces a bar, at height 0, so every index keeps exactly one entry.
                val entry = carbonVolume?.let {
                    maxFloat = maxOf(maxFloat, it.toFloat())
                    BarEntry(index.toFloat(), it.toFloat())
                }
            if (entry != null) {
                entries.add(entry)
            } else {
                var e = 0F
                val ff = BarEntry(index.toFloat(), e)
                entries.add(ff)
            }

                    /* --------- SHOW Value ----------- */
                    var leNie = ""
                    // formatter.placeholderValue still has its default here because it is only set
                    // after the loop, so a null volume formatted as 0 reads "0 g".
                    leNie += formatter.getFormattedValue(carbonVolume?.toFloat() ?: 0F)

                    leNie += " "
                    leNie += getString(StringRes.mecnHistoValueUnit)
                    valueViews[index].text = leNie

        }

                // Ajustement dynamique de la valeur placeholder
                val placeholderRatio = 0.05f // 5%
                // Padding height scales with the tallest real bar: with maxFloat 200 it is
                // 0.0001234567 + 10, about 10.0001; with no bar above 0 it is just the base value.
                val placeholderValue = when {
                    maxFloat == 0f -> 0.0001234567f // Nombre arbitraire visible
                    else -> 0.0001234567f + maxFloat * placeholderRatio
                }

                // Créer la couleur pour les barres
                val nombreBarres = 6
                // One color per slot; six matches the six label views and the bound of the padding
                // loop.
                val couleursBarres = IntArray(nombreBarres)

                // Remplir les premières couleurs avec getColorFromAttr
                for (i in 0 until entries.size) {
                    val couleurExistante = UiUtils.getColorFromAttr(requireContext(), ColorRes.barColor)
                    couleursBarres[i] = couleurExistante
                }

                // Set before the chart draws so padding bars are recognised by exact value and get
                // no label.
                formatter.placeholderValue = placeholderValue

                // Ajouter les données restantes avec le placeholder
                for (i in entries.size until 6) {
                    // With four bills, indexes 4 and 5 get a placeholder bar, the label "-" and
                    // the placeholder color; with six entries the loop adds nothing.
                    entries.add(BarEntry(i.toFloat(), placeholderValue))
                    labels.add("-")
                    couleursBarres[i] = UiUtils.getColorFromAttr(requireContext(), ColorRes.placeholderBarColor)
                }

                // Colors are applied by index, so couleursBarres[i] colors entry i.
                val dataSet = BarDataSet(entries, "").apply {
                    setColors(*couleursBarres)
                    valueTextColor = UiUtils.getColorFromAttr(requireContext(), ColorRes.chartTextColor)
                    valueTextSize = 12f
                    valueTypeface = Typeface.DEFAULT_BOLD
                    valueFormatter = formatter
                }


                // Configuration des options de zoom et des distances dans le XY axis...
                // deactivate touch gestures
                barChart.setTouchEnabled(false)
                barChart.description = Description().apply { text = "" }
                // create BarData object
                val barData = BarData(dataSet)
                barData.barWidth = 0.3f
                barChart.data = barData
                barChart.animateY(500)
                barChart.isScaleXEnabled = false
                barChart.isScaleYEnabled = false
                val l = barChart.legend
                // hide legend
                l.isEnabled = false
                // hide Y-Axis
                barChart.axisLeft.isEnabled = false
                barChart.axisRight.isEnabled = false
                barChart.axisRight.setDrawAxisLine(false)
                // Both axes start at 0 so bar heights stay proportional to volumes even though the
                // axes are hidden.
                barChart.axisLeft.axisMinimum = 0f
                barChart.axisRight.axisMinimum = 0f

                barChart.xAxis.setDrawGridLines(false)
                barChart.axisLeft.setDrawGridLines(false)
                barChart.axisRight.setDrawGridLines(false)
                barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
                barChart.xAxis.isEnabled = true
                barChart.xAxis.textColor = UiUtils.getColorFromAttr(requireContext(), ColorRes.chartTextColor)
                // Labels are looked up by x index; labels holds one string per entry, real or
                // padding, so each of the six positions has one.
                barChart.xAxis.valueFormatter = LabelAxisFormatter(labels)
                barChart.xAxis.textSize = 16f
                barChart.xAxis.yOffset = 8f
                barChart.setDrawValueAboveBar(true)
                barChart.setDrawGridBackground(false)
                barChart.setDrawBorders(false)
                barChart.isClickable = false
                barChart.setDoubleTapToZoomEnabled(false)
                barChart.setExtraOffsets(0f, 0f, 0f, 8f)

                // The default x-axis renderer is replaced with CarbonXAxisRenderer, built from the
                // left-axis transformer and the axisColor attribute.
                barChart.setXAxisRenderer(
                    CarbonXAxisRenderer(
                        barChart.viewPortHandler,
                        barChart.xAxis,
                        barChart.getTransformer(YAxis.AxisDependency.LEFT),
                        UiUtils.getColorFromAttr(requireContext(), ColorRes.axisColor)
                    )
                )
        }

        /**
         * Points the view model at contractId, starts a fetch and observes the result; onResume
         * calls it when there is no report or the manager asks for a reload.
         */
        fun loadReport() {
            viewModel.consumptionId = contractId
            viewModel.fetchReport()
            // Observers from earlier calls are removed first, so onResume can call this again
            // under the same viewLifecycleOwner without stacking them.
            viewModel.reports.removeObservers(viewLifecycleOwner)
            viewModel.reports.observe(viewLifecycleOwner, ::onReportState)
        }

        /**
         * Success data is cast to ConsumptionReport; states other than Success and Failure are
         * ignored, so the screen keeps its current content meanwhile.
         */
        private fun onReportState(state: LoadResult<Any>) {
            when (state) {
                is LoadResult.Success -> onReportLoaded(state.data as ConsumptionReport)
                is LoadResult.Failure -> onReportError(state.exception)
                else -> {}
            }
        }

        /**
         * Clearing report makes renderReport show the error state and makes the next onResume
         * fetch again; the throwable is not used.
         */
        private fun onReportError(throwable: Throwable?) {
            report = null
            renderReport()
            setMenuVisibility(true)
        }

        /**
         * Skips the redraw when the new report equals the held one; a null result with no held
         * report still renders and ends in the error state.
         */
        private fun onReportLoaded(pConsumptionReport: ConsumptionReport?) {
            if (report == null || report != pConsumptionReport) {
                report = pConsumptionReport
                renderReport()
                setMenuVisibility(true)
            }
        }

    /**
     * Chart mode hides relativeLayout, the view showTable reveals, and shows constraintLayout with
     * the chart.
     */
    private fun showChartTab() {

            binding.relativeLayout.visibility = View.GONE
            binding.constraintLayout.visibility = View.VISIBLE
            binding.barChart.visibility = View.VISIBLE
        }

        private fun showTable() {
                binding.barChart.visibility = View.GONE
            binding.constraintLayout.visibility = View.VISIBLE
            binding.relativeLayout.visibility = View.VISIBLE
        }

        /**
         * Used when the equipment has a noConsumptionLabel or a usage other than data volume; only
         * the title and the bottom message stay visible.
         */
        private fun showEmptyState() {
                binding.constraintLayout.visibility = View.GONE
                binding.switchView.visibility = View.GONE
                binding.barChart.visibility = View.GONE
                binding.relativeLayout.visibility = View.GONE

                binding.topMessage.visibility = View.GONE
                binding.bottomMessage.visibility = View.VISIBLE

                binding.labelOne.text = getString(StringRes.mecnHistoTitle)
        }

        /**
         * Used when the report counts zero customer bills: the top message shows the no-bill title
         * with INFO status.
         */
        private fun showInfoState() {
                binding.constraintLayout.visibility = View.GONE
                binding.switchView.visibility = View.GONE
                binding.barChart.visibility = View.GONE
                binding.relativeLayout.visibility = View.GONE

                binding.topMessage.visibility = View.VISIBLE
                binding.bottomMessage.visibility = View.GONE

                binding.topMessage.setTitle(getString(StringRes.mecnHistoNoBillTitle))
                binding.topMessage.setStatus(Ob1MessageView.MessageStatus.INFO)

                binding.labelOne.text = getString(StringRes.mecnHistoTitle)
        }
        /**
         * Used when there is no report or no equipment for usageLine: the top message shows the
         * error title with ERROR status.
         */
        private fun showErrorState() {
                binding.constraintLayout.visibility = View.GONE
                binding.switchView.visibility = View.GONE
                binding.barChart.visibility = View.GONE
                binding.relativeLayout.visibility = View.GONE

                binding.topMessage.visibility = View.VISIBLE
                binding.bottomMessage.visibility = View.GONE

                binding.topMessage.setTitle(getString(StringRes.mecnHistoErrorTitle))
                binding.labelOne.text = getString(StringRes.mecnHistoTitle)
                binding.topMessage.setStatus(Ob1MessageView.MessageStatus.ERROR)
        }


    /**
     * Attaches binding.root, sends the page view event and wires the advice button before choosing
     * a state. Checks run in order: zero customer bills gives info, no matching equipment gives
     * error, a noConsumptionLabel or a usage code other than usageDataVolume gives empty,
     * otherwise the chart and header are filled. A null report gives the error state.
     */
    private fun renderReport() {
        setContentView(binding.root)
        AnalyticsManager.sendViewItem(
            "transverse", "historique_mecn", "empreinte_carbone", null, null, null, contractId
        )

        // Opens MecnAdvisesActivity with contractId as the line id plus footprint, isInternet and
        // usageCode.
        binding.actionButton.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent(
                "empreinte_carbone", "en_savoir_plus_conseils", "historique_mecn", "en_savoir_plus_conseils",
                null, null, getLineId(this)
            )
            requireContext().startActivity(MecnAdvisesActivity.createIntent(requireContext(), getLineId(this), footprint, isInternet, getUsageCode(this)))
        }

        report?.let { report ->

            // INFO STATE
            if(report.page?.number?.customerBills == 0)
            {
                showInfoState()
                return
            }


            // Equipment of the selected line, error state when missing
            equipment = null
            // equipment was reset just before, so a match from an earlier report cannot survive
            // when the new report lacks this line.
            for (eq in report.equipments) {
                if (eq.lineNumber == usageLine) {
                     equipment = eq
                    break
                }
            }
            if (equipment == null)
            {
                showErrorState()
                return
            }

            // Stores the position for saving and later renders, sends the tab analytics event and
            // switches views; 1 is the table, any other value the chart.
            binding.switchView.onChangeListener = Ob1SwitchView.OnChangeListener { pos: Int ->
                checkPosition = pos
                if (pos == 1) {
                    AnalyticsManager.sendSelectContent(
                        "empreinte_carbone", "tableau", "historique_mecn", "tableau",
                        null, null, getLineId(this)
                    )
                    showTableTab(this)
                    }
                else {
                    AnalyticsManager.sendSelectContent(
                        "empreinte_carbone", "graphique", "historique_mecn", "graphique",
                        null, null, getLineId(this)
                    )
                    showChartTab(this)

                }
            }


            // A noConsumptionLabel forces the empty state whatever the summary holds.
            val usageType = if (equipment!!.noConsumptionLabel != null) {
                null
            } else {
                equipment!!.geographicalFilters[0].usages[0].summary
            }

            when {
                usageType == null -> {
                    // EMPTY STATE
                    showEmptyState()
                }

                usageType.code == "usageDataVolume" -> {
                    // Datas State
                    setupChart()

                    binding.labelOne.text = equipment!!.geographicalFilters[0].usages[0].detail?.label

                    val carbonVolume = equipment!!.geographicalFilters[0].usages[0].detail?.carbonVolume
                    when  {
                        // Header total: 1500 becomes the thousands-trimmed form followed by a
                        // non-breaking space and "kg"; -1 becomes "< 1 " plus carbonUnit; other
                        // values, such as 800, become "800 " plus carbonUnit.
                        carbonVolume != null && carbonVolume >= 1000 -> {
                            binding.labelTwo.text = UiUtils.instance.formatThousandsTrimmed(carbonVolume) + "\u00a0kg"
                        }
                        carbonVolume == -1 -> {
                            binding.labelTwo.text = "< 1 " + equipment!!.geographicalFilters[0].usages[0].detail?.carbonUnit
                        }
                        else -> {
                            binding.labelTwo.text = "$carbonVolume " + equipment!!.geographicalFilters[0].usages[0].detail?.carbonUnit
                        }
                    }

                    // setupChart may have hidden the switch for a zero total, but the saved
                    // position still picks which view is shown.
                    if (checkPosition == 1) {
                        showTable()
                    } else {
                        showChartTab()
                    }

                }

                else -> {
                    // EMPTY STATE
                    showEmptyState()
                }
            }

        } ?: run {
            showErrorState()
        }
    }

        /**
         * Reads usageCode from the given fragment for the advice screen intent.
         */
        private fun getUsageCode(fragment: MecnHistoFragment): String? {
            return fragment.usageCode
        }

        /**
         * Returns contractId, which analytics and the advice screen receive as the line id.
         */
        private fun getLineId(fragment: MecnHistoFragment): String {
            return fragment.contractId
        }

        /**
         * Maps an x value to its label by truncating it to an index; chart x values run from 0 to
         * 5, one per entry.
         */
        class LabelAxisFormatter(private var labels: ArrayList<String>) :
            ValueFormatter() {

            override fun getAxisLabel(value: Float, axis: AxisBase): String {
                return labels[value.toInt()]
            }
        }

        /**
         * Formats bar values in grams, switching to kilograms at 1000: 0.5 gives "< 1 g", 1 gives
         * "< 1 g", 0 gives "0 g" and 250 gives "250 g".
         */
        class CarbonValueFormatter : ValueFormatter() {
            var placeholderValue: Float = 0.0001234567f

            override fun getFormattedValue(value: Float): String {
                return when {
                    // Exact float equality with the padding value hides its label. A real bar
                    // equal to it cannot occur, since real bars are whole numbers. The check sits
                    // before the 1000 test, so padding of 1000 or more shows no label either.
                    value == placeholderValue -> ""
                    // 1500 gives 1.500 kg; the decimal separator follows the default locale
                    // because String.format is called without one.
                    value >= 1000f -> "${String.format("%.3f", value / 1000)} kg"
                    value <= 1f && value != 0f -> "< 1 g"
                    else -> "${value.toInt()} g"
                }
            }
        }

        /**
         * Called from the switch listener with this fragment; delegates to the instance method.
         */
        private fun showChartTab(fragment: MecnHistoFragment) {
            fragment.showChartTab()
        }

        /**
         * Called from the switch listener with this fragment; delegates to showTable.
         */
        private fun showTableTab(fragment: MecnHistoFragment) {
            fragment.showTable()
        }

        companion object
    }
