/*
 * Shows the detail screen for one store passed in the fragment arguments: name, address, image,
 * exceptional event banner, the week's opening hours, services, and buttons to book an
 * appointment, show the store on the map, get directions or share the address. onCreateView reads
 * the arguments, fills the views and wires the click listeners. showOperationalHours caches its
 * container, hours and events in fields, so refreshOpeningStatus can redraw them every minute
 * through a main-looper Handler. onResume starts that refresh loop and onPause cancels it, and the
 * host activity must implement OnStoreActivityListener, which onAttach enforces.
 */
package com.orange.care.store.ui.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.orange.care.core.CoreApplication
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentStore
import com.orange.care.rdv.model.store.ExceptionalEvent
import com.orange.care.rdv.model.store.OperationalHours
import com.orange.care.rdv.model.store.Store
import com.orange.ob1.ui.Ob1BulletedListItem
import com.orange.ob1.ui.Ob1MessageView
import app.common3.AppLogger
import app.common3.CommonUtils
import app.store.map.ExceptionalEventFormatter
import com.bumptech.glide.request.RequestOptions
import app.analytics.LinkProvider
import com.orange.orangeetmoi.R.string as DialogStrings
import com.orange.orangeetmoi.R.layout as ProgrammedCancellationBinding
import com.orange.orangeetmoi.R.drawable as StatusDrawables
import com.orange.orangeetmoi.R.id as ViewIds
import store.SerializableStore

/**
 * Fragment affichant les détails d'une boutique
 */
class StoreDetailFragment : Fragment() {

    /**
     * Callback the host activity implements so the fragment can ask it to show the store on the
     * map; the localize button is its only caller in this fragment.
     */
    interface OnStoreActivityListener {
        fun showStoreOnMap(store: Store?)
    }

    /**
     * Set in onAttach to the host activity and read with !! by the localize button.
     */
    private var listener: OnStoreActivityListener? = null
    /**
     * Last container, hours and events given to showOperationalHours; refreshOpeningStatus redraws
     * from these and does nothing while the container or hours are still null.
     */
    private var container: ViewGroup? = null
    private var operationalHours: OperationalHours? = null
    private var exceptionalEvents: ArrayList<ExceptionalEvent>? = null
    /**
     * Main-thread handler for the once-a-minute refresh; onCreateView creates it before the
     * argument check, so it exists even when no view is returned.
     */
    private lateinit var handler: Handler

    /**
     * Throws a RuntimeException if the host activity does not implement the listener, so the
     * listener is set before any button can be clicked.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is OnStoreActivityListener) {
            listener = activity
        } else {
            throw RuntimeException("Activity must implements OnStoreActivityListener")
        }
    }

    /**
     * Affiche les événements exceptionnels pour le magasin sélectionné
     */
    fun showExceptionalEvents(container: ViewGroup, exceptionalEvents: ArrayList<ExceptionalEvent>) {
        // Clearing first makes repeated calls replace the banner instead of stacking it; an empty
        // list leaves the container empty.
        container.removeAllViews()
        if (exceptionalEvents.size > 0) {
            // One message view holds every event: the title comes from
            // describeSingleExceptionalEvent and the label from describeExceptionalEvents, and
            // both get the full list.
            val v = LayoutInflater.from(activity).inflate(ProgrammedCancellationBinding.layoutExceptionalEvent, null) as ConstraintLayout
            val operationalHoursMessage = v.findViewById<Ob1MessageView>(ViewIds.exceptionalEventMessage)
            operationalHoursMessage.setTitle(
                ExceptionalEventFormatter.describeSingleExceptionalEvent(
                    requireContext(),
                    exceptionalEvents
                )
            )
            operationalHoursMessage.setLabel(
                ExceptionalEventFormatter.describeExceptionalEvents(
                    requireContext(),
                    exceptionalEvents
                )
            )
            container.addView(v)
        }
    }

