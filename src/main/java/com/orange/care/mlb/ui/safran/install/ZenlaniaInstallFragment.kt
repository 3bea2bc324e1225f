/*
 * Drives a multi-screen installation guide inside one fragment. It swaps the content layout for
 * each step and keeps a stack of string step keys in stepStack. Each screen builder renders its
 * layout and, directly or through showStep, calls setStep, which pushes the screen's key and wires
 * the previous and next buttons; both buttons turn keys back into builders through dispatchStep.
 * onResume pops the top key and redisplays it, so the stack, saved in onSaveInstanceState and
 * restored in onCreate, is what survives recreation. A scan screen runs the camera preview and
 * barcode processor once permission is granted, and handleBarcode turns the scanned value into a
 * branch step, an in-app link or the wrong-code screen.
 */
package com.orange.care.mlb.ui.safran.install

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import barcode.BarcodeListener
import com.google.mlkit.vision.barcode.Barcode
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.onSafeClick
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.mlb.ui.safran.mlkit.CameraSourcePreview
import com.orange.care.mlb.ui.safran.mlkit.GraphicOverlay
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.utils.Ob1CoreUIUtils
import com.orange.ob1.utils.Ob1UIUtils
import androidx.core.content.ContextCompat
import app.analytics.LinkProvider
import app.common3.AppLogger
import com.orange.care.mlb.R
import overlay.BarcodeProcessor
import androidx.core.app.ActivityCompat
import zenlania.install.ZenlaniaInstallUtils.bindContentViews
import zenlania.install.ZenlaniaInstallUtils.loadImageWithRetry as loadAnimation
import zenlania.install.ZenlaniaInstallUtils.loadImage
import java.io.IOException
import java.io.Serializable

/**
 * Hosts every step; moving between the listed steps never leaves the fragment and is tracked only
 * in stepStack.
 */
class ZenlaniaInstallFragment : BaseFragment() {

    companion object {
        /**
         * Only the camera permission is checked and requested; hasCameraPermission and
         * requestCameraPermissions both iterate this array.
         */
        private val requiredPermissions = arrayOf(Manifest.permission.CAMERA)

        /**
         * Compares the result of the check against PERMISSION_GRANTED. A null permission throws at
         * the non-null assertion, so callers pass entries of requiredPermissions.
         */
        private fun isPermissionGranted(context: Context, permission: String?): Boolean {
            if (ContextCompat.checkSelfPermission(context, permission!!) == PackageManager.PERMISSION_GRANTED) {
                "Permission granted: $permission"
                return true
            }
            "Permission NOT granted: $permission"
            return false
        }
    }

    /**
     * Set once in onCreate from the elbedexType argument, matched to LB7 ignoring case. Chooses
     * between two sets of image names, texts and, on some screens, layouts.
     */
    private var isLb7: Boolean = false
    /**
     * History of step keys understood by dispatchStep, with the current screen's key on top.
     * setStep pushes the key of each screen it builds, the welcome start button pushes "0", and
     * the wrong-code path pushes "WRONG_QR" itself. Redisplaying a key always pops it first,
     * because its builder pushes it again.
     */
    val stepStack = mutableListOf<String>()
    /**
     * Created lazily by startBarcodeScanning and reused across scan screens. Set back to null when
     * the preview fails to start, so the next scan builds a new one.
     */
    private var barcodeProcessor: BarcodeProcessor? = null
    /**
     * Looked up again each time the scan screen is built; stopped in stopCamera and in onPause.
     */
    private var cameraPreview: CameraSourcePreview? = null
    private var graphicOverlay: GraphicOverlay? = null
    /**
     * Counts camera permission requests. It is saved and restored as permissionTry, so the cap in
     * requestCameraPermissions also holds across recreation.
     */
    private var permissionRetries: Int = 0

    /**
     * Builds the scan screen. The step count and next button are hidden, so the user leaves it
     * through a scan result, the previous button or the message view action.
     */
    private fun processStepQrCode() {
        setContentLayout(R.layout.zenlania_install_qr_scan)
        AnalyticsManager.sendViewItem("digital_home", "scan_qrcode_installation_elbedex6", "installation_elbedex6")
        contentView.findViewById<View>(R.id.indicator_layout_bt_next).visibility = View.GONE
        contentView.findViewById<View>(R.id.indicator_layout_tv_step).visibility = View.GONE

        // Current 0 shows the loader instead of the progress bar. The empty next key would fall to
        // the welcome screen in dispatchStep, but the next button is hidden here.
        setStep(0, 14, "STEP_SCAN_QR", "")

        // Init qr camera
        cameraPreview = contentView.findViewById<CameraSourcePreview?>(R.id.scan_camera_preview)
        graphicOverlay = contentView.findViewById<GraphicOverlay?>(R.id.scan_graphic_overlay)

        // Scanning must start before the preview, because startCameraPreview returns early while
        // barcodeProcessor is null. Without permission only a request is made, and
        // onRequestPermissionsResult or the following onResume rebuilds this screen.
        if (hasCameraPermission()) {
            startBarcodeScanning()
            startCameraPreview()
        } else {
            requestCameraPermissions()
        }

        // Qr error handling
        contentView.findViewById<Ob1MessageView>(R.id.scan_message_view).btAction
            .onSafeClick {
                AnalyticsManager.sendSelectContent(
                    "scan_qrcode_installation_elbedex6",
                    "pb_scanner_qrcode_installation",
                    "scan_qrcode_installation_elbedex6",
                    "pb_scanner_qrcode_installation"
                )
                // processStepNoScan does not touch the camera, so it is stopped here before the
                // layout is replaced.
                stopCamera()
                processStepNoScan()
            }
    }

