package com.orange.care.account.ui.appointment.newappointment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.orange.care.appointment.R.string as StringIds
import app.ui.binding.StepBarBinding
import com.orange.care.core.ui.SinglePaneActivity
import com.orange.care.rdv.model.appointment.AppointmentSlot

/**
 * Activité principale de la prise de rendez-vous
 */
internal class NewAppointmentMainActivity : SinglePaneActivity() {

    var selectedDate: String? = null
    var selectedHour: String? = null
    var hasSlotSelected: Boolean = false
    var selectedReason: String? = null
    var selectedSlot: AppointmentSlot? = null

    var productClassification: String? = null
    var natureAppointmentType: String? = null
    var keyNameExternalId: String? = null
    var keyValueExternalId: String? = null
    var from: String? = null
    var rawUrl: String? = null
    var shouldBeInError: Boolean? = null

    // Contact details entered in the contact step, read by the summary.
    private var phoneNumber: String? = null
    private var email: String? = null
    private var reminderRequested = false

    fun getPhoneNumber(): String? = phoneNumber
    fun getEmail(): String? = email
    fun isReminderRequested(): Boolean = reminderRequested

    fun setContactDetails(phoneNumber: String, email: String?, reminderRequested: Boolean) {
        this.phoneNumber = phoneNumber
        this.email = email
        this.reminderRequested = reminderRequested
    }

    // Comment written in the comment step and sent with the booking; a non-empty title is put
    // before it in brackets.
    private var comment: String? = null
    private var commentTitle: String? = null

    fun getComment(): String? = comment
    fun getCommentTitle(): String? = commentTitle

    fun setComment(comment: String?) {
        this.comment = comment
    }

    // The category id of the selected product.
    var categoryId: String? = null

    /**
     * If [categoryId] can be parsed as an Int it will be returned, otherwise it returns null.
     */
    fun parseCategoryId(): Int? {
        return try {
            // "12" gives 12, while "abc" or "" throws NumberFormatException and yields null. A
            // null categoryId also yields null, without throwing.
            categoryId?.toInt()
        } catch (e: NumberFormatException) {
            null
        }
    }

    /**
     * View binding de la barre d'étapes
     */
    lateinit var viewBinding: StepBarBinding


    /**
     * La barre de progression est gérée par cette map :
     * * La clé Int correpond à l'indice de l'étape. Commence à 1 !
     * * La valeur Int correspond à la ressource de la string du nom de l'étape.
     */
    private lateinit var stepsMap: Map<Int, Int>

    fun setCurrentStep(stepNumber: Int) {
        // Keys start at 1. A step number with no entry in stepsMap, such as 0 or 4, leaves the
        // step bar unchanged.
        stepsMap[stepNumber]?.let { ressourceStringId ->
            viewBinding.stepBar.setCurrent(stepNumber, getString(ressourceStringId))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated before setContentView uses its root.
        viewBinding = StepBarBinding.inflate(layoutInflater)

        // A missing extra reads as false, so shouldBeInError is never null after onCreate.
        shouldBeInError = intent.getBooleanExtra(KEY_SHOULD_BE_IN_ERROR, false)
        // Each field keeps its current value when its extra is absent. createIntent only puts
        // non-null arguments, so a null argument leaves the field null.
        intent.getStringExtra(KEY_PRODUCT_CLASSIFICATION)?.let { productClassification = it }
        intent.getStringExtra(KEY_NATURE_APPOINTMENT_TYPE)?.let { natureAppointmentType = it }
        intent.getStringExtra(KEY_NAME_EXTERNAL_ID)?.let { keyNameExternalId = it }
        intent.getStringExtra(KEY_VALUE_EXTERNAL_ID)?.let { keyValueExternalId = it }
        intent.getStringExtra(KEY_FROM)?.let { from = it }
        intent.getStringExtra(KEY_RAW_URL)?.let { rawUrl = it }
        intent.getStringExtra(CATEGORY_ID)?.let { categoryId = it }

        // The step bar is set up after the extras are read. stepsMap is only assigned below, so
        // setCurrentStep must not run before this onCreate finishes.
        setContentView(viewBinding.root)
        setupActionBar()

        // Les étapes de la barre de progression
        stepsMap = mapOf(
                1 to StringIds.STRING_STEP_1,
                2 to StringIds.STRING_STEP_2,
                3 to StringIds.STRING_STEP_3
        )
    }

    override fun onCreatePane(): Fragment {
        // The date fragment is always the first pane of the flow.
        return NewAppointmentDateFragment()
    }

    companion object {
        private const val KEY_PRODUCT_CLASSIFICATION = "PRODUCT_CLASSIFICATION"
        private const val KEY_NATURE_APPOINTMENT_TYPE = "NATURE_APPOINTMENT_TYPE"
        private const val KEY_NAME_EXTERNAL_ID = "KEY_NAME_EXTERNAL_ID"
        private const val KEY_VALUE_EXTERNAL_ID = "KEY_VALUE_EXTERNAL_ID"
        private const val KEY_FROM = "FROM"
        private const val KEY_RAW_URL = "RAW_URL"
        private const val KEY_SHOULD_BE_IN_ERROR = "SHOULD_BE_IN_ERROR"
        private const val CATEGORY_ID = "CATEGORY_ID"

        /**
         * Création de l'[Intent] pour lancer le [NewAppointmentMainActivity] avec les données fournies.
         */
        fun createIntent(context: Context,
                         productClassification: String?,
                         natureAppointmentType: String?,
                         keyNameExternalId: String?,
                         keyValueExternalId: String?,
                         shouldBeInError: Boolean?,
                         categoryId: String?,
                         from: String?) =
                Intent(context, NewAppointmentMainActivity::class.java).apply {
                    // Null arguments add no extra, so the activity sees them as absent. No value
                    // is ever put under KEY_RAW_URL here.
                    shouldBeInError?.let { putExtra(KEY_SHOULD_BE_IN_ERROR, it) }
                    productClassification?.let { putExtra(KEY_PRODUCT_CLASSIFICATION, it) }
                    natureAppointmentType?.let { putExtra(KEY_NATURE_APPOINTMENT_TYPE, it) }
                    keyNameExternalId?.let { putExtra(KEY_NAME_EXTERNAL_ID, it) }
                    keyValueExternalId?.let { putExtra(KEY_VALUE_EXTERNAL_ID, it) }
                    categoryId?.let { putExtra(CATEGORY_ID, it) }
                    from?.let { putExtra(KEY_FROM, it) }
                }
    }
}
