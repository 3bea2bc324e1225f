/*
 * Hosts the appointments screen inside the bottom-navigation shell, builds its pane as an
 * AppointmentsViewFragment and binds the launching Intent's extras into the activity-scoped
 * AppointmentsViewVM. The IS_EXISTING extra decides whether the shared appointmentManager keeps
 * its idAppointment: when false, it is cleared in onCreate, onNewIntent and onResume. The
 * companion builders produce the Intents this activity reads.
 */
package com.orange.care.account.ui.appointment.appointmentsview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.appointment.navigation.AppointmentModule
import app.common3.UiUtils
import com.orange.care.core.ui.BottomNavFragmentActivity

class AppointmentsViewActivity : BottomNavFragmentActivity() {

    val viewModel: AppointmentsViewVM by viewModels()

    /**
     * Copied from IS_EXISTING; false when the extra or the Intent is absent, so each create, new
     * intent and resume clears the selected appointment id.
     */
    var existing: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        existing = intent?.getBooleanExtra("IS_EXISTING", false) ?: false

        if (!existing) {
            AppointmentModule.appointmentManager.idAppointment = null
        }

    }

    override fun onCreatePane() : Fragment {
        return AppointmentsViewFragment().apply {
            // Binds the activity's own launching Intent into the view model before the fragment is
            // returned.
            this@AppointmentsViewActivity.viewModel.bindIntent(intent)
            arguments = UiUtils.intentToBundle(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Re-read from the new Intent, so a relaunch without IS_EXISTING clears the id again even
        // if the previous launch kept it.
        existing = intent?.getBooleanExtra("IS_EXISTING", false) ?: false
        viewModel.bindIntent(intent!!)
        if (!existing) {
            AppointmentModule.appointmentManager.idAppointment = null
        }
        super.onNewIntent(intent)
    }

    override fun onResume() {
        // Cleared on every resume, so an id set while another screen was on top is dropped unless
        // IS_EXISTING was true.
        if (!existing) {
            AppointmentModule.appointmentManager.idAppointment = null
        }

        setSelectedTab(4)
        super.onResume()
        setupBackAction()
    }

    companion object {
        /**
         * Puts no other extras, so bindIntent leaves every field null and onboarding false for
         * this Intent.
         */
        fun newIntent(context: Context?, isExisting:Boolean = false): Intent {
            return Intent(context, AppointmentsViewActivity::class.java).apply {
               putExtra("IS_EXISTING", isExisting)
            }
        }

        @JvmStatic
        fun newIntentWithExtras(context: Context, productClassification : String?,
                                natureAppointmentType : String?,
                                keyNameExternalId : String?,
                                keyValueExternalId : String?,
                                categoryId : String?,
                                contractId : String?,
                                onboarding : String?,
                                from : String?,
                                callerTag : String?,
                                rawUrl : String?): Intent {
            return Intent(context, AppointmentsViewActivity::class.java).apply {

                // Each string extra is put only when non-null; bindIntent then reads missing keys
                // as null.
                if (productClassification != null) {
                    putExtra("PRODUCT_CLASSIFICATION", productClassification)
                }
                if (natureAppointmentType != null) {
                    putExtra("NATURE_APPOINTMENT_TYPE", natureAppointmentType)
                }
                if (keyNameExternalId != null) {
                    putExtra("KEY_NAME_EXTERNAL_ID", keyNameExternalId)
                }
                if (keyValueExternalId != null) {
                    putExtra("KEY_VALUE_EXTERNAL_ID", keyValueExternalId)
                }
                if (categoryId != null) {
                    putExtra("CATEGORY_ID", categoryId)
                }
                if (contractId != null) {
                    putExtra("CONTRACT_ID", contractId)
                }
                if (callerTag != null) {
                    putExtra("CALLER_TAG", callerTag)
                }
                if (rawUrl != null) {
                    putExtra("RAW_URL", rawUrl)
                }
                if (from != null) {
                    putExtra("FROM", from)
                }

                // Always written, defaulting to the string "true" so bindIntent parses it to true
                // when the caller passes null.
                putExtra("ONBOARDING", onboarding ?: "true")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }


    }




}
