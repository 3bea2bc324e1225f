/*
 * Shows a premium screen in one of two layouts, chosen by the premium flag on the cached identity.
 * For non-premium users it fills six blocks through fillText. Four get buttons that launch a Link
 * with analytics: three built by createCallLink from remote-config strings and one built by
 * createBoutiqueLink as an in-app path. The two info blocks hide their button. The shop button
 * first checks fine location permission and, when it is missing, asks for it with request code 1
 * instead of launching, and onRequestPermissionsResult then shows a granted or denied snackbar.
 */
package com.orange.care.core.ui.premium

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import permission.PermissionChecker
import com.google.android.material.snackbar.Snackbar
import com.orange.care.core.AppRemoteConfig
import app.identification.IdentificationManagerHolder
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import app.common3.AppLogger
import app.common3.ArrayUtils
import app.analytics.LinkProvider
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds

class PremiumDiscoverFragment : Fragment() {

    /**
     * Holds the layout inflated in onCreateView and is replaced on each call; it stays null until
     * the first one.
     */
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose("PremiumDiscoverFragment", "onCreateView")
        // Any null along the cache, identity or flag chain counts as not premium, so the discover
        // layout is used.
        if (IdentificationManagerHolder.getManager().identificationCache?.identity?.isPremium == true) {
            rootView = inflater.inflate(LayoutIds.premium_member, container, false)
        } else {
            rootView = inflater.inflate(LayoutIds.premium_discover, container, false)
            // If a block id is missing from the layout, findViewById gives null and fillText
            // leaves that block untouched.
            fillText(rootView?.findViewById(ViewIds.call_block), StringIds.premium_call_title, StringIds.premium_call_detail, StringIds.premium_call_button,
                false, true, createCallLink(AppRemoteConfig.getString("premium_sa_call")), "en_service_clients")
            // Only this block passes storeLink true, so it alone goes through the location
            // permission check before its link opens.
            fillText(rootView?.findViewById(ViewIds.shop_block), StringIds.premium_shop_title, StringIds.premium_shop_detail, StringIds.premium_shop_button,
                true, true, createBoutiqueLink(), "en_boutique")
            fillText(rootView?.findViewById(ViewIds.mobile_block), StringIds.premium_mobile_title, StringIds.premium_mobile_detail, StringIds.premium_contact_button,
                false, true, createCallLink(AppRemoteConfig.getString("premium_sa_mobile")), "mobile_en_panne")
            fillText(rootView?.findViewById(ViewIds.internet_block), StringIds.premium_internet_title, StringIds.premium_internet_detail, StringIds.premium_contact_button,
                false, true, createCallLink(AppRemoteConfig.getString("premium_sa_internet")), "elbedex_ou_decodeur_en_panne")
            // Info blocks pass buttonVisible false: the label is still set, then the button is
            // hidden, and the null link is never used.
            fillText(rootView?.findViewById(ViewIds.first_info_block), StringIds.premium_first_info_title, StringIds.premium_first_info_detail, StringIds.premium_contact_button,
                false, false, null)
            fillText(rootView?.findViewById(ViewIds.second_info_block), StringIds.premium_second_info_title, StringIds.premium_second_info_detail, StringIds.premium_contact_button,
                false, false, null)
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(null, itemName = "programme premium", itemCategory = "premium")
        AppLogger.verbose("PremiumDiscoverFragment", "onResume")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.verbose("PremiumDiscoverFragment", "onPause")
    }

    /**
     * Binds the three string resources to the title, detail and button views inside parentView.
     * When buttonVisible is true, it wires the button to launch link, reporting contentType and
     * the button label as analytics. Each view lookup may give null and is then skipped.
     */
    fun fillText(parentView: View?,
                 @StringRes title: Int,
                 @StringRes detail: Int,
                 @StringRes btnLabel: Int,
                 storeLink: Boolean,
                 buttonVisible: Boolean,
                 link: Link?,
                 contentType: String? = null) {
        parentView?.let {
            val titleView: TextView? = it.findViewById(ViewIds.title)
            val detailView: TextView? = it.findViewById(ViewIds.detail)
            val btnView: Button? = it.findViewById(ViewIds.button)

            titleView?.setText(title)
            detailView?.setText(detail)
            btnView?.setText(btnLabel)
            if (buttonVisible) {
                btnView?.setSafeClickListener {
                    // Cleared only when the permission check below asks for permission, which
                    // stops this tap from opening the link.
                    var start = true
                    if (storeLink) {
                        val permission = PermissionChecker.checkPermission(
                            requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                        )
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // Code 1 is the value onRequestPermissionsResult matches; the link
                            // does not open on this tap, so after granting the user has to tap the
                            // button again.
                            requestPermissions(LOCATION_PERMISSIONS, 1)
                            start = false
                        }
                    }
                    if (start) {
                        LinkProvider(link).launchWithAnalyticsDefaults(requireContext(), contentType, getString(btnLabel), "programme premium", "premium")
                    }
                }
            } else {
                btnView?.visibility = View.GONE
            }
        }
    }

    /**
     * Only request code 1 is handled here; any other code goes to the superclass.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        AppLogger.verbose("PremiumDiscoverFragment", "onRequestPermissionsResult $requestCode")
        if (requestCode == 1) { // ACCESS_FINE_LOCATION
            // The granted message is shown only when every result is zero, which is
            // PERMISSION_GRANTED; an empty result array counts as not granted.
            if (ArrayUtils.isAllZero(grantResults)) {
                Snackbar.make(requireView(), StringIds.location_permission_granted, Snackbar.LENGTH_SHORT).show()
            } else {
                Snackbar.make(requireView(), StringIds.location_permission_denied, Snackbar.LENGTH_SHORT).show()
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Create call link
     *
     * @param number String call link
     * @return Link the link built
     */
    fun createCallLink(number: String): Link {
        // The given remote-config string is used, unchanged, as the browser target of a new Link.
        return Link(browser = Browser(number))
    }

    fun createBoutiqueLink(): Link {
        val link = Link()
        // The shop button opens this in-app path rather than a browser target.
        link.inApp = "/boutique-p"
        return link
    }

    companion object {
        private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }


}