    /**
     * Returns true only when every entry of requiredPermissions is granted, and stops at the first
     * one that is not.
     */
    private fun hasCameraPermission(): Boolean {
        for (permission in requiredPermissions) {
            if (!isPermissionGranted(requireActivity(), permission)) {
                return false
            }
        }
        return true
    }

    /**
     * graphicOverlay must already have been looked up by processStepQrCode, otherwise the non-null
     * assertion throws. A new BarcodeListener built with this fragment is set on every call, even
     * when the processor is reused.
     */
    private fun startBarcodeScanning() {
        if (barcodeProcessor == null) {
            barcodeProcessor = BarcodeProcessor(requireActivity(), graphicOverlay!!)
        }
        try {
            barcodeProcessor!!.setResultListener(BarcodeListener(requireActivity(), this@ZenlaniaInstallFragment))
        } catch (e: Exception) {
            // Any exception while the listener is attached is shown as a long toast with its
            // message and is not rethrown.
            Toast.makeText(
                requireContext(),
                "Can not create image processor: " + e.message, Toast.LENGTH_LONG
            ).show()
        }
    }

    /** Blocks touches on the screen while a step is rebuilt. */
    private fun setInteractive(interactive: Boolean) {
        val window = activity?.window ?: return
        if (interactive) window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        else window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Stops the preview and the processor if they exist. Both fields keep their objects, so a
     * later scan screen reuses the processor.
     */
    private fun stopCamera() {
        cameraPreview?.stop()
        barcodeProcessor?.stop()
    }


    /**
     * Collects only the permissions not yet granted and requests them together with request code
     * 1.
     */
    private fun requestCameraPermissions() {
        val permissionsToRequest = mutableListOf<String>()
        for (permission in requiredPermissions) {
            if (!(isPermissionGranted(requireActivity(), permission))) {
                permissionsToRequest.add(permission)
            }
        }
        // The guard allows two requests. With permissionRetries at 0 or 1 the request is made and
        // the counter incremented; at 2 the call does nothing and the scan screen stays without a
        // camera.
        if (permissionsToRequest.isNotEmpty() && permissionRetries <= 1) {
            permissionRetries++
            ActivityCompat.requestPermissions(requireActivity(), permissionsToRequest.toTypedArray(), 1)
        }
    }

    /**
     * Entry of the optical branch, key "O_1", reached from a scanned fibre-connection code or from
     * the no-scan list. Its next key "O_2" opens the box chooser in its branch form. Branch steps
     * use current 0 of 14, so only the loader is shown, not a count.
     */
    private fun showOpticalCableStep() {
        showStep(
            0,
            14,
            "O_1",
            "O_2",
            label = R.string.labelOpticalCable,
            labelMsg = R.string.labelMsgOpticalCable,
            imgValue = (if (isLb7) "reglisse_optical_cable_check" else "c23644c212_optical_cable_check")
        )
    }

    /**
     * Entry of the identification branch, key "I_1". Its next keys lead through "I_2" and "I_3" to
     * the completion screen "14".
     */
    private fun showPnpKoStep() {
        showStep(
            0,
            14,
            "I_1",
            "I_2",
            title = R.string.titlePnpKo,
            label = R.string.labelPnpKo,
            labelMsg = R.string.labelMsgPnpKo
        )
    }

    /**
     * Last identification step. Passing contentTypeNext and itemIdNext makes setStep send a
     * select-content event when next is pressed, before it dispatches "14".
     */
    private fun showIdentificationStep() {
        AnalyticsManager.sendViewItem("digital_home", "resolution_identifiant_installation_elbedex6", "installation_elbedex6")
        showStep(
            0,
            14,
            "I_3",
            "14",
            R.string.titleIdentification,
            R.string.labelIdentification,
            R.string.bpLabelIdentification,
            imgValue = (if (isLb7) "reglisse_computer_internet_identification" else "computer_internet_identification"),
            isWarning = false,
            layoutId = R.layout.zenlania_install_identification,
            contentTypeNext = "resolution_identifiant_installation_elbedex6",
            itemIdNext = "resolution_identifiant_suivant_installation"
        )
    }

    private fun showComputerEthernetStep() {
        showStep(
            0,
            14,
            "I_2",
            "I_3",
            label = R.string.labelComputerEthernet,
            imgValue = (if (isLb7) "reglisse_computer_ethernet_connection" else "01174368aa_computer_ethernet_connection")
        )
    }

    private fun showOpticalFiberForPb() {
        processStepOpticalChoice(true)
    }

    private fun showOpticalFiberNotPb() {
        processStepOpticalChoice(false)
    }

    /**
     * Shared socket-count chooser. With forPb true it serves the optical branch and each option
     * leads to an "O_3" connect step; with false it is main-flow key "11" and each option leads to
     * a "12" plug step. Picking an option is the navigation, so the next button is hidden.
     */
    private fun processStepOpticalChoice(forPb: Boolean) {
        setContentLayout(R.layout.zenlania_install_optical_choice)
        val oli1 = contentView.findViewById<Ob1ListItem>(R.id.choice_oli_4_sockets)
        oli1.onSafeClick {
            if (forPb) showFiberBox4ConnectStep() else showFiberBox4PlugStep()
        }
        loadImage(
            requireContext(),
            oli1.ivDrawableLeft,
            if (isLb7) "reglisse_fiber_optic_box_4_sockets" else "fiber_optic_terminal_box_4_sockets"
        )
        val oli2 = contentView.findViewById<Ob1ListItem>(R.id.choice_oli_2_sockets)
        oli2.onSafeClick {
            if (forPb) showFiberBox2ConnectStep() else showFiberBox2PlugStep()
        }
        loadImage(
            requireContext(),
            oli2.ivDrawableLeft,
            if (isLb7) "reglisse_fiber_optic_box_2_sockets" else "fiber_optic_terminal_box_2_sockets"
        )
        val oli3 = contentView.findViewById<Ob1ListItem>(R.id.choice_oli_1_socket)
        oli3.onSafeClick {
            if (forPb) showFiberBox1ConnectStep() else showFiberBox1PlugStep()
        }
        loadImage(
            requireContext(),
            oli3.ivDrawableLeft,
            if (isLb7) "reglisse_fiber_optic_box1_socket" else "fiber_optic_terminal_box_1_socket"
        )
        val oli4 = contentView.findViewById<Ob1ListItem>(R.id.choice_oli_other)
        // Pads the fourth item's left image equally on all four sides with the size returned by
        // getDimensionValuePixelSize.
        Ob1UIUtils.getDimensionValuePixelSize(requireContext(), 8).let {
            oli4.ivDrawableLeft.setPadding(it, it, it, it)
        }
        oli4.onSafeClick {
            // This option has no socket image. In the branch it goes to the done step "O_3D", in
            // the main flow to "12D".
            if (forPb) showFiberBox1DoneStep() else showOpticalFiberStep()
        }
        contentView.findViewById<View>(R.id.indicator_layout_bt_next).visibility = View.GONE

        // Example: forPb false gives a bar at 9 of 12, the text "9/12" and key "11". forPb true
        // gives current 0, so only the loader shows, with key "O_2". The next key "12A" is set but
        // cannot be reached while the next button is hidden.
        setStep(
            if (forPb) 0 else 9,
            12,
            if (forPb) "O_2" else "11",
            "12A"
        )
    }

    /**
     * All three connect steps (4, 2 and 1 socket) continue to "O_4", the optical connection check.
     */
    private fun showFiberBox4ConnectStep() {
        showStep(
            0,
            14,
            "O_3A",
            "O_4",
            title = R.string.titleOpticalBox4,
            bpLabel1 = R.string.bpLabel1OpticalBox4,
            bpLabel2 = R.string.bpLabel2OpticalBox4,
            imgValue = (if (isLb7) "reglisse_fiber_optic_box_4_sockets_plug" else "fiber_optic_terminal_box_4_sockets_plug")
        )
    }

    private fun showFiberBox2ConnectStep() {
        showStep(
            0,
            14,
            "O_3B",
            "O_4",
            title = R.string.titleOpticalBox2,
            bpLabel1 = R.string.bpLabel1OpticalBox2,
            bpLabel2 = R.string.bpLabel2OpticalBox2,
            imgValue = (if (isLb7) "reglisse_fiber_optic_box_2_sockets_plug" else "fiber_optic_terminal_box_2_sockets_plug")
        )
    }

    /**
     * For isLb7 the image also follows the dark theme; the other set has a single image. The same
     * choice is repeated in showFiberBox1PlugStep.
     */
    private fun showFiberBox1ConnectStep() {
        val img = if (isLb7) {
            if (Ob1CoreUIUtils.isThemeDark(requireContext())) {
                "reglisse_fiber_optic_box_1_socket_plug_dark"
            } else {
                "reglisse_fiber_optic_box_1_socket_plug"
            }
        } else {
            "fiber_optic_terminal_box_1_socket_plug"
        }
        showStep(
            0,
            14,
            "O_3C",
            "O_4",
            title = R.string.titleOpticalBox1,
            imgValue = img
        )
    }

    /**
     * Reached from the chooser's last option in the branch. It goes straight to completion "14"
     * instead of "O_4".
     */
    private fun showFiberBox1DoneStep() {
        showStep(
            0,
            14,
            "O_3D",
            "14",
            title = R.string.titleOpticalBox1Done,
            bpLabel1 = R.string.bpLabel1OpticalBox1Done,
            bpLabel2 = R.string.bpLabel2OpticalBox1Done,
            labelMsg = R.string.labelMsgOpticalBox1Done
        )
    }

    private fun showOpticalConnectionStep() {
        AnalyticsManager.sendViewItem("digital_home", "resolution_branchement_optique_installation_elbedex6", "installation_elbedex6")
        showStep(
            0,
            14,
            "O_4",
            "14",
            bpLabel1 = R.string.bpLabel1OpticalConnection,
            bpLabel2 = R.string.bpLabel2OpticalConnection,
            labelMsg = R.string.labelMsgOpticalConnection,
            isWarning = false,
            layoutId = R.layout.zenlania_install_optical_connection,
            contentTypeNext = "resolution_branchement_optique_installation_elbedex6",
            itemIdNext = "resolution_branchement_optique_suivan_installation"
        )
    }

    /**
     * Does nothing until startBarcodeScanning has created the processor. cameraPreview must have
     * been found by processStepQrCode, or the assertion throws.
     */
    private fun startCameraPreview() {
        if (barcodeProcessor == null) {
            return
        }
        try {
            cameraPreview!!.start(barcodeProcessor!!, graphicOverlay)
        } catch (e: IOException) {
            // When start throws an IOException, the processor is stopped and dropped so the next
            // startBarcodeScanning call creates a fresh one; no message is shown.
            barcodeProcessor!!.stop()
            barcodeProcessor = null
        }
    }

    /**
     * Routes one scan result. Only values starting with the expected link prefix are accepted: two
     * path fragments open the optical or the identification branch. Any other value under the
     * prefix has the prefix stripped and is opened as an in-app link, which leaves stepStack
     * unchanged. The camera is stopped after every branch, so one scan handles one code.
     */
    fun handleBarcode(barcode: Barcode) {
        AppLogger.verbose("ZenlaniaInstallFragment", "processing barcode : " + barcode.rawValue)

        // A barcode without a raw value becomes an empty string and so is treated as a wrong code.
        val codeLink = barcode.rawValue ?: ""

        if (codeLink.startsWith("https://customer-area.example/")) {
            if (codeLink.contains("elbedex/installation/branchement-fibre")) {
                // The key is pushed by setStep inside the step shown.
                showOpticalCableStep()
            } else if (codeLink.contains("elbedex/installation/pnp-ko")) {
                showPnpKoStep()
            } else {
                // process as deeplink
                val link = codeLink.removePrefix("https://customer-area.example/")
                AppLogger.verbose("ZenlaniaInstallFragment", "route to link : $link")
                LinkProvider(InAppRouter.buildLink(link)).launchWithAnalyticsDefaults(requireContext())
            }
        } else {
            // Pushed before processStepWrongQr, whose own guard then finds it on top and adds no
            // second copy. The wrong-code back handler relies on exactly one copy sitting above
            // the scan key.
            stepStack.add("WRONG_QR")
            processStepWrongQr()
        }
        stopCamera()
    }

    /**
     * Main step 2 of 12; isLb7 changes the layout as well as the image.
     */
    private fun showFiberBoxFrontStep() {
        showStep(
            2,
            12,
            "2",
            "3",
            label = R.string.labelFiberBoxFront,
            labelMsg = R.string.labelMsgFiberBoxFront,
            imgValue = (if (isLb7) "reglisse_fiber_optic_box_front" else "fiber_optic_terminal_box_front"),
            layoutId = (if (isLb7) R.layout.zenlania_install_step else R.layout.zenlania_install_optical_connection)
        )
    }

    /**
     * The main-flow plug steps "12A" to "12D" all show 10 of 12 and continue to the power-on step
     * "13".
     */
    private fun showFiberBox1PlugStep() {

        val img = if (isLb7) {
            if (Ob1CoreUIUtils.isThemeDark(requireContext())) {
                "reglisse_fiber_optic_box_1_socket_plug_dark"
            } else {
                "reglisse_fiber_optic_box_1_socket_plug"
            }
        } else {
            "fiber_optic_terminal_box_1_socket_plug"
        }

        showStep(
            10,
            12,
            "12C",
            "13",
            label = R.string.labelBox1Plug,
            imgValue = img
        )
    }

    private fun showFiberBox2PlugStep() {
        showStep(
            10,
            12,
            "12B",
            "13",
            title = R.string.titleBox2Plug,
            bpLabel1 = R.string.bpLabel1Box2Plug,
            bpLabel2 = R.string.bpLabel2Box2Plug,
            imgValue = (if (isLb7) "reglisse_fiber_optic_box_2_sockets_plug" else "fiber_optic_terminal_box_2_sockets_plug")
        )
    }

    private fun showFiberBox4PlugStep() {
        showStep(
            10,
            12,
            "12A",
            "13",
            title = R.string.titleBox4Plug,
            bpLabel1 = R.string.bpLabel1Box4Plug,
            bpLabel2 = R.string.bpLabel2Box4Plug,
            imgValue = (if (isLb7) "reglisse_fiber_optic_box_4_sockets_plug" else "fiber_optic_terminal_box_4_sockets_plug")
        )
    }

    /**
     * Reached from the chooser's last option in the main flow, at the same position, 10 of 12, as
     * the socket plug steps.
     */
    private fun showOpticalFiberStep() {
        showStep(
            10,
            12,
            "12D",
            "13",
            label = R.string.labelOpticalFiber,
            imgValue = (if (isLb7) "reglisse_fiber_optical" else "fiber_optical"),
            isWarning = false,
            layoutId = R.layout.zenlania_install_step
        )
    }

    /**
     * Main step 3 continues to key "6"; dispatchStep has no keys "4" or "5".
     */
    private fun showVerticalStep() {
        showStep(
            3,
            12,
            "3",
            "6",
            label = (if (isLb7) R.string.labelVerticalLb7 else R.string.labelVertical),
            imgValue = (if (isLb7) "reglisse_front_vertical" else "7746b27bc6_front_welcome"),
            isWarning = false,
            layoutId = R.layout.zenlania_install_step
        )
    }

    private fun showFiberStopperStep() {
        showStep(
            6,
            12,
            "8",
            "9",
            label = R.string.labelFiberStopper,
            imgValue = (if (isLb7) "reglisse_fiber_stopper_step3" else "38b47c025c_fiber_phone_stopper_unplug")
        )
    }

    private fun showElectricalConnectionStep() {
        showStep(
            4,
            12,
            "6",
            "7",
            label = R.string.labelElectrical,
            imgValue = (if (isLb7) "reglisse_electrical_connection" else "74634063aa_electrical_connection")
        )
    }

    /**
     * Error screen for a code outside the expected prefix. It does not call setStep, so no
     * progress indicator is updated and this method manages its key itself.
     */
    private fun processStepWrongQr() {
        stopCamera()
        // The guard matters when onResume redisplays this screen: onResume has just popped
        // "WRONG_QR", so the key is pushed back. When called from handleBarcode, the key is
        // already on top.
        if (stepStack.lastOrNull() != "WRONG_QR") stepStack.add("WRONG_QR")

        setContentLayout(R.layout.zenlania_install_feedback)
        requireView().findViewById<Ob1FeedbackView>(R.id.generic_error_fv_feeback)
            .apply {
                setStatus(Ob1FeedbackView.FeedbackStatus.WARNING)
                tvTitle.setText(R.string.titleWrongQr)
                tvSimpleDescription.setText(R.string.descriptionWrongQr)
                btDefault.visibility = View.VISIBLE
                btDefault.setText(R.string.buttonWrongQr)
            }
            .btDefault
            .onSafeClick {
                // Pops "WRONG_QR" and the scan key beneath it, then pops and redisplays the step
                // before the scan. With stack [... , "13", "STEP_SCAN_QR", "WRONG_QR"], this shows
                // "13" again. With no step before the scan, the welcome screen shows.
                stepStack.removeLast()
                stepStack.removeLastOrNull()
                // The popped key is dispatched, and its builder pushes it again through setStep,
                // so the stack ends as [..., "13"].
                dispatchStep(stepStack.removeLastOrNull() ?: "0")
            }
        setInteractive(true)
    }

    private fun showPhoneConnectionStep() {
        showStep(
            5,
            12,
            "7",
            "8",
            R.string.titlePhone,
            label = R.string.labelPhone,
            labelMsg = R.string.labelMsgPhone,
            imgValue = (if (isLb7) "reglisse_phone_connection" else "276c83177d_phone_connection"),
            titleNext = R.string.titleNextPhone
        )
    }

    private fun showOpticalCapRemoveStep() {
        showStep(
            7,
            12,
            "9",
            "10",
            label = R.string.labelCapRemove,
            labelMsg = R.string.labelMsgCapRemove,
            imgValue = (if (isLb7) "reglisse_optical_cable_cap_remove" else "optical_cable_cap_remove"),
            isWarning = false,
            layoutId = R.layout.zenlania_install_step
        )
    }

    private fun showOpticalCablePlugStep() {
        showStep(
            8,
            12,
            "10",
            "11",
            label = R.string.labelOpticalCablePlug,
            labelMsg = R.string.labelMsgOpticalCablePlug,
            imgValue = (if (isLb7) "reglisse_optical_cable_plug" else "819406811c_optical_cable_plug")
        )
    }

    /**
     * Main step 11 of 12. imgAnim is passed to bindContentViews along with the still image.
     */
    private fun showPowerOnStep() {
        showStep(
            11,
            12,
            "13",
            "14",
            label = R.string.labelPowerOn,
            imgValue = (if (isLb7) "reglisse_power_on" else "5d3b01de16_power_on"),
            imgAnim = (if (isLb7) "reglisse_power_on_anim" else "41f8c5dd91_power_on_anim"),
            isWarning = false,
            layoutId = R.layout.zenlania_install_step
        )
    }

    /**
     * Completion crossroads with key "14", reached from the main flow and from both branches. Its
     * items either finish the installation or reopen the scan screen; the next button is hidden.
     */
    private fun processStep14() {
        setContentLayout(R.layout.zenlania_install_complete)
        AnalyticsManager.sendViewItem("digital_home", "carrefour_fin_installation_elbedex6", "installation_elbedex6")

        val oli1 = contentView.findViewById<Ob1ListItem>(R.id.complete_oli_finish)
        oli1.onSafeClick {
            AnalyticsManager.sendSelectContent(
                "carrefour_fin_installation_elbedex6",
                "terminer_installation",
                "carrefour_fin_installation_elbedex6",
                "terminer_installation"
            )
            processStepDone()
        }
        loadImage(
            requireContext(),
            oli1.ivDrawableLeft,
            if (isLb7) "reglisse_front_installation_complete" else "6e4a7acd0f_front_installation_complete"
        )
        val oli2 = contentView.findViewById<Ob1ListItem>(R.id.complete_oli_scan)
        val oli3 = contentView.findViewById<Ob1ListItem>(R.id.complete_oli_error)
        oli2.onSafeClick {
            AnalyticsManager.sendSelectContent(
                "carrefour_fin_installation_elbedex6",
                "scanner_qrcode",
                "carrefour_fin_installation_elbedex6",
                "scanner_qrcode"
            )
            processStepQrCode()
        }
        loadImage(
            context,
            oli2.ivDrawableLeft,
            if (isLb7) "reglisse_front_installation_optical_error" else "7347739992_front_installation_optical_error"
        )
        loadAnimation(
            context,
            oli3.ivDrawableLeft,
            if (isLb7) "reglisse_front_installation_xxx_error_anim" else "2aafe7a86b_front_installation_xxx_error_anim",
            500
        )

        // update title for lb7
        oli2.setTitle(getString(if (isLb7) R.string.titleOpticalErrorLb7 else R.string.titleOpticalError))
        oli3.setTitle(getString(if (isLb7) R.string.titleOpticalErrorLb7 else R.string.titleOpticalError))

        contentView.findViewById<View>(R.id.indicator_layout_bt_next).visibility = View.GONE
        // Current 0 of 14 shows only the loader, and the empty next key is never used while next
        // is hidden.
        setStep(0, 14, "14", "")
    }

    /**
     * Success screen. It does not call setStep, so its key is not pushed and the top of stepStack
     * stays on the screen that opened it. Its button finishes the activity.
     */
    private fun processStepDone() {
        setContentLayout(R.layout.zenlania_install_feedback)
        AnalyticsManager.sendViewItem("digital_home", "fin_installation_elbedex6", "installation_elbedex6")

        requireView().findViewById<Ob1FeedbackView>(R.id.generic_error_fv_feeback)
            .apply {
                setStatus(Ob1FeedbackView.FeedbackStatus.SUCCESS)
                tvTitle.setText(R.string.titleDone)
                tvSimpleDescription.setText(R.string.descriptionDone)
                btDefault.visibility = View.VISIBLE
                btDefault.setText(R.string.buttonDone)
            }
            .btDefault
            .onSafeClick {
                AnalyticsManager.sendSelectContent(
                    "fin_installation_elbedex6",
                    "fermer_installation",
                    "fin_installation_elbedex6",
                    "fermer_installation"
                )
                requireActivity().finish()
            }
        setInteractive(true)
    }

    /**
     * Fallback list for when no code can be scanned. The optical item opens "O_1", the
     * identification item opens "I_1", and the third item goes straight to the success screen.
     */
    private fun processStepNoScan() {
        // Show no_scan step
        setContentLayout(R.layout.zenlania_install_no_scan)

        val oli1 = contentView.findViewById<Ob1ListItem>(R.id.noscan_oli_optical)
        val oli1Anim = contentView.findViewById<Ob1ListItem>(R.id.noscan_oli_optical_anim)
        oli1.onSafeClick {
            showOpticalCableStep()
        }
        loadImage(
            context,
            oli1.ivDrawableLeft,
            if (isLb7) "reglisse_front_installation_optical_error" else "7347739992_front_installation_optical_error"
        )
        loadAnimation(
            context,
            oli1Anim.ivDrawableLeft,
            if (isLb7) "reglisse_front_installation_xxx_error_anim" else "2aafe7a86b_front_installation_xxx_error_anim",
            500
        )
        val oli2 = contentView.findViewById<Ob1ListItem>(R.id.noscan_oli_ident)
        val oli2Anim = contentView.findViewById<Ob1ListItem>(R.id.noscan_oli_ident_anim)
        oli2.onSafeClick {
            showPnpKoStep()
        }
        loadImage(
            context,
            oli2.ivDrawableLeft,
            if (isLb7) "reglisse_front_installation_ident_error" else "b455cc69ed_front_installation_ident_error"
        )
        loadAnimation(
            context,
            oli2Anim.ivDrawableLeft,
            if (isLb7) "reglisse_front_installation_xxx_error_anim" else "2aafe7a86b_front_installation_xxx_error_anim",
            500
        )
        val oli3 = contentView.findViewById<Ob1ListItem>(R.id.noscan_oli_complete)
        oli3.onSafeClick {
            processStepDone()
        }
        loadImage(
            context,
            oli3.ivDrawableLeft,
            if (isLb7) "reglisse_front_installation_complete" else "6e4a7acd0f_front_installation_complete"
        )
        contentView.findViewById<View>(R.id.indicator_layout_tv_step).visibility = View.GONE
        contentView.findViewById<View>(R.id.indicator_layout_bt_next).visibility = View.GONE

        // Pushes "STEP_NOSCAN" on top of the scan key, so the previous button returns to the scan
        // screen.
        setStep(0, 14, "STEP_NOSCAN", "")
    }

    /**
     * Welcome screen. It empties stepStack and pushes nothing, so an onResume on this screen finds
     * the stack empty and rebuilds it through the else branch.
     */
    private fun processStep0() {
        stepStack.clear()

        // Show welcome screen
        setContentLayout(R.layout.zenlania_install_welcome)

        // Show front view image
        contentView.findViewById<TextView>(R.id.welcome_tv_title).apply {
            text = if (isLb7) getString(R.string.titleWelcomeLb7) else getString(R.string.titleWelcome)
        }
        loadStepImage(
            R.id.welcome_iv_image,
            if (isLb7) "reglisse_front_accueil" else "7566f2e4f3_front_left",
            R.id.step_pb_loading
        )

        // sending analytics
        AnalyticsManager.sendViewItem(
            "digital_home",
            "accueil_installation_elbedex6",
            "installation_elbedex6",
        )

        // Start installation
        val btStart = contentView.findViewById<Button>(R.id.welcome_bt_start)
        btStart.onSafeClick {
            AnalyticsManager.sendSelectContent(
                "accueil_installation_elbedex6",
                "demarrer_installation",
                "accueil_installation_elbedex6",
                "demarrer_installation"
            )
            // Pushes "0" before showPackStep pushes "1". The stack becomes ["0", "1"], its first
            // and last keys differ, and the previous button on the pack screen leads back here.
            stepStack.add("0")
            showPackStep()
        }
    }

    /**
     * Shared final call of every step builder except welcome, wrong-code and done. It sets the
     * progress display, pushes currentAction and attaches click handlers to the layout's previous
     * and next buttons. nextAction is dispatched directly and not pushed, because the next screen
     * pushes its own key.
     */
    private fun setStep(
        current: Int,
        max: Int,
        currentAction: String,
        nextAction: String,
        contentTypeNext: String? = null,
        itemIdNext: String? = null,
        cleanStackToStepForPrevious: String? = null
    ) {
        val progressLoader = contentView.findViewById<View>(R.id.indicator_layout_loader)
        val progressBar = contentView.findViewById<ProgressBar>(R.id.indicator_layout_progress)
        val progressText = contentView.findViewById<TextView>(R.id.indicator_layout_tv_step)

        // Current 0 marks steps outside the numbered main flow: the loader replaces both the bar
        // and the count text.
        if (current == 0) {
            progressLoader.visibility = View.VISIBLE
            progressBar.visibility = View.INVISIBLE
            progressText.visibility = View.INVISIBLE
        } else {
            progressLoader.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            progressText.visibility = View.VISIBLE
        }

        // Example: setStep(4, 12, ...) fills the bar to 4 of 12 and shows "4/12".
        progressBar.max = max
        progressBar.progress = current
        progressText.text = "$current/$max"


        // Set back action to current step
        stepStack.add(currentAction)
        // Previous is hidden when the pushed key equals the bottom key. That happens with a
        // one-key stack after InitialStep or onResume, or when the first key is repeated further
        // up.
        if (stepStack.first() == stepStack.last()) {
            contentView.findViewById<View>(R.id.indicator_layout_bt_previous).visibility = View.INVISIBLE
        } else {
            contentView.findViewById<View>(R.id.indicator_layout_bt_previous).run {
                onSafeClick {
                    // Drops the current key, optionally trims down to cleanStackToStepForPrevious,
                    // then pops the key below and dispatches it so its builder pushes it again.
                    // Example: ["0", "1", "2"] becomes ["0"], and the pack screen is shown with
                    // ["0", "1"] once more.
                    stepStack.removeLast()

                    // clean stack if needed
                    cleanStackToStepForPrevious?.run {
                        // Pops until the top equals the target key or the bottom key, so this loop
                        // never empties the stack. If the target is absent from the stack, it
                        // stops at the bottom key.
                        while (stepStack.last() != cleanStackToStepForPrevious &&
                            stepStack.last() != stepStack.first()
                        ) {
                            stepStack.removeLast()
                        }
                    }
                    AppLogger.verbose("ZenlaniaInstallFragment", "processing back action : " + stepStack.last())

                    // call method for previous step
                    stopCamera()

                    dispatchStep(stepStack.removeLast())
                }
            }
        }

        // Go to next
        contentView.findViewById<View>(R.id.indicator_layout_bt_next).run {
            // Analytics are sent only when contentTypeNext was given; itemIdNext is passed as it
            // is, even when null.
            onSafeClick {
                contentTypeNext?.run {
                    AnalyticsManager.sendSelectContent(
                        contentTypeNext, itemIdNext,
                        contentTypeNext, itemIdNext
                    )
                }

                AppLogger.verbose("ZenlaniaInstallFragment", "processing next action : $nextAction")

                stopCamera()
                // The camera is stopped before every forward move, and only the scan screen starts
                // it.
                dispatchStep(nextAction)
            }
        }
    }

    /**
     * Loads a named image into the ImageView with the first id and passes the ProgressBar with the
     * other id to loadImage alongside it.
     */
    private fun loadStepImage(imgResId: Int, imgValue: String, patienceResId: Int) {
        loadImage(
            context,
            contentView.findViewById<ImageView>(imgResId),
            imgValue,
            contentView.findViewById<ProgressBar>(patienceResId)
        )
    }

    /**
     * Maps a step key to its screen builder. Any key not listed, including the empty next keys of
     * the scan, no-scan and completion screens, falls back to the welcome screen, which clears
     * stepStack.
     */
    private fun dispatchStep(methodRef: String) {
        when (methodRef) {
            "STEP_SCAN_QR" -> processStepQrCode()
            "WRONG_QR" -> processStepWrongQr()
            "STEP_NOSCAN" -> processStepNoScan()

            "0" -> processStep0()
            "1" -> showPackStep()
            "2" -> showFiberBoxFrontStep()
            "3" -> showVerticalStep()
            "I_1" -> showPnpKoStep()
            "I_2" -> showComputerEthernetStep()
            "I_3" -> showIdentificationStep()
            "O_1" -> showOpticalCableStep()
            "O_2" -> showOpticalFiberForPb()
            "O_4" -> showOpticalConnectionStep()

            "6" -> showElectricalConnectionStep()
            "7" -> showPhoneConnectionStep()
            "8" -> showFiberStopperStep()
            "9" -> showOpticalCapRemoveStep()
            "10" -> showOpticalCablePlugStep()
            "11" -> showOpticalFiberNotPb()
            "12A" -> showFiberBox4PlugStep()
            "12B" -> showFiberBox2PlugStep()
            "12C" -> showFiberBox1PlugStep()
            "12D" -> showOpticalFiberStep()
            "13" -> showPowerOnStep()
            "14" -> processStep14()
            "DONE" -> processStepDone()

            "O_3A" -> showFiberBox4ConnectStep()
            "O_3B" -> showFiberBox2ConnectStep()
            "O_3C" -> showFiberBox1ConnectStep()
            "O_3D" -> showFiberBox1DoneStep()

            else -> processStep0()
        }
    }

    /**
     * Prepares stepStack before super.onCreate. An InitialStep argument replaces the stack with
     * that single key, and a saved state then replaces it again with the stored list. The first
     * screen is built later, in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment has no arguments bundle.
        requireArguments().getString("InitialStep").let {
            it?.run { stepStack.clear(); stepStack.add(it) }
        }

        requireArguments().getString("elbedexType").let {
            // String?.equals with ignoreCase returns false for a missing argument, so isLb7 then
            // stays false.
            isLb7 = it.equals("LB7", true)
        }

        // Restore all screen
        savedInstanceState?.run {
            stepStack.clear()
            // Restores the list written under stepTrain; permissionTry defaults to 0 when it is
            // absent.
            stepStack.addAll(getSerializable("stepTrain") as MutableList<String>)
            permissionRetries = savedInstanceState.getInt("permissionTry", 0)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The processor is stopped here and in stopCamera; onPause stops only the preview.
     */
    override fun onDestroy() {
        super.onDestroy()
        barcodeProcessor?.stop()
    }

    override fun onPause() {
        super.onPause()
        cameraPreview?.stop()
    }

    /**
     * Any result re-checks permission. If granted while resumed, the scan screen is rebuilt here;
     * otherwise the following onResume rebuilds it.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (hasCameraPermission() && isResumed) {
            processStepQrCode()
        } else {
            AppLogger.verbose("ZenlaniaInstallFragment", "permission refused for demand")
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
    
    /**
     * Rebuilds the top screen on every resume: the top key is popped and dispatched, and the
     * builder pushes it back. Example: InitialStep "O_1" gives ["O_1"], which becomes empty and
     * then ["O_1"] again, with previous hidden. Touches are blocked while the layout is rebuilt.
     */
    override fun onResume() {
        setInteractive(false)
        if (stepStack.isNotEmpty())
            dispatchStep(stepStack.removeLast())
        else
            processStep0()

        setInteractive(true)
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // mutableListOf yields a java.util.ArrayList, which is Serializable, so this cast
        // succeeds.
        outState.putSerializable("stepTrain", stepStack as Serializable)
        outState.putInt("permissionTry", permissionRetries)
        super.onSaveInstanceState(outState)
    }

    /**
     * Main step 1 of 12, reached from the welcome start button; it continues to "2".
     */
    private fun showPackStep() {
        setContentLayout(R.layout.zenlania_install_pack)
        val img = if (isLb7) {
            if (Ob1CoreUIUtils.isThemeDark(requireContext())) {
                "reglisse_pack_d"
            } else {
                "reglisse_pack"
            }
        } else {
            "8e0715e747_pack"
        }
        loadStepImage(R.id.pack_iv_image, img, R.id.step_pb_loading)

        // For isLb7 the header is hidden and the three texts are replaced with their LB7 strings;
        // otherwise the layout's own texts stay.
        if (isLb7) {
            contentView.findViewById<View>(R.id.pack_header).visibility = View.GONE
            contentView.findViewById<TextView>(R.id.pack_tv_first).let {
                it.text = getString(R.string.textPackFirstLb7)
            }
            contentView.findViewById<TextView>(R.id.pack_tv_second).let {
                it.text = getString(R.string.textPackSecondLb7)
            }
            contentView.findViewById<TextView>(R.id.pack_tv_third).let {
                it.text = getString(R.string.textPackThirdLb7)
            }
        }

        setStep(1, 12, "1", "2")
    }

    /**
     * Common builder for text-and-image steps. It sets the layout, hands every optional value to
     * bindContentViews and then calls setStep. layoutId must not be null, or the assertion throws;
     * its default is the optical connection layout.
     */
    private fun showStep(
        current: Int,
        max: Int,
        currentStep: String,
        nextStep: String,
        title: Int? = null,
        label: Int? = null,
        bpLabel1: Int? = null,
        bpLabel2: Int? = null,
        labelMsg: Int? = null,
        imgValue: String? = null,
        imgAnim: String? = null,
        isWarning: Boolean? = false,
        layoutId: Int? = R.layout.zenlania_install_optical_connection,
        contentTypeNext: String? = null,
        itemIdNext: String? = null,
        clearStackToStepForBack: String? = null,
        titleNext: Int? = null
    ) {
        setContentLayout(layoutId!!)

        bindContentViews(
            requireContext(),
            contentView,
            title,
            label,
            bpLabel1,
            bpLabel2,
            labelMsg,
            imgValue,
            imgAnim,
            isWarning,
            titleNext
        )

        // clearStackToStepForBack becomes setStep's cleanStackToStepForPrevious, which only the
        // previous button uses.
        setStep(current, max, currentStep, nextStep, contentTypeNext, itemIdNext, clearStackToStepForBack)
    }
}