    /**
     * Affiche les horaires
     */
    fun showOperationalHours(container: ViewGroup, operationalHours: OperationalHours?, exceptionalEvents: ArrayList<ExceptionalEvent>?) {
        val layoutRes = ProgrammedCancellationBinding.layoutOpeningDay
        // Stored before the null check so refreshOpeningStatus can call this method again with the
        // same inputs.
        this.container = container
        this.operationalHours = operationalHours
        this.exceptionalEvents = exceptionalEvents
        // Old rows are removed so each refresh redraws seven rows instead of adding more; with
        // null hours the container is left empty.
        container.removeAllViews()
        operationalHours?.let {
            val hashMapDays = operationalHours.getHashMapDays()
            // Seven rows with indexes 0 to 6, each index passed to the relative day and hours
            // helpers.
            for (i in 0..6) {
                val v = LayoutInflater.from(activity).inflate(layoutRes, null) as ConstraintLayout
                val openingDayLabel = v.findViewById<TextView>(ViewIds.openingDayLabel)
                val openingHoursLabel = v.findViewById<TextView>(ViewIds.openingHoursLabel)
                val openingStatusIcon = v.findViewById<ImageView>(ViewIds.openingStatusIcon)
                val openingStatusText = v.findViewById<TextView>(ViewIds.openingStatusText)

                openingDayLabel.text =
                    operationalHours.getDayOfWeekRelativeString(requireContext(), i)
                openingHoursLabel.text =
                    operationalHours.getDayOfWeekRelativeOpeningHours(requireContext(), hashMapDays, i, exceptionalEvents)
                // Only row 0 gets bold text and the status icon and text from getStoreStatus; the
                // other rows hide both status views with GONE so they take no space.
                if (i == 0) {
                    openingDayLabel.setTypeface(null, Typeface.BOLD)
                    openingHoursLabel.setTypeface(null, Typeface.BOLD)
                    setStoreStatus(
                        openingStatusIcon,
                        openingStatusText,
                        operationalHours.getStoreStatus(hashMapDays, exceptionalEvents)
                    )
                } else {
                    openingDayLabel.setTypeface(null, Typeface.NORMAL)
                    openingHoursLabel.setTypeface(null, Typeface.NORMAL)
                    openingStatusIcon.visibility = View.GONE
                    openingStatusText.visibility = View.GONE
                }
                container.addView(v)
            }
        }
    }


    /**
     * Ajoute un élément de liste pour chaque service
     */
    fun addServiceItems(container: ViewGroup, layoutRes: Int, services: ArrayList<String>?) {
        var v = LayoutInflater.from(activity).inflate(layoutRes, null)
        // Adds one bulleted item per service, in list order; the !! throws on a null list, and
        // onCreateView calls this only with a non-empty one.
        for (item in services!!) {
            v = LayoutInflater.from(activity).inflate(layoutRes, null) as Ob1BulletedListItem
            (v as Ob1BulletedListItem).setText(item)
            container.addView(v)
        }
    }

    /**
     * Met à jour les vues d'état courant
     */
    fun setStoreStatus(img: ImageView, tv: TextView, storeStatus: OperationalHours.StoreStatus) {
        // OPENED and CLOSE_SOON each get their own icon and text; every other status falls through
        // to the closed icon and text.
        when (storeStatus) {
            OperationalHours.StoreStatus.OPENED -> {
                img.setImageResource(StatusDrawables.opened)
                tv.setText(DialogStrings.statusOpened)
            }
            OperationalHours.StoreStatus.CLOSE_SOON -> {
                img.setImageResource(StatusDrawables.closeSoon)
                tv.setText(DialogStrings.statusCloseSoon)
            }
            else -> {
                img.setImageResource(StatusDrawables.closed)
                tv.setText(DialogStrings.statusClosed)
            }
        }
    }

