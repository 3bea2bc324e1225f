/*
 * Drives a step-by-step automatic diagnosis screen from a shared view model that it inherits. The
 * view model publishes a UI state, a button state and a countdown. onResume binds the views and
 * re-registers one observer per stream, then starts the view model. Each UI state toggles panels
 * and sets the title, diagnostic rows, question and answer buttons, and sends a screen-view event.
 * Terminal states open a result screen or launch a follow-up flow and close the activity. Answer
 * taps, the reboot dialog and connectivity changes feed back into the view model, which emits the
 * next state.
 */
package com.orange.care.mlb.ui.zenlania.wanko.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat

import app.common3.AppLogger
import app.common3.UiUtils
import app.common3.UiUtils.getColorFromAttr
import app.common3.UiUtils.getResourceIdFromAttr
import app.common3.capitalizeFirst
import app.common3.hide
import app.common3.show

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.retrofit.AbstractManager
import com.orange.care.core.tools.setSafeClick
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.R
import com.orange.care.mlb.model.MlbCommInfoDiagIcon
import com.orange.care.mlb.ui.zenlania.wanko.WanKoUtils
import com.orange.care.mlb.ui.zenlania.wanko.WanKoVM

import androidx.core.graphics.BlendModeColorFilterCompat

import com.bumptech.glide.request.RequestOptions as ImageTransform

import app.monitor.HttpLogInterceptor

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import android.graphics.BitmapFactory

import androidx.swiperefreshlayout.widget.CircularProgressDrawable as SpinnerDrawable

/**
 * Uses the inherited viewModel, setTitle, openScreen and startAtolIfPossible. All screen logic
 * reacts to view-model emissions, so this class holds only view references and the reboot dialog.
 */
class WanKoAutodiagProcessFragment : AbstractWanKoFragment() {
    /**
     * View references stay null until onResume looks them up, and every use is null-safe. A render
     * that runs before binding, or when a view id is absent, skips that view instead of failing.
     */
    private var titleText: TextView? = null
    private var firstPanel: View? = null
    private var secondPanel: View? = null
    private var thirdPanel: View? = null
    private var diagnosticsContainer: LinearLayout? = null
    private var rebootDiagnosticsContainer: LinearLayout? = null
    private var questionText: TextView? = null
    private var userInputContainer: LinearLayout? = null
    private var estimatedTimeText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var remainingTimeText: TextView? = null
    private var adImage: ImageView? = null
    private var progressContainer: LinearLayout? = null
    private var footerContainer: LinearLayout? = null
    /**
     * Holds only the reboot prompt. It is replaced on each showRebootDialog call, dismissed on a
     * plain rebooting state and dismissed again when the view is destroyed.
     */
    private var dialog: AlertDialog? = null

    private var requestOptions: ImageTransform? = null

