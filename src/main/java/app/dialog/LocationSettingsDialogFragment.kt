/*
 * Shows a full-screen dialog about the background location setting, built from a
 * MessageFormBinding layout. From Android 11 the title includes the system's own label for the
 * background location option; earlier versions use a fixed string. Building the dialog sends an
 * analytics view event. Each button sends a select-content event carrying its visible text and
 * then dismisses; the second button also asks the host EqualOneOptInActivity to request
 * permissions.
 */
package app.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.resources.StringIds
import app.binding2.MessageFormBinding
import com.orange.care.core.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.panel.EqualOneOptInActivity

class LocationSettingsDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateDialog, and the click handlers read the button text from it, so it is
     * always set before they run.
     */
    lateinit var viewBinding: MessageFormBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        viewBinding = MessageFormBinding.inflate(LayoutInflater.from(context))

        viewBinding.messageView.setTitle(backgroundPermissionLabel())
        viewBinding.secondButton.setOnClickListener {
            this.onAcceptClicked()
        }
        viewBinding.firstButton.setOnClickListener {
            this.onDeclineClicked()
        }

        // Sent every time the dialog is built, which includes rebuilds after the fragment is
        // recreated.
        AnalyticsManager.sendViewItem(
                null,
                "collecte_V3D",
                "info_loc_parametres")

        return AlertDialog
                .Builder(requireActivity(),  CoreApplication.themeDialog)
                .setView(viewBinding.root)
                .create()
    }

    private fun onAcceptClicked() {
        AnalyticsManager.sendSelectContent(
                "bouton",
                viewBinding.secondButton.text.toString(),
                "collecte_V3D",
                "info_loc_parametres")

        dismiss()

        // The host activity must be an EqualOneOptInActivity.
        val activity = activity as EqualOneOptInActivity?
        activity!!.requestPermissions()
    }

    private fun onDeclineClicked() {
        AnalyticsManager.sendSelectContent(
                "bouton",
                viewBinding.firstButton.text.toString(),
                "collecte_V3D",
                "info_loc_parametres")

        dismiss()
    }

    fun backgroundPermissionLabel(): CharSequence {

            // PackageManager.backgroundPermissionOptionLabel exists only from API 30 (R), hence
            // the version check.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val pm = requireActivity().packageManager
                getString(StringIds.locationSettingsTitle, pm.backgroundPermissionOptionLabel)
            } else {
                getString(StringIds.locationSettingsTitleDefault)
            }
        }

    override fun onStart() {
        super.onStart()

        // The window exists only after the dialog has been created, so it is sized here in
        // onStart. MATCH_PARENT in both directions makes it fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        fun newInstance(): LocationSettingsDialogFragment {
            return LocationSettingsDialogFragment()
        }
    }
}