    /**
     * Mise à jour de l'affichage statut d'ouverture du magasin
     */
    fun refreshOpeningStatus() {
        // Redraws only after showOperationalHours has recorded both a container and hours, so row
        // 0's status is recomputed on each pass.
        container?.let {
            operationalHours?.let {
                showOperationalHours(container!!, operationalHours, exceptionalEvents)
            }
        }
        // Reschedules itself every 60000 ms whether or not anything was drawn; onPause removes the
        // pending callback and each onResume starts a new chain.
        handler.postDelayed({ refreshOpeningStatus() }, 60000)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        AppLogger.verbose(TAG, "onCreateView")
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val rootView = inflater.inflate(ProgrammedCancellationBinding.layoutStoreDetail, container, false)
        handler = Handler(Looper.getMainLooper())

        // Without a serialized store the method returns null and the fragment shows no view; the
        // handler already exists, so onResume's refresh still runs and draws nothing.
        if (arguments != null && requireArguments().getSerializable(ARG_STORE) != null) {
            val store = requireArguments().getSerializable(ARG_STORE) as Store
            // Defaults to true when the flag is missing; newInstance always sets it.
            val isRdvMode: Boolean = requireArguments().getBoolean(ARG_RDV,true)
            AppLogger.verbose(TAG, "store=" + store.name)

            val storeNameLabel = rootView.findViewById<TextView>(ViewIds.storeName)
            val storeAddressLabel = rootView.findViewById<TextView>(ViewIds.storeAddress)
            val storeImageView = rootView.findViewById<ImageView>(ViewIds.storeImage)
            val openingsHeader = rootView.findViewById<LinearLayout>(ViewIds.openingsHeader)
            val openingsCont = rootView.findViewById<LinearLayout>(ViewIds.openings)
            val servicesCont = rootView.findViewById<LinearLayout>(ViewIds.servicesLayout)
            val rdv = rootView.findViewById<View>(ViewIds.tvRdv)
            val localize = rootView.findViewById<View>(ViewIds.tvLocalize)
            val route = rootView.findViewById<View>(ViewIds.tvRoute)
            val share = rootView.findViewById<View>(ViewIds.tvShare)
            // Shares its name with the store field but holds the container for the exceptional
            // event banner.
            val exceptionalEvents = rootView.findViewById<LinearLayout>(ViewIds.llExceptionalEvents)
            val takeAnAppointment = rootView.findViewById<Button>(ViewIds.btRdv)

            // If the store has a permanent closure we transform it into an exceptionalEvents
            if (store.permanentClosure != null) {
                // The list is created on the store itself, so the closure becomes part of the
                // store's events and is seen by the banner and the hasPartialClosure check below.
                if (store.exceptionalEvents == null) {
                    store.exceptionalEvents = ArrayList()
                }
                // Uses the permanent closure value as the start date and a fixed end date.
                val permanentClosure = ExceptionalEvent(
                        ExceptionalEvent.Type.PERMANENT_CLOSURE.id,
                        startDate = store.permanentClosure,
                        endDate = "2099-07-12T23:59:59"
                    )
                // The store (and its list) is shared with the map's stores, so it is added once.
                if (!store.exceptionalEvents!!.contains(permanentClosure)) {
                    store.exceptionalEvents?.add(permanentClosure)
                }
            }
            // With a null list no banner is drawn and the container keeps its layout content.
            store.exceptionalEvents?.let { showExceptionalEvents(exceptionalEvents, it) }

            // All action views are forced visible whatever the layout sets; only the top button's
            // flow depends on isRdvMode.
            rdv.visibility = View.VISIBLE
            localize.visibility = View.VISIBLE
            route.visibility = View.VISIBLE
            share.visibility = View.VISIBLE
            takeAnAppointment.visibility = View.VISIBLE
            AnalyticsManager.sendViewItem("fiche_boutique","fiche_boutique","boutique", idTracking = "iEo1DneP")

            // Top button: in appointment mode it hands the store back to the calling activity as a
            // result, otherwise it opens the appointment creation link. Both paths put the
            // response in SerializableStore and finish the activity.
            takeAnAppointment.setSafeClickListener {
                AnalyticsManager.sendSelectContent("item_liste", "prendre_rdv_haut", "nous_trouver", "prendre_rdv_haut")
                val appointmentGetResponse = AppointmentGetResponse()
                AppLogger.verbose(TAG,"Store erdCode : " + store.erdCode + " advCode " + store.advCode)
                // The location fields use safe calls, so a store without a location still yields
                // an AppointmentStore with null address, postal code and locality.
                appointmentGetResponse.appointmentStore = AppointmentStore(
                    erdCode = store.erdCode,
                    advCode = store.advCode,
                    name = store.name,
                    address = store.storeLocation?.address,
                    postalCode = store.storeLocation?.postalCode,
                    locality = store.storeLocation?.city
                )
                val intent = Intent()
                SerializableStore.value = appointmentGetResponse
                if (isRdvMode) {
                    intent.putExtra("storeData", appointmentGetResponse)
                    // The response travels as the storeData extra with result code 2400.
                    requireActivity().setResult(2400, intent)
                } else {
                    // Without a session identity the booking page opens in a browser with advCode
                    // in the query; with one it opens in-app by path. Example: advCode 123 gives
                    // the in-app path /rdv/creation?advCode=123.
                    val link = if (!AuthentManager.peekInstance().hasSessionIdentity()) {
                        Link(
                            browser = Browser("https://espace-client.example/rdv/creation?SRC=OMOI&advCode=${store.advCode}")
                        )
                    } else {
                        Link(
                            inApp = "/rdv/creation?advCode=${store.advCode}"
                        )
                    }
                    LinkProvider(link).openLinks(requireActivity())

                }
                requireActivity().finish()
            }

            storeNameLabel.text = store.name
            // storeLocation is asserted non-null here, so a store without a location throws while
            // the view is built; the route and share buttons make the same assertion.
            storeAddressLabel.text = store.storeLocation!!.address

            // A null event list counts as no closure. When hasPartialClosure is true the hours
            // header is hidden and the hours are never drawn, so the cached container and hours
            // stay null and the minute refresh draws nothing.
            val hasClosure = store.exceptionalEvents?.let{
                ExceptionalEventFormatter.hasPartialClosure(it)
            } ?: false

            if (hasClosure) {
                openingsHeader.visibility = View.GONE
            }else {
                showOperationalHours(openingsCont, store.operationalHours, store.exceptionalEvents)
            }

            // Lance l'affichage des items, ou nous les cachons s'il n'existe pas.
            val services = store.services
            // A null or empty list hides both the title and the container; otherwise the title is
            // shown and one row is added per service.
            if (services == null || services.isEmpty()) {
                rootView.findViewById<View>(ViewIds.servicesTitle).visibility = View.GONE
                servicesCont.visibility = View.GONE
            } else {
                rootView.findViewById<View>(ViewIds.servicesTitle).visibility = View.VISIBLE
                addServiceItems(servicesCont, ProgrammedCancellationBinding.layoutServiceItem, services)
            }

            // Image
            if (store.urlImage != null) {
                // Appends the image format string as a query parameter; for example, urlImage
                // a.jpg with format webp gives a.jpg?format=webp.
                val url = store.urlImage + "?format=" + getString(DialogStrings.imageFormat)
                AppLogger.verbose(TAG, url)
                // Asks Glide for an image at the full display width and 200 dp high, so it is
                // decoded at that size instead of the source size.
                val display = requireActivity().windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val width = size.x
                val height = CommonUtils.dpToPx(context, 200f)
                Glide.with(this).load(url).apply(RequestOptions().override(width, height)).into(storeImageView)
            }

            // The lower appointment button always uses the link flow, whatever isRdvMode is, and
            // sends its analytics through LinkProvider.launch instead of a separate event.
            rdv.setSafeClickListener {
                val appointmentGetResponse = AppointmentGetResponse()
                AppLogger.verbose(TAG,"Store erdCode : " + store.erdCode + " advCode " + store.advCode)
                appointmentGetResponse.appointmentStore = AppointmentStore(
                    erdCode = store.erdCode,
                    advCode = store.advCode,
                    name = store.name,
                    address = store.storeLocation?.address,
                    postalCode = store.storeLocation?.postalCode,
                    locality = store.storeLocation?.city
                )
                SerializableStore.value = appointmentGetResponse
                val link = if (!AuthentManager.peekInstance().hasSessionIdentity()) {
                    Link(
                        browser = Browser("https://espace-client.example/rdv/creation?SRC=OMOI&advCode=${store.advCode}")
                    )
                } else {
                    Link(
                      inApp = "/rdv/creation?advCode=${store.advCode}"
                    )
                }
                LinkProvider(link).launch(requireActivity(), "item_liste", "prendre_rdv_bas","prendre_rdv_bas", "nous_trouver")
                requireActivity().finish()
            }
            // Hands the store to the host activity through the listener checked in onAttach.
            localize.setSafeClickListener {
                AnalyticsManager.sendSelectContent("item_liste", "voir_sur_la_carte", "nous_trouver", "voir_sur_la_carte")
                listener!!.showStoreOnMap(store)
            }
            route.setSafeClickListener {
                AnalyticsManager.sendSelectContent("item_liste", "itineraire", "nous_trouver", "itineraire")
                val latitude = store.storeLocation!!.latitude
                val longitude = store.storeLocation!!.longitude
                // Lancer Google Maps
                val uri = Uri.parse("google.navigation:q=$latitude,$longitude&mode=d")
                val mapIntent = Intent(Intent.ACTION_VIEW, uri)
                mapIntent.setPackage("com.google.android.apps.maps")
                if (mapIntent.resolveActivity(requireContext().packageManager) != null) {
                    startActivity(mapIntent)
                    // Lancer une application de cartographie
                } else {
                    // Fallback to a generic geo URI that any installed maps app can answer, with
                    // the coordinates in the query.
                    val geoUri = Uri.parse("geo:0,0?q=$latitude,$longitude&mode=d")
                    val geoIntent = Intent(Intent.ACTION_VIEW, geoUri)
                    if (geoIntent.resolveActivity(requireContext().packageManager) != null) {
                        startActivity(geoIntent)
                    } else {
                        // When no app handles either intent, a dialog offers a store page to
                        // install a maps app. The defaults point to Google Maps; when
                        // isMobileServicesAvailable returns true, the title, message and store
                        // link switch to the other maps app.
                        var appTitle = DialogStrings.googleMapsButton
                        var appDescription = DialogStrings.googleMapsMessage
                        var uriAppStore = "market://details?id=com.google.android.apps.maps"
                        if (CommonUtils.isMobileServicesAvailable(requireContext())) {
                            appTitle = DialogStrings.mapsWithMeButton
                            appDescription = DialogStrings.mapsWithMeMessage
                            uriAppStore = "market://details?id=com.mapswithme.maps.pro"
                        }
                        // Copied to a val so the button lambda captures the value chosen above.
                        val finalUri = uriAppStore

                        val dialog = AlertDialog.Builder(
                            requireActivity(),
                            CoreApplication.themeDialog
                        )
                            .setCancelable(true)
                            .setTitle(DialogStrings.mapErrorTitle)
                            .setMessage(appDescription)
                            .setPositiveButton(DialogStrings.okButton, null)
                            .setNeutralButton(
                                appTitle
                            ) { _, _ -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(finalUri))) }
                            .create()
                        // Touching outside does not dismiss the dialog, but back does, since it is
                        // cancelable.
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.show()
                    }
                }
            }
            share.setSafeClickListener {
                AnalyticsManager.sendSelectContent("item_liste", "partager_adresse", "nous_trouver", "partager_adresse")
                // Plain-text share of the store name and address, formatted by shareStoreMessage
                // and offered through a system chooser.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareBody = getString(
                    DialogStrings.shareStoreMessage,
                    store.name,
                    store.storeLocation!!.address
                )
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(
                    Intent.createChooser(
                        shareIntent, getString(
                            DialogStrings.shareChooserTitle
                        )
                    )
                )
            }
            // A second view event is sent after setup, without the tracking id given to the first.
            AnalyticsManager.sendViewItem("fiche_boutique","fiche_boutique","boutique")
        } else {
            AppLogger.debug(TAG, "Missing Argument")
            // Returning null leaves the fragment without a view.
            return null
        }
        return rootView
    }

    override fun onPause() {
        // Removes every pending refresh on this handler, so the loop stops while the fragment is
        // paused.
        handler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the hours at once and starts a new one-minute loop.
        refreshOpeningStatus()
    }

    companion object StoreDetailFactory {

        private const val TAG = "StoreDetailFragment"
        private const val ARG_STORE = "arg_store"
        private const val ARG_RDV = "arg_rdv"

        @JvmStatic
        fun newInstance(store: Store?, forRdv: Boolean): StoreDetailFragment {
            val fragment = StoreDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_STORE, store)
            bundle.putBoolean(ARG_RDV, forRdv)
            fragment.arguments = bundle
            return fragment
        }
    }

}