    /**
     * initFromArguments runs before the layout is inflated, so argument-derived values exist
     * before onResume renders anything.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        context?.let { ctx ->
            val d = SpinnerDrawable(ctx)
            d.setStyle(0)
            d.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getColorFromAttr(ctx, R.attr.colorLoader), BlendModeCompat.SRC_ATOP))
            d.start()
            requestOptions = ImageTransform().placeholder(d).error(getResourceIdFromAttr(ctx, R.attr.drawablePlaceholder))
        }

        initFromArguments()
        return inflater.inflate(R.layout.fragment_wanko_autodiag_process, container, false)
    }

    /**
     * Runs on every return to the foreground, so lookup, observer registration and
     * viewModel.initialize() all repeat each time.
     */
    override fun onResume() {
        super.onResume()
        setTitle(R.string.wanko_title)

        titleText = view?.findViewById(R.id.wanko_autodiag_title)
        firstPanel = view?.findViewById(R.id.wanko_autodiag_first_panel)
        secondPanel = view?.findViewById(R.id.wanko_autodiag_second_panel)
        thirdPanel = view?.findViewById(R.id.wanko_autodiag_third_panel)
        diagnosticsContainer = view?.findViewById(R.id.wanko_scan_diagnostics_container)
        rebootDiagnosticsContainer = view?.findViewById(R.id.wanko_reboot_diagnostics_container)
        questionText = view?.findViewById(R.id.wanko_autodiag_ad_text)
        userInputContainer = view?.findViewById(R.id.wanko_autodiag_ad_buttons_panel)
        estimatedTimeText = view?.findViewById(R.id.wanko_estimation_text)
        progressBar = view?.findViewById(R.id.wanko_estimation_progress)
        remainingTimeText = view?.findViewById(R.id.wanko_estimation_text_time_value)
        adImage = view?.findViewById(R.id.wanko_autodiag_ad_image)
        progressContainer = view?.findViewById(R.id.wanko_autodiag_estim_diagnostics_and_progress_bar_container)
        footerContainer = view?.findViewById(R.id.wanko_autodiag_footer)

        // The bar counts in thousandths of the duration, the same unit as the countdown values.
        // For example, a duration of 120 gives a max of 120000.
        progressBar?.max = (viewModel.duration * 1000)
        estimatedTimeText?.text = resources.getString(R.string.wanko_estim_text, viewModel.duration.toString())

        // Removing the old observers first keeps each stream at exactly one observer per view
        // lifecycle, even after several resumes. Without this, every state would render and be
        // tracked once per resume.
        viewModel.inputBtnState.removeObservers(viewLifecycleOwner)
        viewModel.autodiagState.removeObservers(viewLifecycleOwner)
        viewModel.countdown.removeObservers(viewLifecycleOwner)
        viewModel.inputBtnState.observe(viewLifecycleOwner) {
            onInputBtnStateChanged(it)
        }

        viewModel.autodiagState.observe(viewLifecycleOwner) {
            onUiStateChanged(it)
        }

        viewModel.countdown.observe(viewLifecycleOwner) {
            onProgressChanged(it)
        }

        // Called after the observers are attached, so the states it publishes are rendered here.
        viewModel.initialize()
    }

    /**
     * Dismissing the dialog before the view goes away keeps it from outliving the screen that owns
     * it.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    /**
     * Any network change asks the view model to recheck the Wi-Fi name after a reboot. This can
     * lead to the REBOOTING or REBOOTING_DIFFERENT_SSID states.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        super.onConnectivityChanged(isConnected)
        viewModel.checkSsidAfterReboot()
    }

    /**
     * Only DISABLE_USER_INPUT has an effect; every other value, null included, is ignored. Buttons
     * are re-enabled only when manageUserInput rebuilds them.
     */
    private fun onInputBtnStateChanged(state: WanKoVM.AutodiagInputBtnState?) {
        if (state == WanKoVM.AutodiagInputBtnState.DISABLE_USER_INPUT) disableUserInputButtons()
    }

    /**
     * Re-reads duration on every state so the bar limit and the estimate text match its current
     * value before the state is drawn.
     */
    private fun onUiStateChanged(state: WanKoVM.AutodiagUiState) {
        progressBar?.max = viewModel.duration * 1000
        estimatedTimeText?.text = resources.getString(R.string.wanko_estim_text, viewModel.duration.toString())
        trackScreenView(state)
        applyUiState(state)
    }

    /**
     * Maps states to screen names. The waiting states share one name. Any state not listed,
     * including REBOOTING_DIFFERENT_SSID and the result states, sends nothing.
     */
    private fun trackScreenView(state: WanKoVM.AutodiagUiState) {
        when (state) {
            WanKoVM.AutodiagUiState.CHECK_LB3,
            WanKoVM.AutodiagUiState.LIST_DIAGNOSTICS ->
                sendScreenAnalytics("lancement_test_wan_ko_elbedex")
            WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_1_INFO ->
                sendScreenAnalytics("autodiag_message_type1_wan_ko_elbedex")
            WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_2_INTERRACT ->
                sendScreenAnalytics("autodiag_message_type2_wan_ko_elbedex")
            WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_4_INTERRACT ->
                sendScreenAnalytics("autodiag_message_type4_wan_ko_elbedex")
            WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_5_INTERRACT ->
                sendScreenAnalytics("autodiag_message_type5_wan_ko_elbedex")
            WanKoVM.AutodiagUiState.AD_REPORT_REBOOTING ->
                sendScreenAnalytics("autodiag_rapport_type4_wan_ko_elbedex")
            else -> {}
        }
    }

