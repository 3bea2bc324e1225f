/*
 * Shows a full-screen dialog built from an inflated message form, with a title that depends on the
 * platform version. The second button closes the dialog and asks OtbManager to request
 * permissions. The first button switches off the custom-data trust badge element and the EqualOne
 * data collect, then recreates the host activity. Showing the dialog sends an analytics view
 * event, and each button click sends a select event carrying the button text.
 */
package app.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.binding2.MessageFormBinding
import app.core.resources.StringIds
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.equalone.EqualOneManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.otb.OtbManager
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.GroupType

/**
 * Dialog offering to grant the permissions or to turn off the EqualOne data collect
 */

class DataCollectDialog : DialogFragment() {

    companion object {
        fun newInstance(): DataCollectDialog {
            return DataCollectDialog()
        }
    }

    /**
     * Assigned in onCreateDialog, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : MessageFormBinding

    private fun getDialogTitle(): CharSequence {
        val dialogTitle: String

        // From API 30 (R), the title embeds the system label for the background location option,
        // which backgroundPermissionOptionLabel only provides from that level. Older versions use
        // the default title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialogTitle = getString(
                StringIds.dataCollectTitleWithOption,
                requireActivity().packageManager.backgroundPermissionOptionLabel
            )
        } else {
            dialogTitle = getString(StringIds.dataCollectTitleDefault)
        }

        return dialogTitle
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated without a parent because the root view is handed to AlertDialog.setView below.
        binding = MessageFormBinding.inflate(LayoutInflater.from(context))
        binding.messageView.setTitle(getDialogTitle())
        binding.secondButton.setOnClickListener {
            AnalyticsManager.sendSelectContent("bouton",binding.secondButton.text.toString(),"collecte_V3D","info_loc_parametres")
            dismiss()
            OtbManager.requestPermissions(activity as AppCompatActivity)
        }
        binding.firstButton.setOnClickListener {
            AnalyticsManager.sendSelectContent("bouton",binding.firstButton.text.toString(),"collecte_V3D","info_loc_parametres")
            // Only the first element whose group type is CUSTOM_DATA is switched off, because the
            // break ends the loop. If no element matches, no badge changes, but data collect is
            // still disabled below.
            for(element in TrustBadgeManager.getSolveVanElements()){
                if(element.groupType == GroupType.CUSTOM_DATA){
                    TrustBadgeManager.badgeChanged(element = element,status = false, (activity as AppCompatActivity?)!!)
                    break
                }
            }
            // Runs before recreate(), so the setting is already off when the activity is rebuilt.
            EqualOneManager.setDataCollect(false, (activity as AppCompatActivity?)!!)
            (activity as AppCompatActivity?)!!.recreate()
            dismiss()
        }
        AnalyticsManager.sendViewItem(null,"collecte_V3D","info_loc_parametres")
        return AlertDialog.Builder(requireActivity(), CoreApplication.themeDialog)
                    .setView(binding.root).create()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window only exists once the dialog has been created, so the layout is set
        // here. Both dimensions are stretched to fill the screen instead of using the alert's
        // default size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
