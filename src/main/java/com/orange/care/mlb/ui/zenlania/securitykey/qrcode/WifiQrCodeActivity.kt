package com.orange.care.mlb.ui.zenlania.securitykey.qrcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.managers2.ResourceIds2
import com.orange.care.core.ui.SinglePaneActivity

/**
 * [Activity] to display QR Code to share Wifi security key.
 */
class WifiQrCodeActivity : SinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(ResourceIds2.wifi_qr_code_title)
    }

    /**
     * Brightness is raised on every resume so the code stays easy to scan after returning to the
     * screen; it applies only to this window.
     */
    override fun onResume() {
        super.onResume()
        val attributes = window.attributes
        // 1f is the top of the 0..1 screenBrightness range, meaning full brightness.
        attributes.screenBrightness = 1f
        window.attributes = attributes
    }

    override fun onCreatePane(): Fragment {
        return WifiQrCodeFragment()
    }

    companion object {
        /**
         * Creates an [WifiQrCodeActivity] [Intent].
         *
         * @param ssid Wifi SSID
         * @param securityKey Wifi key
         * @param securityMode Wifi security mode
         *
         * @return new [Intent]
         */
        @JvmStatic
        fun createIntent(context: Context?, ssid: String?, securityKey: String?, securityMode: String?): Intent {
            // The fragment reads these extras through its arguments, so the keys must match the
            // ones it checks in applyArguments.
            return Intent(context, WifiQrCodeActivity::class.java).apply {
                putExtra(WifiQrCodeFragment.ARG_SSID, ssid)
                putExtra(WifiQrCodeFragment.ARG_SECURITY_KEY, securityKey)
                putExtra(WifiQrCodeFragment.ARG_SECURITY_MODE, securityMode)
            }
        }
    }
}
