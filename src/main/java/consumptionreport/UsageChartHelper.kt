/*
 * Turns a list of Graphic usage records into one stacked-bar data set for a stripped-down
 * BarChart, and maps usage codes to theme color attributes. buildBarData starts with transparent
 * full-height bars, which guarantees at least seven bars for short lists. It then adds one
 * five-slot stacked bar per graphic, and the slots line up with the five colors built by
 * initColors. createBarEntry raises nonzero shares below 7 up to 7 and takes the added amount back
 * from the largest share when the sum passes 100. The color array is cached in the object and
 * never rebuilt, so the first ColorValue used decides the colors for every later call.
 */
package consumptionreport

import android.content.Context
import android.graphics.Color
import app.common3.UiUtils
import com.orange.orangeetmoi.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.orange.care.consumptionreport.model.ColorValue
import com.orange.care.consumptionreport.model.Graphic
import java.util.Locale

object UsageChartHelper {
    /**
     * Filled by initColors on the first buildBarData call and reused on every later call, whatever
     * ColorValue those calls pass.
     */
    private var colors: IntArray? = null

    @JvmStatic
    fun styleChart(chart: BarChart): BarChart {
        chart.apply {
            setDrawBarShadow(false)
            legend.isEnabled = false
            description.isEnabled = false
            setDrawBorders(false)
            setTouchEnabled(false)
            setPinchZoom(false)
            setDrawValueAboveBar(false)
            setDrawGridBackground(false)
            axisRight.isEnabled = false
            axisLeft.isEnabled = false
            setViewPortOffsets(0f, 0f, 0f, 0f)
            xAxis.isEnabled = false
        }


        return chart
    }

    @JvmStatic
    fun buildBarData(graphics: List<Graphic>, colorValue: ColorValue?): BarData {
        val entries = ArrayList<BarEntry>()

        // add a fully transparent entry
        entries.add(createFullEntry())

        // pad with transparent entries so that there are at least 7 bars
        val bound = 6 - graphics.size
        // With 3 graphics bound is 3, so three padding bars follow the first one and the total
        // reaches 7; when bound is 0 or negative the range is empty and no padding is added.
        for (i in 0..bound - 1) {
            entries.add(createFullEntry())
        }

        // create a bar for each graphic, placed after the padding entries
        for ((position, graphic) in graphics.withIndex()) {
            // The graphic at index i goes to x = i + 1 + bound = i + 7 - size, so the last graphic
            // always lands at x = 6.
            entries.add(createGraphicEntry(graphic, position + 1+ bound))
        }


        // add them to dataset
        val dataSet = BarDataSet(entries, "")
        // A null colorValue falls back to a default ColorValue, but it only matters while the
        // cache is still empty.
        initColors(colorValue ?: ColorValue())
        // copyOf gives the data set its own array rather than the cached one.
        dataSet.setColors(*colors!!.copyOf())
        dataSet.setDrawValues(false)

        // add to data
        val dataSets = ArrayList<BarDataSet>()
        dataSets.add(dataSet)

        return BarData(dataSets).apply {
            setDrawValues(false)
        }
    }

    @JvmStatic
    fun getUsageColor(context: Context?, code: String?, equipmentId: String?): Int {
        // pick the color attribute from the usage code
        // mobile voice equipment gets its own color
        return UiUtils.getResourceIdFromAttr(
            context!!,
            when (code) {
                "usageDataVolume" -> R.attr.colorBlueGreen2
                "usageDataSession" -> R.attr.colorBlueGreen2
                "usageMms" -> R.attr.colorMintGreen
                "usageSms" -> R.attr.colorGreenHard
                "usageDataWifi" -> R.attr.col_hard_oran
                "usageVoix" -> {
                    // The prefix check ignores case, so an equipment id such as "MOBILE_2" gets
                    // the mobile voice color.
                    if (null != equipmentId && equipmentId.lowercase(Locale.getDefault()).startsWith("mobile")) {
                        R.attr.mobileVoiceBarChartColor
                    } else {
                        R.attr.colorBlueHard
                    }
                }
                "usageDataMobDur" -> R.attr.colorBlueGreen2
                "usageDataMobVol" -> R.attr.colorBlueGreen2
                else -> 0
            },
        )
    }

    /**
     * Example: included 3, beyond 90, outOf 5 gives incl 7, oor 7 and remaining 6; the sum of 104
     * is over 100 and beyond is largest, so bey becomes 84 and the stack is [0, 0, 7, 84, 7].
     */
    private fun createBarEntry(beyond: Int, outOf: Int, included: Int, position: Int): BarEntry {
        var oor = outOf
        var incl = included
        var bey = beyond

        // amount added while raising small values
        var remaining = 0


        // below condition is to ensure any smallest percentage value is either 0 or 7
        if (incl in 1..6) {
            remaining += (7 - incl)
            incl = 7
        }

        if (oor in 1..6) {
            remaining += (7 - oor)
            oor = 7
        }

        if (bey in 1..6) {
            remaining += (7 - bey)
            bey = 7
        }


        // when the total exceeds 100, take the added amount back from the largest value
        if (incl + bey + oor > 100) {
            // The comparisons are strict, so when two shares tie for largest the else branch takes
            // the amount from beyond.
            if (incl > oor && incl > bey) {
                incl = incl - remaining

            } else if (oor > incl && oor > bey) {
                oor = oor - remaining

            } else {
                // otherwise subtract from beyond
                bey -= remaining
            }
        }

        // When all three shares are zero, a small placeholder bar is drawn instead of an empty
        // stack.
        return if ((incl + bey + oor) == 0) {
            createEmptyEntry(position)
        } else {
            BarEntry(
                position.toFloat(),
                floatArrayOf(
                    0f,
                    0f,
                    incl.toFloat(),
                    bey.toFloat(),
                    oor.toFloat(), // order matches the colors set in initColors
                ),
            )
        }
    }

    /**
     * Slot order is transparent, other, included, beyond, outOf; the ColorValue strings are hex
     * without "#", and Color.parseColor throws IllegalArgumentException on text it cannot read.
     */
    private fun initColors(colorValue: ColorValue) {
        if (colors == null || colors!!.isEmpty()) {
            colors = IntArray(5).apply {
                this[0] = (Color.argb(0, 255, 255, 255)) // transparent, only to take up space
                this[1] = Color.parseColor("#" + colorValue.other)
                this[2] = Color.parseColor("#" + colorValue.included)
                this[3] = Color.parseColor("#" + colorValue.beyond)
                this[4] = Color.parseColor("#" + colorValue.outOf)
            }
        }
    }

    /**
     * Graphic fields are passed in createBarEntry's order: beyond, outOf, included.
     */
    private fun createGraphicEntry(graphic: Graphic, position: Int): BarEntry {
        return createBarEntry(
            graphic.beyond,
            graphic.outOf,
            graphic.included,
            position,
        )
    }

    // small bar drawn with the "other" color
    private fun createEmptyEntry(position: Int): BarEntry {
        return BarEntry(
            position.toFloat(),
            floatArrayOf(
                0f,
                2f,
                0f,
                0f,
                0f,
            ),
        )
    }

    /**
     * The whole height of 100 sits in slot 0, which is drawn transparent, so the bar only takes up
     * space.
     */
    private fun createFullEntry(): BarEntry {
        return BarEntry(
            0f,
            floatArrayOf(
                100f,
                0f,
                0f,
                0f,
                0f,
            ),
        )
    }
}
