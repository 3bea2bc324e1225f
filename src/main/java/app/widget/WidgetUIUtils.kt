/*
 * Fills a home-screen widget's RemoteViews from a Synthesis. fillView decides which of the usage,
 * state, date, main, gauge, alert-icon, extra and placeholder views are shown and what text they
 * carry. When the synthesis has no main text, formatMainCredit builds a label from the main credit
 * according to its unit. buildGaugeForSynthesis reads the synthesis flags and buildGauge maps them
 * to a GaugeUiInfo holding a permille fill and colors. createGaugeBitmap then draws that info as a
 * ring bitmap for the gauge view, and the object keeps no state beyond its log tag.
 */
package app.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.RemoteViews

import com.orange.care.conso.model.Gauge
import com.orange.care.conso.model.MainCredit
import com.orange.care.conso.model.Synthesis
import com.orange.care.conso.model.Unit
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.UIUtils

import java.util.Locale

import kotlin.jvm.JvmStatic

import app.common3.AppLogger
import app.common3.UiUtils
import com.orange.orangeetmoi.R.attr as AttrIds
import app.resources5.LayoutResIds
import app.resources5.MiscResIds
import com.orange.orangeetmoi.R.string as StringIds
import com.orange.orangeetmoi.R.id as ViewIds
import wf.GaugeUiInfo

/**
 * Provides UI tools to display widget main text
 */
object WidgetUIUtils {

    private const val LOG_TAG = "WidgetUIUtils"

    /**
     * Fills the widget views with the given synthesis.
     */
    @JvmStatic
    fun fillView(context: Context, remoteView: RemoteViews, synthesis: Synthesis, isSmallDisplay: Boolean) {
        AppLogger.verbose(LOG_TAG, "fillView with synthesis : $synthesis")
        // TextViews
        var usageText: String? = synthesis.usageText
        var stateText: String? = synthesis.stateText
        var mainText: String? = synthesis.mainText
        val mainCredit = synthesis.mainCredit

        val nbUsageAlert = synthesis.nbUsageAlert

        // The first branch runs unless exactly one usage is in alert and the alert icon flag is
        // TRUE, and a null flag counts as false. For example, nbUsageAlert = 1 with
        // isDisplayAlertIcon = TRUE takes the else branch, which merges usage and main text on one
        // line.
        if (nbUsageAlert == null || nbUsageAlert != 1 || !java.lang.Boolean.TRUE.equals(synthesis.isDisplayAlertIcon)) {
            // usage
            if (usageText != null && usageText.isNotEmpty()) {
                remoteView.setViewVisibility(ViewIds.usageView, View.VISIBLE)
                remoteView.setTextViewText(ViewIds.usageView, synthesis.usageText)
            } else if (!isSmallDisplay) {
                remoteView.setViewVisibility(ViewIds.usageView, View.GONE)
            }

            // state
            if (stateText != null) {
                // there is a state
                if (mainText != null) {
                    // copy maintext and add it to state to build a single text
                    stateText += " " + mainText
                }
            } else {
                // With no state, the main text alone becomes the state line; when both are null
                // the state view is hidden below.
                stateText = mainText
            }
            if (stateText != null) {
                remoteView.setViewVisibility(ViewIds.stateView, View.VISIBLE)
                remoteView.setTextViewText(ViewIds.stateView, stateText)
            } else {
                remoteView.setViewVisibility(ViewIds.stateView, View.GONE)
            }
        } else {
            // Usage and amount are on same line, state is hidden

            // If no usage or amount information, usage and amount should be hidden
            if (usageText != null) {
                // There is some usage text, build usasge/amount text
                if (mainText != null) {
                    // A colon is added only when the usage text, lowercased with the default
                    // locale, equals the localized usage label exactly; if the label were "usage",
                    // the usage text "Usage" would give "Usage : " followed by the main text.
                    if (context.getString(StringIds.usageLabel) == usageText.lowercase(Locale.getDefault())) {
                        usageText += " :"
                    }
                    usageText += " $mainText"
                }
            } else {
                // When the usage text is null, the main text alone fills the usage view, and the
                // view is made visible even if both are null.
                usageText = mainText
            }

            remoteView.setViewVisibility(ViewIds.usageView, View.VISIBLE)
            remoteView.setTextViewText(ViewIds.usageView, usageText)
            remoteView.setViewVisibility(ViewIds.stateView, View.GONE)
        }

        // Date
        val dateText =synthesis.dateText
        // Null and empty date texts both hide the date view.
        if (dateText == null) {
            // No date text, hide it
            remoteView.setViewVisibility(ViewIds.dateView, View.GONE)
        } else if (dateText.length == 0) {
            // No date text to display, hide it
            remoteView.setViewVisibility(ViewIds.dateView, View.GONE)
        } else {
            // Everything seems OK, inject date
            remoteView.setViewVisibility(ViewIds.dateView, View.VISIBLE)
            remoteView.setTextViewText(ViewIds.dateView, dateText)
        }

        // These are defaults: the gauge starts hidden and the main view visible, and the
        // alert-icon branch at the end overrides them, so they must be set first.
        remoteView.setViewVisibility(ViewIds.gaugeView, View.GONE) // will be set visible if needed
        remoteView.setViewVisibility(ViewIds.mainView, View.VISIBLE) // will be hidden if needed

        // INVISIBLE keeps the extra view's space in the small layout, while GONE frees it in the
        // large one.
        if (isSmallDisplay) {
            // Extra is invisible but keeps its place
            remoteView.setViewVisibility(ViewIds.extraView, View.INVISIBLE)
        } else {
            // Extra is totally DISPOSED
            remoteView.setViewVisibility(ViewIds.extraView, View.GONE)
        }

        // Placeholder is invisible but keeps its place
        remoteView.setViewVisibility(ViewIds.placeholderView, View.INVISIBLE)

        // Main text
        if (mainText == null) {
            // The credit is formatted only here, after the usage and state branches have already
            // used the raw main text, so a formatted credit appears only in the main view.
            mainText = formatMainCredit(context, mainCredit)
        }

        remoteView.setTextViewText(ViewIds.mainView, mainText)


        // The alert icon replaces the gauge when several usages are in alert
        val showAlertIcon = (synthesis.nbUsageAlert ?: 0) > 1 && java.lang.Boolean.TRUE.equals(synthesis.isDisplayAlertIcon)

        // The dimension is truncated to whole pixels and used for both sides of the gauge, which
        // createGaugeBitmap draws at three times this size.
        val iconSize = context.resources.getDimension(LayoutResIds.widgetIconSize).toInt()

        val gaugeUiInfo = buildGaugeForSynthesis(context, synthesis)
        val permille = gaugeUiInfo.permille
        val gaugeColor = gaugeUiInfo.color
        val colorInt = gaugeUiInfo.colorInt

        // Taken only when more than one usage is in alert and the icon flag is TRUE. The main view
        // becomes INVISIBLE so its space stays, and the gauge keeps its earlier GONE default.
        if (showAlertIcon) {
            remoteView.setViewVisibility(ViewIds.mainView, View.INVISIBLE)
            remoteView.setViewVisibility(ViewIds.alertIconView, View.VISIBLE)
        } else {
            // A thickness of 10.5 makes the stroke the scaled width divided by 10.5. If the gauge
            // color is null, createGaugeBitmap returns null and that null is handed to the image
            // view.
            val gaugeBitmap = createGaugeBitmap(context, iconSize, iconSize, permille, gaugeColor, colorInt!!, 10.5f)
            remoteView.setViewVisibility(ViewIds.gaugeView, View.VISIBLE)
            remoteView.setImageViewBitmap(ViewIds.gaugeView, gaugeBitmap) // replace the image to be tinted
            remoteView.setViewVisibility(ViewIds.mainView, View.VISIBLE)
            remoteView.setViewVisibility(ViewIds.alertIconView, View.INVISIBLE)
        }
    }

