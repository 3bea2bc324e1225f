/*
 * Stand-in for the consent SDK io.didomi.sdk (not served here): the consent notice, as a pop-up or
 * at the bottom of the screen: the notice text of the configuration and the buttons to agree to
 * all, disagree to all or choose in the preferences. The choice goes to Didomi.
 * Only the members that app/consent2 uses.
 */
package io.didomi.sdk

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.consent2.PrivacyTextResolver
import app.consent2.toSpanned
import com.orange.orangeetmoi.R

class NoticeDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.didomi_notice, container, false)
        val didomi = Didomi.getInstance()
        val configuration = didomi.configurationRepository
        val languages = didomi.languagesHelper
        if (configuration != null && languages != null) {
            view.findViewById<TextView>(R.id.didomi_notice_text).text =
                PrivacyTextResolver.resolveText(configuration, languages).toSpanned()
        }
        view.findViewById<Button>(R.id.didomi_notice_agree).setOnClickListener {
            didomi.setUserAgreeToAll()
            dismiss()
        }
        view.findViewById<Button>(R.id.didomi_notice_disagree).setOnClickListener {
            didomi.setUserDisagreeToAll()
            dismiss()
        }
        view.findViewById<Button>(R.id.didomi_notice_learn_more).setOnClickListener {
            dismiss()
            didomi.showPreferences(requireActivity())
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        if (arguments?.getBoolean(ARG_BOTTOM) == true) {
            dialog?.window?.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Didomi.getInstance().hideNotice()
    }

    companion object {
        private const val TAG = "io.didomi.dialog.NOTICE"
        private const val ARG_BOTTOM = "bottom"

        /** Shows the notice unless it is shown already. */
        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, bottom: Boolean = false) {
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            NoticeDialogFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_BOTTOM, bottom) }
                isCancelable = false
            }.show(fragmentManager, TAG)
        }
    }
}
