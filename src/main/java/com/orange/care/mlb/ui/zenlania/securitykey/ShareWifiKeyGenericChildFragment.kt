/*
 * Shows one Wi-Fi network's name and security key in a button panel, with three actions: copy the
 * key to the clipboard, start the activity returned by intentWifiConfig, or share the name and key
 * as plain text. Callers must set wifiParameters, keyIndex and cid before the view is created,
 * because bindContent reads them only once, from onCreateView. Each button first sends a
 * select-content analytics event and then runs its action. Copy and share read the name and key
 * back from the bound text views, not from wifiParameters.
 */
package com.orange.care.mlb.ui.zenlania.securitykey

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.managers2.ColorRes
import app.managers2.LayoutIds
import app.managers2.ResourceIds2
import ui.SnackbarHelper
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.mlb.model.WifiParametersStandard
import bindings.ButtonPanelBinding
import app.core.resources.SpeedTestHolder as UiContextHolder

class ShareWifiKeyGenericChildFragment : Fragment() {
    /**
     * If this is null, both texts are set to null and the description formats its missing values
     * as null.
     */
    var wifiParameters: WifiParametersStandard? = null
    /**
     * Appended to the analytics item id; for example, index 2 gives cle_securite_wifi_elbedex_2.
     */
    var keyIndex = 0

    lateinit var viewBinding: ButtonPanelBinding

    /**
     * Contract id passed with every analytics event this fragment sends.
     */
    var cid: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = ButtonPanelBinding.inflate(inflater, container, false)
        bindContent()
        return viewBinding.root
    }

    private fun bindContent() {
        viewBinding.bodyText.text = wifiParameters?.ssid
        // The same description goes on both views, so either one announces both the network name
        // and the key.
        val desc = getString(ResourceIds2.shareWifiKeyContentDescription, wifiParameters?.ssid,wifiParameters?.securityKey)
        viewBinding.titleText.text = wifiParameters?.securityKey
        viewBinding.bodyText.contentDescription = desc
        viewBinding.titleText.contentDescription = desc
        with(viewBinding) {
            primaryButton.setOnClickListener {
                AnalyticsManager.sendSelectContent(
                    analyticsNameOf(),
                    "copier_cle_securite_wifi_elbedex",
                    "cle_securite_wifi_elbedex_$keyIndex",
                    "copier_cle_securite_wifi_elbedex", cid = cid)
                copyKeyToClipboard()
            }
            secondaryButton.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    analyticsNameOf(),
                    "generer_qrcode_cle_securite_wifi_elbedex",
                    "cle_securite_wifi_elbedex_$keyIndex",
                    "generer_qrcode_cle_securite_wifi_elbedex", cid = cid)
                // The security mode passed is securityMode's current value, or null if the
                // parameters or the mode are missing.
                startActivity(UiContextHolder.uiContext?.intentWifiConfig(requireContext()
                                    , wifiParameters?.ssid
                                    , wifiParameters?.securityKey
                                    , wifiParameters?.securityMode?.current))
            }
            tertiaryButton.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    analyticsNameOf(),
                    "partager_lien_cle_securite_wifi_elbedex",
                    "cle_securite_wifi_elbedex_$keyIndex",
                    "partager_lien_cle_securite_wifi_elbedex", cid = cid)
                shareWifiKey()
            }
        }
    }

    private fun analyticsNameOf(): String {
        // The frequency is joined as text, so a frequency whose string form is 5 gives
        // cle_securite_wifi_5_elbedex, and a null one gives cle_securite_wifi_null_elbedex.
        return "cle_securite_wifi_" + wifiParameters?.frequency + "_elbedex"
    }

    private fun copyKeyToClipboard() {
        val myClipboard =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied value is the displayed titleText, which bindContent filled from securityKey.
        myClipboard.setPrimaryClip(
            ClipData.newPlainText(
                "wifi_key", viewBinding.titleText.text
            )
        )
        val activity: Activity? = activity
        // The confirmation snackbar appears only while the fragment is attached to an activity,
        // and it is anchored to that activity's snackbarAnchor view.
        if (activity != null) {
            SnackbarHelper.showSnackbar(
                ResourceIds2.shareWifiKeyCopied, viewBinding.root, activity.findViewById(LayoutIds.snackbarAnchor),
                -1, snackBackgroundColor = ColorRes.snackbarBackground
            )
        }
    }

    private fun shareWifiKey() {

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            // The share text puts the displayed network name first and the key second into the
            // shareWifiKeyShareText template.
            putExtra(Intent.EXTRA_TEXT, getString(
                ResourceIds2.shareWifiKeyShareText,
                viewBinding.bodyText.text,
                viewBinding.titleText.text
            ))
            type = "text/plain"
        }

        // A null title leaves the system chooser with its default title.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
