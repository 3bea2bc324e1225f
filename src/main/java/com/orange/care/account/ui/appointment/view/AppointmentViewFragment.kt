/*
 * Shows one appointment, picked by the id and type passed in the fragment arguments, either by
 * loading it through AppointmentViewVM or by reusing the copy kept in
 * AppointmentModule.appointmentManager. onCreateView reads the arguments and removes them, asks
 * the manager to reload when its appointment has another id, and restores what was saved. onResume
 * then picks one of three sources: a saved result, a fresh load, or the manager's copy. A loaded
 * appointment goes to showAppointment, which builds or refreshes the list; a failure goes to
 * handleError. On HTTP 422 handleError switches to a phone form, and a valid number there starts a
 * second load whose phone is written back to the manager; other failures end on a feedback screen
 * whose button finishes the activity.
 */
package com.orange.care.account.ui.appointment.view

import app.appointments.ui.AppointmentAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.navigation.AppointmentModule
import com.orange.care.appointment.R
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1FormEditText
import java.io.Serializable
import app.common3.AppLogger
import app.appointment.state.LoadResult

/**
 * appointmentResponse is the appointment on screen, while recyclerView and adapter are built on
 * the first result and then reused for later ones.
 */
class AppointmentViewFragment : BaseFragment() {

    /**
     * The view model belongs to the fragment, so its LiveData still holds its last result when the
     * view is rebuilt.
     */
    private val viewModel: AppointmentViewVM by viewModels()

    /**
     * When this is still null in onResume and nothing was saved, the activity is finished instead
     * of loading.
     */
    private var rdvId: String? = null
    private var rdvType: String? = "STORE"
    /**
     * Compared with the manager's appointment in onResume so an unchanged appointment is not drawn
     * again; its cid is attached to every analytics event.
     */
    private var appointmentResponse: AppointmentGetResponse? = null

    private var recyclerView: RecyclerView? = null
    private var adapter: AppointmentAdapter? = null
    /**
     * Holds either a Throwable or an AppointmentGetResponse read back from the bundle; while it is
     * non-null, onResume shows it and loads nothing.
     */
    private var savedState: Serializable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose(TAG, "onCreateView")
        arguments?.let {
            // Récupérer les propriétés du rdv passé dans les arguments
            rdvId = requireArguments().getString("arg_rdvId")
            rdvType = requireArguments().getString("arg_rdvType", "STORE") // Type de rdv par défaut si inconnu : store
            // Both keys are removed once read, so a view recreated with the same arguments finds
            // no rdvId here and restores it from the saved instance state below.
            requireArguments().remove("arg_rdvId")
            requireArguments().remove("arg_rdvType")

            // Example: the manager holds id "A" and the arguments ask for "B", so shouldReload
            // becomes true and the stored appointment is cleared below; an empty manager gives a
            // null id, which also differs from any non-null rdvId.
            if (AppointmentModule.appointmentManager.appointment?.id != rdvId) {
                // Si le rdv chargé (ou aucun) n'est pas celui demandé, on force un nouveau chargement
                AppointmentModule.appointmentManager.shouldReload = true
            }
            if (AppointmentModule.appointmentManager.shouldReload) {
                // Supprimer le rdv pour forcer le rechargement
                AppointmentModule.appointmentManager.appointment = null
            }
        }