    /**
     * The screen name is used as both item name and category. The shared parameters and
     * viewModel.cid go with each event.
     */
    private fun sendScreenAnalytics(screenId: String) {
        AnalyticsManager.sendViewItem(
            itemId = "digital_home",
            itemName = screenId,
            itemCategory = screenId,
            params = WanKoUtils.buildAnalyticsParams(),
            cid = viewModel.cid
        )
    }

    /**
     * Each branch sets the visibility of every view it cares about, so no state depends on what
     * the previous state left shown. Results for each state are also seeded into the view model's
     * current adMessage.
     */
    private fun applyUiState(state: WanKoVM.AutodiagUiState) {
        when (state) {
            WanKoVM.AutodiagUiState.CHECK_LB3,
            WanKoVM.AutodiagUiState.LIST_DIAGNOSTICS -> {
                titleText?.setText(R.string.wanko_autodiag_title_wait)
                firstPanel?.show()
                secondPanel?.show()
                thirdPanel?.show()
                diagnosticsContainer?.hide()
                adImage?.hide()
                progressContainer?.hide()
                estimatedTimeText?.hide()
                progressBar?.hide()
                remainingTimeText?.hide()
                footerContainer?.hide()
            }

            WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_1_INFO -> {
                // Falls back to the default title when adMessage or its title is missing or parses
                // to nothing.
                setTitleFromText(viewModel.adMessage?.titre)
                firstPanel?.show()
                secondPanel?.show()
                thirdPanel?.show()
                renderDiagnosticIcons(state)
                diagnosticsContainer?.show()
                adImage?.hide()
                progressContainer?.hide()
                estimatedTimeText?.hide()
                progressBar?.hide()
                remainingTimeText?.hide()
                footerContainer?.hide()
            }

            // The interactive types hide the three info panels and show the progress block, which
            // holds the question, answer buttons and countdown.
            WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_2_INTERRACT -> {
                setTitleFromText(viewModel.adMessage?.titre)
                firstPanel?.hide()
                secondPanel?.hide()
                thirdPanel?.hide()
                diagnosticsContainer?.hide()
                adImage?.hide()
                updateBackgroundAndPadding()
                renderDiagnosticIcons(state)
                setQuestionText(questionText, viewModel.adMessage?.question ?: "")
                // A null or empty answer list makes manageUserInput add its fallback pair of
                // buttons.
                manageUserInput(viewModel.adMessage?.userInput ?: emptyList())
                showProgressViews()
                footerContainer?.hide()
            }

            WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_4_INTERRACT -> {
                setTitleFromText(viewModel.adMessage?.titre)
                firstPanel?.hide()
                secondPanel?.hide()
                thirdPanel?.hide()
                diagnosticsContainer?.hide()
                // Only type 4 loads the remote picture. The other branches hide it.
                loadAdImage()
                updateBackgroundAndPadding()
                renderDiagnosticIcons(state)
                setQuestionText(questionText, viewModel.adMessage?.question ?: "")
                manageUserInput(viewModel.adMessage?.userInput ?: emptyList())
                showProgressViews()
                footerContainer?.hide()
            }

            WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_5_INTERRACT -> {
                setTitleFromText(viewModel.adMessage?.titre)
                firstPanel?.hide()
                secondPanel?.hide()
                thirdPanel?.hide()
                diagnosticsContainer?.hide()
                adImage?.hide()
                updateBackgroundAndPadding()
                // Type 5 overwrites infoDiag in the shared adMessage before rendering, so its rows
                // come from that string. Any later render of the same message sees the overwritten
                // value too.
                viewModel.adMessage?.infoDiag = getString(R.string.wanko_AD_MESSAGE_TYPE_5_INTERRACT_nok)
                renderDiagnosticIcons(state)
                // The question comes from a fixed string, not from adMessage.question.
                setQuestionText(questionText, getString(R.string.wan_ko_autodiag_process_reboot_question))
                manageUserInput(viewModel.adMessage?.userInput ?: emptyList())
                showProgressViews()
                footerContainer?.hide()
            }

            // Both reboot states show the footer and hide everything else. They differ only in the
            // dialog.
            WanKoVM.AutodiagUiState.AD_REPORT_REBOOTING,
            WanKoVM.AutodiagUiState.AD_REPORT_REBOOTING_DIFFERENT_SSID -> {
                titleText?.setText(R.string.wanko_AD_REPORT_REBOOTING_title)
                firstPanel?.hide()
                secondPanel?.hide()
                thirdPanel?.hide()
                diagnosticsContainer?.hide()
                adImage?.hide()
                progressContainer?.hide()
                estimatedTimeText?.hide()
                progressBar?.hide()
                remainingTimeText?.hide()
                footerContainer?.show()
                // A different network name prompts the user to switch Wi-Fi. The plain rebooting
                // state closes any prompt still open from an earlier different-network state.
                if (state == WanKoVM.AutodiagUiState.AD_REPORT_REBOOTING_DIFFERENT_SSID) {
                    showRebootDialog()
                } else {
                    dialog?.dismiss()
                }
            }

            // Terminal states hand off and then finish the hosting activity, so nothing is
            // rendered afterwards.
            WanKoVM.AutodiagUiState.FINISH_AND_LAUNCH_ATOL_IF_POSSIBLE -> {
                startAtolIfPossible()
                activity?.finish()
            }

            WanKoVM.AutodiagUiState.RESULT_NO_ACCESS -> {
                openScreen("screen_id_wan_ko_report_no_access")
                activity?.finish()
            }
            WanKoVM.AutodiagUiState.RESULT_CORRECTED -> {
                openScreen("screen_id_wan_ko_report_corrected")
                activity?.finish()
            }
            WanKoVM.AutodiagUiState.RESULT_NO_PROBLEMO -> {
                openScreen("screen_id_wan_ko_report_no_problemo")
                activity?.finish()
            }

            else -> {
                titleText?.show()
                firstPanel?.show()
                secondPanel?.show()
                thirdPanel?.show()
                diagnosticsContainer?.hide()
                adImage?.hide()
                progressContainer?.hide()
                estimatedTimeText?.hide()
                progressBar?.hide()
                remainingTimeText?.hide()
                footerContainer?.show()
            }
        }
    }