    /**
     * Creates a bitmap of a circular gauge starting from the top, with values between 0 and 1000.
     */
    fun createGaugeBitmap(context: Context, pwidth: Int, pheight: Int, permille: Int, gaugeColor: String?, colorInt: Int, thickness: Float): Bitmap? {
        // Drawing happens at three times the requested size; a 48x48 request yields a 144x144
        // bitmap.
        val factor = 3
        val scaledWidth = pwidth * factor
        val scaledHeight = pheight * factor

        // A null gauge color returns null and draws nothing, even when colorInt is non-zero.
        if (gaugeColor != null) {
            AppLogger.verbose(LOG_TAG, "getting bitmap for values $permille, $gaugeColor")
            val paint = Paint()
            paint.setAntiAlias(true)

            val gaugeBitmap = Bitmap.createBitmap(
                scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888
            ) // create a bitmap
            val canvas = Canvas(gaugeBitmap) // create a canvas to draw the title

            // The string color is parsed with the theme primary color as fallback, but a non-zero
            // colorInt takes priority just below.
            val gaugeColorInt =
                UiUtils.parseColorOrDefault(gaugeColor, UiUtils.getColorFromAttr(context, AttrIds.primaryColorAttr))

            val finalColor = if (colorInt != 0) colorInt else gaugeColorInt

            paint.setColor(finalColor)
            paint.setStyle(Paint.Style.STROKE) // unfilled stroke
            // For a 144 px bitmap the stroke is 144 / 10.5, about 13.7 px.
            paint.setStrokeWidth(scaledWidth / thickness) // border's weight
            // draw the gauge background circle
            if (UIUtils.isDarkThemeEnabled(context)) {
                // The track color follows the dark-theme setting and is drawn as a full 360°
                // circle beneath the colored arc.
                paint.setColor(context.resources.getColor(MiscResIds.gaugeTrackColorDark))
            } else {
                paint.setColor(context.resources.getColor(MiscResIds.gaugeTrackColor))
            }
            // The oval is inset by one stroke width on each side; with thickness 10.5 and 144 px
            // the rect is about (13.7, 13.7, 130.3, 130.3), which keeps the thick stroke inside
            // the bitmap.
            canvas.drawArc(
                RectF(
                    paint.getStrokeWidth(),
                    scaledHeight / thickness,
                    scaledWidth * (thickness - 1) / thickness,
                    scaledHeight * (thickness - 1) / thickness
                ), 0f, 360f, false, paint
            )
            // draw primary color gauge
            paint.setColor(finalColor)
            // The arc starts at 270°, the top, and sweeps clockwise by 360 * permille / 1000
            // degrees; permille 750 gives 270°, three quarters of the ring.
            canvas.drawArc(
                RectF(
                    paint.getStrokeWidth(),
                    scaledHeight / thickness,
                    scaledWidth * (thickness - 1) / thickness,
                    scaledHeight * (thickness - 1) / thickness
                ), 270f, 360f * permille / 1000, false, paint
            )

            return gaugeBitmap
        }
        return null
    }

