/*
 * Shows one help answer as a phone-call screen with a label, a sub-label and a button that places
 * the call. The answer item arrives serialized in the arguments that newInstance sets.
 * onCreateView reads it, fills the views and sends a view analytics event. A tap first checks the
 * CALL_PHONE permission and asks for it if needed. It then checks mobile data and shows an alert
 * if none is available, and only after that launches the item's link. The up arrow on the host
 * BottomNavigationActivity is switched on in onCreateView and off in onDestroyView.
 */
package app.helpme

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.analytics.LinkProvider
import app.common3.AppLogger
import app.common3.ArrayUtils
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.google.android.material.snackbar.Snackbar
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.helpme.model.response.HelpmeAnswerItem
import java.util.Locale
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class HelpmePhoneFragment : Fragment() {

    /**
     * When the platform says a rationale is due, a snackbar stays up until OK is pressed and only
     * then requests CALL_PHONE; otherwise the request is made at once. Both paths use the request
     * code that onRequestPermissionsResult matches.
     */
    fun checkCallPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(navActivity!!, Manifest.permission.CALL_PHONE)) {
            Snackbar.make(requireView(), StringIds.callPermissionRationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(StringIds.buttonOk) { requestCallPermission(this, it) }
                    .show()
        } else {
            ActivityCompat.requestPermissions(navActivity!!, callPermissions, REQUEST_PERMISSION_CALL_PHONE)
        }
    }

    /**
     * Builds one of three cancelable dialogs with a single OK button. A null or empty message
     * gives the default title and text. A message with no sub-message becomes the body with no
     * title. When both are present, the message becomes the title and the sub-message the body.
     */
    fun showAlert(message: String?, subMessage: String?) {

        val alertDialogBuilder: AlertDialog.Builder = if (TextUtils.isEmpty(message)) {
            AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setTitle(StringIds.helpmeAlertDefaultTitle)
                    .setMessage(StringIds.helpmeAlertDefaultMessage)
                    .setPositiveButton(StringIds.buttonOk, null)
        } else if (TextUtils.isEmpty(subMessage)) {
            AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setMessage(message)
                    .setPositiveButton(StringIds.buttonOk, null)
        } else {
            AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                    .setCancelable(true)
                    .setTitle(message)
                    .setMessage(subMessage)
                    .setPositiveButton(StringIds.buttonOk, null)
        }


        alertDialogBuilder.show()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.helpmePhoneFragment, container, false)
        val label: TextView? = view?.findViewById(ViewIds.helpmePhoneLabel)
        val subLabel: TextView? = view?.findViewById(ViewIds.helpmePhoneSubLabel)
        val callButton: Button? = view?.findViewById(ViewIds.helpmePhoneButton)
        // Requires the host to be a BottomNavigationActivity that is attached; the !! fails
        // otherwise.
        navActivity!!.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setup data from parameters
        val item = requireArguments().getSerializable(ITEM_KEY) as HelpmeAnswerItem?

        val phoneNumber = item?.link?.phone?.phoneNumber?.trim { it <= ' ' } ?: ""
        // The trim removes leading and trailing spaces and control characters. For example, " 3900
        // " gives "hm_3900". A missing number gives "", so the item is just "hm_".
        val analyticsItem = String.format("hm_%s", phoneNumber)

        AnalyticsManager.sendViewItem(null, analyticsItem, "helpme")

        // The views are filled only when the item has a label. The first character is upper-cased
        // with the default locale and the rest is kept, so "call us" shows as "Call us".
        if (item?.label != null) {
            val text = item.label!!
            label?.text = text.substring(0, 1).uppercase(Locale.getDefault()) + text.substring(1)
            subLabel?.text = item.subLabel
        }
        // The number is put into the button-label resource, formatted with the French locale.
        callButton?.text = String.format(Locale.FRENCH, requireContext().getString(StringIds.helpmePhoneButtonLabel), phoneNumber)

        // Call button should start phone intent with number
        if (callButton != null) {
            callButton.setOnClickListener {
                val helpmeContext = SessionManager.helpmeManager.helpmeContext
                // The button text is passed as both of the first two analytics values.
                AnalyticsManager.sendSelectContentWithHelpmeContext(helpmeContext, callButton.text.toString(), callButton.text.toString(),
                        "hm_solution", "helpme")

                val permissionCheck = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE)
                // The checks run in order: missing permission stops everything else, mobile data
                // is tested only once permission is held, and the call runs only for a non-null
                // item. After granting the permission the user must tap again, because the result
                // handler only shows a snackbar.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    // Ask for the call permission first
                    checkCallPermission()
                } else if (!NetworkUtils.getInstance().isMobileDataAvailable(activity)) {
                    showAlert(
                            getString(StringIds.helpmeNoMobileDataTitle),
                            getString(StringIds.helpmeNoMobileDataMessage))
                } else if (item != null) {
                    // simple call
                    val linkProvider = LinkProvider(item.link)
                    // The item's cid is passed along with its link.
                    linkProvider.launchWithAnalyticsDefaults(requireActivity(), cid = item.cid)
                }
            }
        }
        return view
    }

    override fun onDestroyView() {
        // Hides the up arrow shown in onCreateView before the view is torn down.
        navActivity!!.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        AppLogger.verbose(TAG, "onRequestPermissionsResult $requestCode")
        // The request counts as granted only when every grant result is zero, which is
        // PackageManager.PERMISSION_GRANTED. Either way the outcome is only reported in a short
        // snackbar. Other request codes go to the superclass.
        if (requestCode == REQUEST_PERMISSION_CALL_PHONE) {

            // Received permission result for the call phone permission.
            if (ArrayUtils.isAllZero(grantResults)) {
                // Permissions have been granted

                Snackbar.make(requireView(), StringIds.callPermissionGranted, Snackbar.LENGTH_SHORT)
                        .show()
            } else {
                // Permissions have not been granted.
                Snackbar.make(requireView(), StringIds.callPermissionDenied, Snackbar.LENGTH_SHORT)
                        .show()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // utility method to get base activity
    val navActivity: BottomNavigationActivity?
        get() = activity as BottomNavigationActivity?

    companion object {
        // A single-permission array shared by checkCallPermission and requestCallPermission.
        private val callPermissions = arrayOf(Manifest.permission.CALL_PHONE)

        private const val TAG = "HelpmePhoneFragment"

        // Request code for the call phone permission.
        private val REQUEST_PERMISSION_CALL_PHONE = 2

        // The key under which newInstance stores the item and onCreateView reads it back.
        private const val ITEM_KEY = "helpme.phone.item"

        // The fragment must be built here, or given the same arguments, because onCreateView calls
        // requireArguments. A null item is accepted: the labels stay unset and a tap only runs the
        // permission and data checks.
        @JvmStatic
        fun newInstance(item: HelpmeAnswerItem?): HelpmePhoneFragment {
            val helpmePhoneFragment = HelpmePhoneFragment()
            val bundle = Bundle()
            bundle.putSerializable(ITEM_KEY, item)
            helpmePhoneFragment.arguments = bundle
            return helpmePhoneFragment
        }

        // Requests through the given fragment's host activity, with the same array and request
        // code as checkCallPermission.
        private fun requestCallPermission(callPhoneFragment: HelpmePhoneFragment, view: View) {
            ActivityCompat.requestPermissions(callPhoneFragment.navActivity!!, callPermissions, REQUEST_PERMISSION_CALL_PHONE)
        }
    }
}