    private fun showProgressViews() {
        estimatedTimeText?.show()
        progressBar?.show()
        remainingTimeText?.show()
    }

    /**
     * Uses only the title of the first parsed item. When the text parses to nothing or that title
     * is empty, the view is hidden instead of left blank.
     */
    private fun setQuestionText(tv: TextView?, text: String) {
        val list = WanKoUtils.parseInfoDiagMerged(text)
        val text = list.getOrNull(0)?.title
        if (text.isNullOrEmpty()) {
            tv?.hide()
        } else {
            tv?.show()
            tv?.text = text
        }
    }

    /**
     * Integer arithmetic turns elapsed thousandths into whole seconds left. For example, with
     * duration 120 and a countdown of 30000, 30000*120/120000 = 30 seconds elapsed, so 90 is
     * shown.
     */
    private fun onProgressChanged(integer: Int) {
        val leftTime = viewModel.duration - integer * viewModel.duration / (viewModel.duration * 1000)
        remainingTimeText?.text = getString(R.string.wanko_estim_text_time, leftTime.toString())
        progressBar?.progress = integer
    }

    /**
     * Matches only RelativeLayout children, the same test used when click listeners are attached.
     * Other children are left untouched.
     */
    private fun disableUserInputButtons() {
        userInputContainer?.let { container ->
            for (i in 0 until container.childCount) {
                val view = container.getChildAt(i)
                if (view is RelativeLayout) {
                    val btn = view.findViewById<Button>(R.id.wanko_autodiag_ad_button_action)
                    btn.isEnabled = false
                }
            }
        }
    }

