/*
 * Copies the SSID, key and security mode from the fragment arguments into the view model, then
 * reads them back to build Wifi QR text from a string resource and draw it as a bitmap in the
 * layout's image. The arguments must be applied before the QR code is generated, since generation
 * reads only the view model fields.
 */
package com.orange.care.mlb.ui.zenlania.securitykey.qrcode

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.managers2.ResourceIds2
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.orange.care.mlb.ui.zenlania.securitykey.ShareWifiKeyVM
import bindings.ImageScrollBinding

/**
 * [Fragment] to show QR Code to share Wifi security key.
 */
class WifiQrCodeFragment : Fragment() {
    private val viewModel: ShareWifiKeyVM by viewModels()
    private val vm get() = viewModel

    private lateinit var binding: ImageScrollBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageScrollBinding.inflate(inflater, container, false)
        // Must run before generateQrCode, which reads the fields this sets.
        applyArguments()
        generateQrCode()
        return binding.root
    }

    /**
     * Resolves the QR Code security type given the Wifi security mode.
     *
     * @return QR Code security type
     */
    private fun resolveSecurityType(): String {
        // The security mode argument is stored in frequencyFilter by applyArguments.
        val securityMode = vm.frequencyFilter

        return if(securityMode.isNullOrBlank())
            "nopass"
        else if (securityMode.contains("WPA2"))
            // WPA2 is tested before WPA because any "WPA2" text also contains "WPA": "WPA/WPA2"
            // gives "WPA2", and "WPA2 Enterprise" gives "WPA2EAP".
            if (securityMode.contains("Enterprise")) "WPA2EAP"
            else "WPA2"
        else if (securityMode.contains("WPA"))
            "WPA"
        else if (securityMode.contains("WEP"))
            "WEP"
        else
            "nopass"
    }

    /**
     * Escapes the characters that have a special meaning in a Wifi QR Code value.
     */
    private fun escapeQrValue(value: String?): String? =
        value?.replace(Regex("[\\\\;,:\"]"), "\\\\$0")

    /**
     * Applies parameters passed with [Bundle] when building the [Fragment].
     */
    private fun applyArguments() {
        // A missing key leaves the view model field as it was.
        if (arguments != null && requireArguments().containsKey(ARG_SSID)) vm.ssidFilter = requireArguments().getString(
            ARG_SSID
        )
        if (arguments != null && requireArguments().containsKey(ARG_SECURITY_KEY)) vm.securityKeyFilter = requireArguments().getString(
            ARG_SECURITY_KEY
        )
        if (arguments != null && requireArguments().containsKey(ARG_SECURITY_MODE)) vm.frequencyFilter = requireArguments().getString(
            ARG_SECURITY_MODE
        )
    }

    /**
     * Generates the QR Code with Wifi parameters and sets it into [ImageView].
     */
    private fun generateQrCode() {
        val writer = QRCodeWriter()
        val qrText = getString(ResourceIds2.wifi_qr_code_format, escapeQrValue(vm.ssidFilter), resolveSecurityType(), escapeQrValue(vm.securityKeyFilter))
        // The returned matrix's own width and height are used below rather than the requested 512.
        val matrix = writer.encode(qrText, BarcodeFormat.QR_CODE, 512, 512)

        // RGB_565 has no alpha channel, and only black and white pixels are drawn.
        val qrCode = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
        for (x in 0 until matrix.width) {
            for (y in 0 until matrix.height) {
                // A set matrix bit becomes a black pixel; every other bit becomes white.
                qrCode.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }

        binding.image.setImageBitmap(qrCode)
    }

    /**
     * These keys are also used by WifiQrCodeActivity.createIntent to put the extras.
     */
    companion object {
        const val ARG_SSID = "ssid"
        const val ARG_SECURITY_KEY = "securityKey"
        const val ARG_SECURITY_MODE = "securityMode"
    }
}