        // Each saved value falls back to the value just read from the arguments, so a missing key
        // keeps what the arguments gave.
        savedInstanceState?.let {
            // Récupérer les données sauvegardées
            savedState = it.getSerializable("SaveState")
            rdvId = it.getString("arg_rdvId", rdvId)
            rdvType = it.getString("arg_rdvType", rdvType)
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(TAG, "onResume")

        // The early return skips the rdvId check, the analytics event and any load, so a restored
        // result or error is shown as it was.
        savedState?.let {
            // Charger les données de la sauvegarde
            when (it) {
                is Throwable -> handleError(it)
                is AppointmentGetResponse -> showAppointment(it)
            }
            return
        } ?: run {
            if (null == rdvId) {
                // Si on a pas reçu de rdvId à afficher, on ferme la vue
                activity?.finish()
                return
            }
            if (AppointmentModule.appointmentManager.shouldReload) {
                // Charger le rdv que si le shouldReload est à true, stocké dans le AppointmentManager
                showLoading(false)

                // tagging analytics
                AnalyticsManager.sendViewItem(
                        itemId = "nr",
                        // page
                        itemName = "rdv_boutique_validation_form",
                        // page zone/type
                        itemCategory = "boutique",
                        cid = appointmentResponse?.cid
                )

                // rdvId was checked for null just above, so the non-null assertion holds on this
                // path.
                viewModel.getAppointment(rdvId!!, rdvType!!)
                // The observer replaces the one of an earlier resume that reached this branch; it is
                // bound to viewLifecycleOwner, so it is dropped when the view is destroyed.
                viewModel.appointmentResult.removeObservers(viewLifecycleOwner)
                viewModel.appointmentResult.observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is LoadResult.Success -> showAppointment(result.data)
                        is LoadResult.Failure -> handleError(result.exception)
                        else -> {}
                    }
                }
            } else {
                // Sinon utiliser directement l'appointment stocké dans le AppointmentManager
                val rdvLoaded = AppointmentModule.appointmentManager.appointment
                AppLogger.verbose(TAG, "Rdv : $rdvLoaded")
                // Mettre à jour l'appointment si celle-ci a changée
                if (rdvLoaded != null && rdvLoaded != appointmentResponse) {
                    showAppointment(rdvLoaded)
                }
            }
        }
    }

    /**
     * Any throwable that is not an ErableException gives null texts and code 0, so it ends on the
     * ERROR screen. A 422 swaps in the phone form layout, and a 404 gives the WARNING status
     * instead of ERROR.
     */
    private fun handleError(throwable: Throwable) {
        val errorDetails = (throwable as? ErableException)?.error?.extractMessageFromError()
        val httpError = (throwable as? ErableException)?.error?.httpCode ?: 0
        if (httpError == 422) {
            setContentLayout(R.layout.fragment_empty)
            handleNumber()
        } else {
            showErrorView(errorDetails?.first, errorDetails?.second,
                if (httpError == 404) Ob1FeedbackView.FeedbackStatus.WARNING else Ob1FeedbackView.FeedbackStatus.ERROR)
        }
    }

    /**
     * appointmentResponse is set first because initRecyclerView and refreshData both read it; the
     * first result builds the list and later ones only refresh it.
     */
    private fun showAppointment(appointmentGetResp: AppointmentGetResponse) {
        AppLogger.verbose(TAG, "onSuccess")
        appointmentResponse = appointmentGetResp
        if (recyclerView == null) {
            initRecyclerView()
        } else {
            refreshData()
        }
    }

    /**
     * Same code mapping as handleError, but here the phone form is already on screen, so a 422
     * only marks the phone field as invalid.
     */
    private fun handleErrorInField(throwable: Throwable) {
        val errorDetails = (throwable as? ErableException)?.error?.extractMessageFromError()
        val httpError = (throwable as? ErableException)?.error?.httpCode ?: 0
        if (httpError == 422) {
            val phoneField = getContentView().findViewById<Ob1FormEditText>(R.id.ft_phone)
            phoneField.setErrorDesign(R.string.appointment_phone_error_invalid)
        } else {
            showErrorView(errorDetails?.first, errorDetails?.second,
                if (httpError == 404) Ob1FeedbackView.FeedbackStatus.WARNING else Ob1FeedbackView.FeedbackStatus.ERROR)
        }
    }

    /**
     * The number is written into both the loaded response and the manager's stored appointment, so
     * a later resume that takes the manager's copy shows the same phone.
     */
    private fun updatePhoneContact(appointmentGetResp: AppointmentGetResponse, text: String) {
        appointmentGetResp.phoneContact = text
        AppointmentModule.appointmentManager.appointment?.let { appointment ->
            appointment.phoneContact = text
        }
        showAppointment(appointmentGetResp)
    }

    /**
     * The field is reset to the valid look first so an earlier error does not remain. The pattern
     * takes an optional "+" or "00" followed by 33, or a single 0, then one digit from 1 to 9 and
     * exactly eight more. "0612345678" and "+33612345678" pass, while "0012345678" fails because a
     * 0 follows the leading 0.
     */
    private fun validatePhoneNumber(ob1FormEditText: Ob1FormEditText): Boolean {
        val text = ob1FormEditText.text ?: ""
        ob1FormEditText.setValidDesign()
        return when (text) {
            "" -> {
                ob1FormEditText.setErrorDesign(R.string.appointment_phone_error_empty)
                false
            }
            else -> {
                if (text.matches(Regex("^((\\+|00)?33|0)[1-9](\\d{8})$"))) {
                    true
                } else {
                    ob1FormEditText.setErrorDesign(R.string.appointment_phone_error_format)
                    false
                }
            }
        }
    }

    /**
     * Wires the form inflated by handleError; its buttons either finish the activity or send the
     * phone check.
     */
    private fun handleNumber() {
        // tagging analytics
        AnalyticsManager.sendViewItem(
                // page
                itemName = "rdv_0_connexion_gestion",
                cid = appointmentResponse?.cid,
                idTracking = "ZajFfVTx"
        )

        val ob1FormEditText = getContentView().findViewById<Ob1FormEditText>(R.id.ft_phone)
        val btBack = getContentView().findViewById<Button>(R.id.bt_cancel)
        btBack.setSafeOnClickListener {
            activity?.finish()
        }
        val btValid = getContentView().findViewById<Button>(R.id.bt_next)
        // handleNumber runs again after each 422, so earlier observers are removed first to keep a
        // single handler per result.
        viewModel.appointmentWithPhoneResult.removeObservers(viewLifecycleOwner)
        viewModel.appointmentWithPhoneResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Success -> updatePhoneContact(result.data, ob1FormEditText.text!!)
                is LoadResult.Failure -> handleErrorInField(result.exception)
                else -> {}
            }
        }
        // The request starts only after the number passes validatePhoneNumber, so an empty or
        // badly formed entry sends nothing.
        btValid.setSafeOnClickListener {
            if (validatePhoneNumber(ob1FormEditText)) {
                AnalyticsManager.sendSelectContent(
                    // page/case/app
                    contentType = "connexion_gestion_rendez_vous",
                    itemId = "valider_connexion_gestion_rdv",
                    itemName = "rdv_0_connexion_gestion",
                    itemCategory = "nr",
                    cid = appointmentResponse?.cid
                )
                viewModel.getAppointmentWithPhone(rdvId!!, rdvType!!, ob1FormEditText.text!!)
            }
        }
        setContentLoaded(true)
    }

    /**
     * Replaces whatever content layout is shown with the list layout and gives the list a vertical
     * linear layout manager.
     */
    private fun initRecyclerView() {
        setContentLayout(R.layout.account_appointment_recycleandfaboutique_layout)
        recyclerView = requireView().findViewById<RecyclerView>(R.id.rvrdvbtfab_recycle).apply {
            layoutManager = LinearLayoutManager(activity)
        }
        refreshData()
    }

    /**
     * With no response it falls back to the generic error screen. An existing adapter gets the new
     * appointment and a full rebind, and only the first display sends the page view and creates
     * the adapter.
     */
    fun refreshData() {
        AppLogger.verbose(TAG, "refreshData")
        if (appointmentResponse == null) {
            showErrorView(null, null, Ob1FeedbackView.FeedbackStatus.ERROR)
        } else {
            adapter?.let { _adapter ->
                _adapter.setAppointment(appointmentResponse!!)
                _adapter.notifyDataSetChanged()
            } ?: run {
                val map = HashMap<String, String>()
                // The appointment type, its nature and name are optional and only added to the
                // context data when present.
                appointmentResponse!!.appointmentType?.nature?.name?.let { map.put("canal_rdv", it) }
                // tagging analytics
                AnalyticsManager.sendViewItem(
                        // page
                        itemName = "rdv_1_gestion_du_rendez_vous",
                        // context data
                        params = map,
                        cid = appointmentResponse?.cid,
                        idTracking = "xDZn8SGI"
                )
                // setHasStableIds must be called before the adapter is attached, because
                // RecyclerView rejects it once observers are registered.
                adapter = AppointmentAdapter(requireActivity(), appointmentResponse!!, recyclerView!!).apply {
                    setHasStableIds(true)
                    recyclerView!!.adapter = this
                }
            }
            setContentLoaded(true)
        }
    }

    /**
     * WARNING and every other status each send their own page-view event, then the error layout is
     * shown with the given, possibly null, title and description.
     */
    fun showErrorView(message: String?, subMessage: String?, status: Ob1FeedbackView.FeedbackStatus) {

        if (status == Ob1FeedbackView.FeedbackStatus.WARNING) {
            // tagging analytics
            AnalyticsManager.sendViewItem(
                    // page
                    itemName = "rdv_1_rendez_vous_plus_accessible",
                    cid = appointmentResponse?.cid ?: null,
                    idTracking = "ualZH7Tg"
            )
        } else {
            // tagging analytics
            AnalyticsManager.sendViewItem(
                    // page
                    itemName = "rdv_1_erreur_gestion_du_rendez_vous",
                    cid = appointmentResponse?.cid ?: null,
                    idTracking = "mcZe4lQE"
            )
        }

        AppLogger.warning(TAG, "buildErrorView")

        // Afficher l'écran d'erreur
        setContentLayout(R.layout.fragment_feedback_error)

        val ofvView = requireView().findViewById<Ob1FeedbackView>(R.id.generic_error_fv_feeback)
        ofvView.setTitleOrGenericMessage(message)
        ofvView.setDescriptionOrGenericMessage(subMessage)
        doStatusAndTagging(status, getString(R.string.appointment_cancel_bt_back),
            "activer_carte_sim", "confirmation_activation", ofvView)
        setContentLoaded(true)
    }

    /**
     * Applies the status and makes the default button visible; whatever the status, a tap on it
     * finishes the activity.
     */
    private fun doStatusAndTagging(feedbackStatus: Ob1FeedbackView.FeedbackStatus, buttonText: String, selectContent: String, contentType: String, ofvView: Ob1FeedbackView) {
        ofvView.setStatus(feedbackStatus)
        ofvView.btDefault.text = buttonText
        ofvView.btDefault.visibility = View.VISIBLE
        ofvView.btDefault.setSafeOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Only request code 111 with result code 112 finishes the activity; every result is still
     * passed on to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111) {
            if (resultCode == 112) {
                activity?.finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // savedState is written out along with the rdv id and type; it is set only from a restored
        // bundle, so a response that arrived after creation is not saved here.
        savedState?.let { outState.putSerializable("SaveState", it) }
        // Since the arguments were removed when read, this bundle is the only place the id and
        // type survive when the fragment is recreated.
        outState.putString("arg_rdvId", rdvId)
        outState.putString("arg_rdvType", rdvType)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Log tag used by every AppLogger call in this class.
         */
        const val TAG = "AppointmentViewFragment"
    }
}