    /**
     * Any previous dialog is dismissed first, so only one prompt is ever shown. The dialog cannot
     * be cancelled, so the user must pick: yes opens the system Wi-Fi settings, and no tells the
     * view model to keep waiting for the reboot.
     */
    private fun showRebootDialog() {
        context?.let { ctx ->
            dialog?.dismiss()
            dialog = AlertDialog.Builder(
                ctx,
                CoreApplication.themeDialog
            ).setTitle(R.string.wanko_alert_title)
                .setMessage(R.string.wanko_alert_message)
                .setCancelable(false)
                .setPositiveButton(R.string.wanko_alert_btn_yes) { _, _ ->
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                .setNegativeButton(R.string.wanko_alert_btn_no) { _, _ ->
                    viewModel.startRebootWait()
                }.show()
        }
    }



    private fun setTitleFromText(text: String?) {
        val list = WanKoUtils.parseInfoDiagMerged(text ?: "")
        val firstItemTitle = list.getOrNull(0)?.title
        if (firstItemTitle.isNullOrEmpty()) {
            titleText?.setText(R.string.wanko_autodiag_title_default)
        } else {
            titleText?.text = firstItemTitle
        }
    }

    /**
     * The container is emptied on every call, so re-entering an interactive state replaces its
     * buttons rather than adding to them.
     */
    private fun manageUserInput(userInput: List<String>) {
        userInputContainer?.removeAllViews()
        userInputContainer?.show()
        if (userInput.isEmpty()) {
            // fallback buttons
            val btn1 = inflateInputButton().apply {
                findViewById<Button>(R.id.wanko_autodiag_ad_button_action).text = getString(R.string.wanko_alert_btn_no)
            }
            val btn2 = inflateInputButton().apply {
                findViewById<Button>(R.id.wanko_autodiag_ad_button_action).text = getString(R.string.wanko_alert_btn_yes)
            }
            userInputContainer?.addView(btn1)
            userInputContainer?.addView(btn2)
        } else {
            // Buttons are added in reverse order of the list. For example, ["a","b"] shows "B"
            // first and then "A". Each label has its first letter capitalised; the click listener
            // lowercases it again before sending.
            userInput.reversed().forEach { message ->
                val btn = inflateInputButton().apply {
                    findViewById<Button>(R.id.wanko_autodiag_ad_button_action).text = message.capitalizeFirst()
                }
                userInputContainer?.addView(btn)
            }
        }

        // set click listeners
        userInputContainer?.let { container ->
            for (i in 0 until container.childCount) {
                val child = container.getChildAt(i)
                if (child is RelativeLayout) {
                    val btn = child.findViewById<Button>(R.id.wanko_autodiag_ad_button_action)
                    setSafeClick(btn, UserInputClickListener(btn, this))
                }
            }
        }
    }

    private fun inflateInputButton() = layoutInflater.inflate(R.layout.item_wanko_autodiag_button_action, null, false)

    /**
     * Rows go to one of two containers. Type 1 uses the info layout in diagnosticsContainer, and
     * every other state uses the interactive layout in rebootDiagnosticsContainer. Both containers
     * are cleared each time, so stale rows never remain in the unused one.
     */
    private fun renderDiagnosticIcons(state: WanKoVM.AutodiagUiState?) {
        val infoDiag = viewModel.adMessage?.infoDiag ?: ""
        val diagnosticList = WanKoUtils.parseInfoDiag(infoDiag)
        diagnosticsContainer?.removeAllViews()
        rebootDiagnosticsContainer?.removeAllViews()
        for (diagnostic in diagnosticList) {
            var ctn: ViewGroup? = null
            val v: View
            if (state == WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_1_INFO) {
                ctn = diagnosticsContainer
                v = layoutInflater.inflate(R.layout.item_wanko_autodiag_diag_type1, null, false)
            } else {
                ctn = rebootDiagnosticsContainer
                v = layoutInflater.inflate(R.layout.item_wanko_autodiag_diag_type2_interactif, null, false)
            }

            val icon1 = v.findViewById<ImageView>(R.id.panel_wanko_iv_state_1)
            val icon2 = v.findViewById<ImageView>(R.id.panel_wanko_iv_state_2)

            // Outside type 1 the first icon starts hidden. In every state the second does too.
            // Each icon reappears only if the diagnostic has an icon at that index, so a row with
            // no icons shows just its label.
            if (state != WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_1_INFO) {
                icon1.hide()
            }

            icon2.hide()

            diagnostic.icons?.getOrNull(0)?.let {
                icon1.show()
                bindIcon(icon1, it)
            }

            diagnostic.icons?.getOrNull(1)?.let {
                icon2.show()
                bindIcon(icon2, it)
            }

            v.findViewById<TextView>(R.id.panel_wanko_tv_label).text = diagnostic.title
            ctn?.addView(v)
        }
    }

    /**
     * iconRes is a theme attribute, resolved against the view's context. A colorized icon is
     * tinted with the theme's icon colour, and any other icon has leftover tint cleared. A null
     * iconRes leaves the image as it was.
     */
    private fun bindIcon(img: ImageView, icon: MlbCommInfoDiagIcon) {
        icon.iconRes?.let {
            img.setImageResource(getResourceIdFromAttr(img.context, it))
            if (icon.iconColorized)
                img.setColorFilter(getColorFromAttr(img.context, R.attr.colorIcon))
            else
                img.clearColorFilter()
        }
    }

    /**
     * A missing visual name becomes an empty string before WanKoUtils turns it into a URL.
     */
    private fun loadAdImage() {
        adImage?.let {
            downloadUnsafeImageFromPath(it, WanKoUtils.getDiagImageUrl(viewModel.adMessage?.visuel?:""))
        }
    }

    /**
     * A new client is built on each call. The logging interceptor is added only while a context is
     * attached. Errors thrown while building the call, such as an unparsable URL, are caught and
     * only logged, so the image view keeps whatever it showed before.
     */
    private fun downloadUnsafeImageFromPath(iv: ImageView, path: String) {
        try {
            val client = AbstractManager.trustAllCertificates(OkHttpClient().newBuilder())
            context?.let { ctx ->
                client.interceptors().add(HttpLogInterceptor.Builder(ctx).build())
            }

            val request = Request.Builder().url(path).build()

            // The call is queued asynchronously through the performance-monitoring wrapper, and
            // the result arrives in UnsafeImageCallback off the main thread.
            FirebasePerfOkHttpClient.enqueue(client.build().newCall(request), UnsafeImageCallback(iv))

        } catch (e: Exception) {
            AppLogger.debug(TAG, e.toString())
        }
    }

    /**
     * Styles by the view model's current state rather than a parameter. Type 4 gets the highlight
     * background with 15 dp left and bottom padding. The other interactive types get a transparent
     * background and bottom padding only.
     */
    private fun updateBackgroundAndPadding() {
        progressContainer?.let {
            it.show()
            val padding = UiUtils.dpToPx(it.context, 15)
            when (viewModel.autodiagState.value) {
                WanKoVM.AutodiagUiState.AD_MESSAGE_TYPE_4_INTERRACT -> {
                    it.setBackgroundColor(getColorFromAttr(it.context, R.attr.colorHighlightBackground))
                    it.setPadding(padding, 0, 0, padding)
                }
                else -> {
                    it.setBackgroundColor(ContextCompat.getColor(it.context,android.R.color.transparent))
                    it.setPadding(0, 0, 0, padding)
                }
            }
        }
    }

    /**
     * Answers the box's question with the text of the tapped button (in lower case, as the box
     * words its answers, e.g. "non"), after tracking the tap.
     */
    private class UserInputClickListener(private val button: Button, private val fragment: WanKoAutodiagProcessFragment) : (View) -> Unit {
        /**
         * The label is read at tap time and lowercased. The tap is tracked before the answer is
         * sent.
         */
        override fun invoke(view: View) {
            val input = button.text.toString().lowercase()
            fragment.viewModel.trackButtonClick(input)
            fragment.viewModel.sendUserInput(input)
        }
    }

    /** Decodes the downloaded image and shows it in the view, on the main thread. */
    private class UnsafeImageCallback(private val imageView: ImageView) : Callback {
        /**
         * A failed download is only logged, and the view keeps its previous content.
         */
        override fun onFailure(call: Call, e: IOException) {
            AppLogger.debug(TAG, e.toString())
        }

        /**
         * response.use closes the response after decoding. A missing body or undecodable data
         * yields null, and the view is left unchanged.
         */
        override fun onResponse(call: Call, response: Response) {
            val bitmap = response.use { it.body?.byteStream()?.let { stream -> BitmapFactory.decodeStream(stream) } }
            if (bitmap != null) {
                // Decoding happens on the network thread, so setting the bitmap is posted to the
                // view's thread.
                imageView.post { imageView.setImageBitmap(bitmap) }
            }
        }
    }

    companion object {
        /**
         * Log tag shared by this fragment's download paths.
         */
        private const val TAG = "WanKoAutodiagProcessFragment"
    }
}