    /**
     * @return a string with the formatted main credit
     */
    fun formatMainCredit(context: Context, mainCredit: MainCredit?): String? {
        var mainText: String?
        if (mainCredit == null) {
            // A missing credit gives the localized unknown-credit string rather than null.
            mainText = context.resources.getString(StringIds.unknownCredit)
        } else {
            try {
                when (mainCredit.unit) {
                    Unit.CURRENCY -> {
                        // The value is truncated to Int before price formatting, and the currency
                        // word goes on a second line.
                        mainText = (mainCredit.getValue()?.let { UiUtils.formatPrice(it.toInt()) } + "\n" + "euro")
                        // The plural suffix is added unless the truncated value is exactly 100.
                        if (mainCredit.getValue()?.toInt() != 100) {
                            mainText += "s" // plural
                        }
                    }
                    // Time and volume values are also truncated to Int; a null value leaves
                    // mainText null.
                    Unit.TIME -> mainText =
                        mainCredit.getValue()?.let { UiUtils.formatDuration(it.toInt()) }

                    Unit.VOLUM -> mainText =
                        mainCredit.getValue()?.let { UiUtils.formatFileSize(it.toInt()) }

                    // SMS and MMS use the value's toString() without truncation, with the unit
                    // name on a second line.
                    Unit.SMS -> mainText = mainCredit.getValue().toString() + "\nSMS"
                    Unit.MMS -> mainText = mainCredit.getValue().toString() + "\nMMS"
                    else -> mainText = null
                }
            } catch (e: Exception) {
                // Any exception during formatting is logged and shown as a dash, so the widget
                // update still completes.
                AppLogger.error(LOG_TAG, "Error formatting mainCredit : $mainCredit", e)
                mainText = "-"
            }
        }
        return mainText
    }

    /**
     * @param emptyGauge if the gauge should be displayed empty.
     */
    fun buildGauge(context: Context?, gauge: Gauge?, displayHF: Boolean, emptyGauge: Boolean, nbUsageAlert: Int): GaugeUiInfo {
        val color: String?
        val percent: Int
        val colorInt: Int
        // The branches are tried in order: a real gauge, then a single alert with HF display, then
        // an empty gauge, then a full default gauge.
        if (gauge != null) {
            // A gauge must carry a percent. Its theme color is primary at 20% or more and
            // secondary below that, so 19 gives the secondary color.
            percent = gauge.percent!!
            colorInt =
                if (percent >= 20) UiUtils.getColorFromAttr(context!!, AttrIds.primaryColorAttr) else UiUtils.getColorFromAttr(
                    context!!,
                    AttrIds.secondaryColorAttr
                )

            // The gauge's own color string is kept as well, but createGaugeBitmap uses colorInt
            // whenever it is non-zero.
            color = gauge.color
        } else if (nbUsageAlert == 1 && displayHF) {
            // A colorInt of 0 makes createGaugeBitmap fall back to the parsed string color.
            colorInt = 0
            color = "DC3C14"
            percent = 100
        } else if (emptyGauge) {
            color = ""
            colorInt = 0
            // A zero percent sweeps 0°, so only the track ring is drawn.
            percent = 0
        } else {
            colorInt = 0
            // The default color depends on the app's theme flag.
            if (CoreApplication.isSoshTheme) {
                // Alternative theme
                color = "00A1AB"
            } else {
                // Default theme: light blue
                color = "4BB4E6"
            }
            percent = 100
        }

        // Percent becomes permille by multiplying by 10, so 100% gives 1000, a full circle.
        return GaugeUiInfo(permille = percent * 10, color = color, colorInt = colorInt)
    }

    /**
     * Bridges a Synthesis to buildGauge: each Boolean flag counts as set only when TRUE, and a
     * null alert count becomes 0.
     */
    fun buildGaugeForSynthesis(context: Context?, synthesis: Synthesis): GaugeUiInfo {
        val gauge = synthesis.gauge
        val displayHF = java.lang.Boolean.TRUE.equals(synthesis.isDisplayHF)
        val emptyGauge = java.lang.Boolean.TRUE.equals(synthesis.isEmptyGauge)
        val nbUsageAlert = synthesis.nbUsageAlert
        return buildGauge(context, gauge, displayHF, emptyGauge, nbUsageAlert ?: 0)
    }
}
