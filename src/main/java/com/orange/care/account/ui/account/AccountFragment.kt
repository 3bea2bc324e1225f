/*
 * Shows account details (identity, contact channels and postal address) in a fragment, filled from
 * four requests started through AccountVM on every resume. Each request's LiveData feeds a state
 * handler that sends success to a response handler and failure to handleError. The account,
 * identification and authentication handlers each raise a loaded flag and call buildView, which
 * waits until all three flags are up and then fills the layout from the managers' caches through
 * buildIdentity, buildContactInformations and buildAddress. onResume must assign accountManager
 * and identificationManager before observe() runs, because buildView reads them. contentView stays
 * null until the account layout is built, and handleError shows the error layout only while it is
 * null.
 */
package com.orange.care.account.ui.account

import app.appointment.navigation.AccountModule
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.care.account.business.AccountManager
import com.orange.care.account.model.Account
import com.orange.care.account.model.AccountResponse
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.ConfidentialityResponse
import com.orange.care.account.model.Identity
import com.orange.care.app.data.account.PostalAddress
import com.orange.care.account.ui.AccountChangeCivilityActivity
import com.orange.care.account.ui.account.viewmodels.AccountVM
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.model.TitleDescriptionLinkMasonControl
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.IdentityHolder
import com.orange.care.rdv.business.IdentificationManager
import com.orange.care.rdv.model.account.ContactInformations
import com.orange.care.rdv.model.account.ContactInformationsStatus
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import com.orange.ob1.ui.Ob1MessageView
import app.analytics.LinkProvider
import app.identification.IdentificationManagerHolder
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.UiUtils

class AccountFragment : AbstractEditAccountFragment() {

    /**
     * Created through viewModels(), so the view model is scoped to this fragment and the same
     * instance is returned on every resume.
     */
    private val viewModel by viewModels<AccountVM>()

    /**
     * Assigned in onResume just before observe(); buildView reads it, so any path that reaches
     * buildView before the first onResume would hit an uninitialized lateinit.
     */
    lateinit var accountManager: AccountManager
    lateinit var identificationManager: IdentificationManager
    /**
     * Points to the header text view once buildView has shown the account layout. handleError
     * treats a non-null value as "content already shown" and then leaves the screen alone.
     */
    var contentView: TextView? = null

    /**
     * Last value seen from each request, kept only to skip rebuilding when an equal value arrives
     * again. buildView fills the screen from the manager caches, not from these fields.
     */
    private var account: Account? = null
    private var identificationResponse: IdentificationResponse? = null
    private var authenticationResponse: AuthenticationResponse? = null

    /**
     * Each flag goes up when its request succeeds. buildView clears all three together once they
     * are all true, so one build needs three fresh successes. Confidentiality has no flag and
     * never holds up a build.
     */
    private var accountLoaded = false
    private var identificationLoaded = false
    private var authenticationLoaded = false

    companion object {
        private const val TAG = "AccountFragment"
    }

    /**
     * Called from every onResume, so the four loads restart each time the screen is resumed.
     */
    private fun observe() {
        observeAccount()
        observeIdentification()
        observeAuthentication()
        observeConfidentiality()
    }

    private fun observeAccount() {
        // The load is started before the observer is attached. If the LiveData already holds a
        // value, the new observer receives it once the owner is active.
        viewModel.loadAccount()
        // Drops the observer left by an earlier resume on the same view lifecycle, so each value
        // is handled once and not once per resume.
        viewModel.accountLiveData.removeObservers(viewLifecycleOwner)
        viewModel.accountLiveData.observe(viewLifecycleOwner, ::handleAccountState)
    }

    private fun observeAuthentication() {
        viewModel.loadAuthentication()
        viewModel.authenticationLiveData.removeObservers(viewLifecycleOwner)
        viewModel.authenticationLiveData.observe(viewLifecycleOwner, ::handleAuthenticationState)
    }

    private fun observeConfidentiality() {
        viewModel.loadConfidentiality()
        viewModel.confidentialityLiveData.removeObservers(viewLifecycleOwner)
        viewModel.confidentialityLiveData.observe(viewLifecycleOwner, ::handleConfidentialityState)
    }

    private fun observeIdentification() {
        viewModel.loadIdentification()
        viewModel.identificationLiveData.removeObservers(viewLifecycleOwner)
        viewModel.identificationLiveData.observe(viewLifecycleOwner, ::handleIdentificationState)
    }

    private fun handleAccountState(state: LoadResult<AccountResponse>) {
        // Success goes to the response handler, Failure to handleError, and any other state (such
        // as in-progress) is ignored.
        when (state) {
            is LoadResult.Success -> handleAccountResponse(state.data)
            is LoadResult.Failure -> handleError(state.exception)
            else -> {}
        }
    }

    private fun handleAuthenticationState(state: LoadResult<AuthenticationResponse>) {
        when (state) {
            is LoadResult.Success -> handleAuthenticationResponse(state.data)
            is LoadResult.Failure -> handleError(state.exception)
            else -> {}
        }
    }

    private fun handleConfidentialityState(state: LoadResult<ConfidentialityResponse>) {
        when (state) {
            is LoadResult.Success -> handleConfidentialityResponse(state.data)
            is LoadResult.Failure -> handleError(state.exception)
            else -> {}
        }
    }

    private fun handleIdentificationState(state: LoadResult<IdentificationResponse>) {
        when (state) {
            is LoadResult.Success -> handleIdentificationResponse(state.data)
            is LoadResult.Failure -> handleError(state.exception)
            else -> {}
        }
    }

    private fun handleAccountResponse(accountResponse: AccountResponse) {
        // The flag is raised before the equality check. An unchanged account still counts toward
        // the next build even though buildView is not called here.
        accountLoaded = true
        this.account?.run {
            // Uses equals on Account: an equal response returns early and keeps the stored
            // instance.
            if (this == accountResponse.account) return
        }
        account = accountResponse.account
        buildView()
    }

    private fun handleAuthenticationResponse(authenticationResponse: AuthenticationResponse) {
        authenticationLoaded = true
        // Same pattern as for the account: the flag is always raised, and buildView is skipped
        // when the new response equals the stored one.
        this@AccountFragment.authenticationResponse?.run {
            if (this == authenticationResponse) return
        }
        this@AccountFragment.authenticationResponse = authenticationResponse
        buildView()
    }

    private fun handleConfidentialityResponse(confidentiality: ConfidentialityResponse) {
        // Only logs the result; it does not raise a flag or touch the view.
        AppLogger.verbose(TAG, "request done : $confidentiality")
    }

    private fun handleIdentificationResponse(identificationResponse: IdentificationResponse) {
        identificationLoaded = true
        // Stores the response and asks for a build only when it differs from the last one
        // received.
        this@AccountFragment.identificationResponse?.run {
            if (this == identificationResponse) return
        }
        this@AccountFragment.identificationResponse = identificationResponse
        buildView()
    }

    private fun handleError(throwable: Throwable) {
        // Once the account layout has been built, errors from later reloads are dropped and the
        // content stays visible. Before that, each failure (re)shows the error layout, because
        // buildErrorView does not set contentView.
        if (contentView == null) {
            var errorMessage: String? = null
            var errorSubMessage: String? = null
            // Only ErableException carries user-facing text. For any other throwable both messages
            // stay null and buildErrorView gets nulls.
            if (throwable is ErableException) {
                errorMessage = throwable.userMessage
                errorSubMessage = throwable.userSubMessage
            }
            buildErrorView(errorMessage, errorSubMessage)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets both the header title and the hosting activity's title once the activity exists.
        setHeaderTitle(StringIds.account_toolbar_title)
        requireActivity().setTitle(StringIds.account_activity_title)
    }

    /**
     * Everything here runs on every resume, so each return to the screen reloads all four requests
     * and replaces the set of observers on viewLifecycleOwner.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.warning(TAG, "onResume")
        AnalyticsManager.sendViewItem(itemName = "dashboard_votre_compte")

        // No account is stored yet, so setLoading(false) is called. buildView and buildErrorView
        // later call setLoading(true).
        if (account == null) {
            setLoading(false)
        }

        // Fetched on every resume before observe(), so the lateinit fields are set before any
        // observer can deliver a result.
        accountManager = AccountModule.getAccountManager()
        identificationManager = IdentificationManagerHolder.getManager()

        observe()
    }

    //// BUILD VIEW

    private fun buildView() {
        // Example: account succeeds first (flags T,F,F) and returns here. Identification follows
        // (T,T,F) and also returns. Authentication makes it (T,T,T), so the flags are reset and
        // the build goes on.
        if (!accountLoaded || !identificationLoaded || !authenticationLoaded)
            return
        accountLoaded = false
        identificationLoaded = false
        authenticationLoaded = false
        // Built only once the three requests are done and no layout is shown yet
        if (getContentView() != null)
            return

        // The data is read from the managers' caches, not from the fields the handlers just set.
        // The screen reflects whatever those caches hold at this moment.
        val account = this@AccountFragment.accountManager.accountCache?.account
        val identificationResponse = this@AccountFragment.identificationManager.identificationCache
        val authenticationResponse = this@AccountFragment.accountManager.authenticationCache

        AppLogger.warning(TAG, "buildView")
        // With no cached account nothing is shown. The flags are already cleared, so three new
        // successes are needed before trying again.
        if (account == null) {
            return
        }

        this@AccountFragment.showLayout(LayoutIds.fragment_account)

        val rootView = getContentView()

        // Setting this marks the content as built, which stops handleError from replacing it.
        contentView = rootView.findViewById<TextView>(ViewIds.account_header_text)

        // Dernière mise à jour
        val lastUpdateTextView = rootView.findViewById<TextView>(ViewIds.account_tv_last_update)
        // TextUtils.isEmpty is true for both null and "", so the line is hidden when the response,
        // its lastUpdate or its text is missing.
        if (!TextUtils.isEmpty(identificationResponse?.lastUpdate?.text)) {
            lastUpdateTextView.text = identificationResponse?.lastUpdate?.text
            lastUpdateTextView.visibility = View.VISIBLE
        } else {
            lastUpdateTextView.visibility = View.GONE
        }

        // Identification
        buildIdentity(
            account.identity,
            identificationResponse?.identity,
            authenticationResponse,
            rootView
        )

        // Receives null when there is no identification response, and then hides the whole contact
        // block.
        buildContactInformations(
            identificationResponse?.contactInformation,
            rootView
        )
        // Address
        buildAddress(account.postalAddress, identificationResponse, rootView)

        // Called only after every section is filled; the early returns above skip it.
        setLoading(true)

        // AT
        AnalyticsManager.sendViewItem(itemName = "infos_perso", itemCategory = "compte")
    }

    /**
     * The identity row shows if either source has data. The account's own name wins over the
     * identification holder's fields.
     */
    private fun buildIdentity(
        accountIdentity: Identity?,
        identityHolder: IdentityHolder?,
        authenticationResponse: AuthenticationResponse?,
        view: View
    ) {
        val identityListItem = view.findViewById<Ob1ListItem>(ViewIds.account_oli_identity)
        // May be null in the layout. The calls on it below go through ?. so a missing button is
        // skipped.
        val changeCivilityButton = view.findViewById<Button>(ViewIds.account_identity_edit_bt)

        // Identification
        if (accountIdentity != null || identityHolder != null) {

            identityListItem.visibility = View.VISIBLE
            if (accountIdentity?.name != null) {
                identityListItem.setDescription(accountIdentity.name)
            } else if (identityHolder != null) {
                // Fallback text is salutation, first name and last name joined by single spaces. A
                // null field is formatted by %s as the text "null".
                identityListItem.setDescription(
                    String.format(
                        "%s %s %s",
                        identityHolder.salutation,
                        identityHolder.firstName,
                        identityHolder.lastName
                    )
                )
            }

            // Verify identity
            val verifyIdentityMessage = view.findViewById<Ob1MessageView>(ViewIds.acountOmvCheckIdentity)
            // Hidden first, so the verification prompt appears only when the identification
            // response carries a verifyIdentity control.
            verifyIdentityMessage.visibility = View.GONE
            identityHolder?.identityMason?.verifyIdentity?.also { verifyIdentity ->
                verifyIdentityMessage.visibility = View.VISIBLE
                verifyIdentityMessage.setTitle(StringIds.account_verify_identity_title)
                verifyIdentityMessage.setLabel(StringIds.account_verify_identity_label)
                verifyIdentityMessage.setAction(getString(StringIds.account_verify_identity_action))
                // The link and its analytics labels are captured when the view is built; a later
                // response does not change them unless the view is rebuilt.
                verifyIdentityMessage.btAction.setSafeClickListener {
                    LinkProvider(verifyIdentity.link).launch(
                        requireContext(),
                        contentType = "verification_identite_mobile",
                        itemId = "modifier",
                        itemCategory = "compte",
                        itemName = "infos_perso"
                    )
                }
            }

            // Disabled by default and enabled only when a changeCivility control is present.
            // Otherwise no click listener is set.
            changeCivilityButton?.isEnabled = false
            if (identityHolder?.identityMason?.changeCivility != null) {
                changeCivilityButton?.isEnabled = true
                changeCivilityButton?.setSafeClickListener {
                    AnalyticsManager.sendSelectContent(
                        contentType = "votre_identite",
                        itemId = "modifier",
                        itemName = "infos_perso",
                        itemCategory = "compte",
                    )
                    startActivity(AccountChangeCivilityActivity.createIntent(requireContext()))
                }
            }

        } else {
            // Only the list item is hidden here. The verify message and civility button keep
            // whatever state the layout gives them.
            identityListItem.visibility = View.GONE
        }
    }


    private fun buildContactInformations(
        contactInformations: ContactInformations?,
        view: View
    ) {

        if (contactInformations == null) {
            // With no contact data the whole contact section is hidden, including its edit button.
            view.findViewById<View>(ViewIds.account_contact_layout).visibility = View.GONE
        } else {
            val sectionPhones = view.findViewById<Ob1ListItem>(ViewIds.account_oli_mobile)
            val sectionEmail = view.findViewById<Ob1ListItem>(ViewIds.account_oli_email)

            // The left icons of both rows are hidden in every case.
            sectionEmail.ivDrawableLeft.visibility = View.GONE
            sectionPhones.ivDrawableLeft.visibility = View.GONE

            // Email

            sectionEmail.tvDescription.text = requireContext().resources.getString(StringIds.account_email_unfilled)
            // Default is the "unfilled" text with WARNING. The when below overwrites it for known
            // statuses; any other status, or a null email, keeps the default.
            sectionEmail.tvDescription.visibility = View.VISIBLE
            sectionEmail.setStatus(Ob1ListItemStatus.WARNING)

            if (contactInformations.email != null) {
                // address may be null. The format strings below then receive null as their
                // argument.
                val address = contactInformations.email!!.address
                when (contactInformations.email!!.status) {
                    ContactInformationsStatus.EMPTY -> {
                        sectionEmail.tvDescription.text =
                            requireContext().resources.getString(StringIds.account_email_unfilled)
                        sectionEmail.setStatus(Ob1ListItemStatus.WARNING)
                    }

                    ContactInformationsStatus.NOT_VALID -> {
                        sectionEmail.tvDescription.text =
                            requireContext().resources.getString(StringIds.account_email_not_valid, address)
                        sectionEmail.setStatus(Ob1ListItemStatus.WARNING)
                    }

                    ContactInformationsStatus.NOT_VERIFIED -> {
                        sectionEmail.tvDescription.text =
                            requireContext().resources.getString(StringIds.account_email_not_verified, address)
                        sectionEmail.setStatus(Ob1ListItemStatus.WARNING)
                    }

                    ContactInformationsStatus.VALID -> {
                        // Only VALID shows the bare address and switches the row to SUCCESS.
                        sectionEmail.tvDescription.text = address
                        sectionEmail.setStatus(Ob1ListItemStatus.SUCCESS)
                    }

                    else -> {}
                }
            }

            // Phones

            sectionPhones.tvTitle.text = requireContext().getString(StringIds.account_contact_mobile_title)
            // phonesString and phoneStatus build up the phones row, which is written once at the
            // end. The title starts as the mobile-only title and is changed when a landline is
            // present.
            var phonesString = requireContext().getString(StringIds.account_contact_number_unfilled)

            // Starts as SUCCESS; any branch that finds a missing or unconfirmed number lowers it
            // to WARNING, and nothing raises it back.
            var phoneStatus = Ob1ListItemStatus.SUCCESS
            if (contactInformations.mobile != null) {
                // A null number is passed as "". The !! requires normalizePhoneNumber to return
                // non-null for it.
                phonesString =
                    UiUtils.normalizePhoneNumber(contactInformations.mobile!!.number ?: "")!!

                when (contactInformations.mobile!!.status) {
                    ContactInformationsStatus.EMPTY -> {
                        // With an empty mobile: if there is a landline whose status is not EMPTY,
                        // the text is the "mobile unfilled" string; otherwise it is the generic
                        // "number unfilled" string.
                        phonesString = requireContext().getString(StringIds.account_contact_number_unfilled)
                        if (contactInformations.landline != null) {
                            phonesString =
                                if (contactInformations.landline!!.status == ContactInformationsStatus.EMPTY) {
                                    requireContext().getString(StringIds.account_contact_number_unfilled)
                                } else {
                                    requireContext().getString(StringIds.account_mobile_number_unfilled)
                                }
                        }
                        phoneStatus = Ob1ListItemStatus.WARNING
                    }

                    ContactInformationsStatus.NOT_VALID -> {
                        // The normalized mobile number is passed into the "not valid" string, so
                        // the warning text includes the number.
                        phonesString =
                            requireContext().getString(StringIds.account_number_not_valid, phonesString)
                        phoneStatus = Ob1ListItemStatus.WARNING
                    }

                    ContactInformationsStatus.NOT_VERIFIED -> {
                        phonesString =
                            requireContext().getString(StringIds.account_number_not_verified, phonesString)
                        phoneStatus = Ob1ListItemStatus.WARNING
                    }

                    else -> {}
                }

                // Example: mobile VALID and landline NOT_VERIFIED gives the phones title, two
                // lines (the mobile number, then the "not verified" text with the landline number)
                // and status WARNING.
                if (contactInformations.landline != null) {
                    var secondPhonesString =
                        UiUtils.normalizePhoneNumber(contactInformations.landline!!.number ?: "")!!

                    sectionPhones.tvTitle.text = requireContext().getString(StringIds.account_contact_phones_title)

                    when (contactInformations.landline!!.status) {
                        // An empty landline adds no line and puts the title back to the
                        // mobile-only one, so the row reads as a single mobile entry.
                        ContactInformationsStatus.EMPTY -> {
                            sectionPhones.tvTitle.text =
                                requireContext().getString(StringIds.account_contact_mobile_title)
                        }

                        ContactInformationsStatus.NOT_VALID -> {
                            secondPhonesString =
                                requireContext().getString(StringIds.account_number_not_valid, secondPhonesString)
                            phonesString = "$phonesString\n$secondPhonesString"
                            phoneStatus = Ob1ListItemStatus.WARNING
                        }

                        ContactInformationsStatus.NOT_VERIFIED -> {
                            secondPhonesString =
                                requireContext().getString(StringIds.account_number_not_verified, secondPhonesString)
                            phonesString = "$phonesString\n$secondPhonesString"
                            phoneStatus = Ob1ListItemStatus.WARNING
                        }

                        // A valid landline is appended but leaves phoneStatus unchanged, so a
                        // valid mobile plus a valid landline stays SUCCESS.
                        ContactInformationsStatus.VALID -> {
                            phonesString = "$phonesString\n$secondPhonesString"
                        }

                        else -> {}
                    }
                }
            } else {
                // No mobile object at all: the row always starts with the "mobile unfilled" text
                // and stays WARNING whatever the landline says.
                phonesString = requireContext().getString(StringIds.account_mobile_number_unfilled)
                phoneStatus = Ob1ListItemStatus.WARNING

                if (contactInformations.landline != null) {
                    var secondPhonesString =
                        UiUtils.normalizePhoneNumber(contactInformations.landline!!.number ?: "")!!

                    sectionPhones.tvTitle.text = requireContext().getString(StringIds.account_contact_phones_title)

                    when (contactInformations.landline!!.status) {
                        // Unlike the mobile-present branch, an empty landline here adds a second
                        // line with the "number unfilled" text, and the title stays the phones
                        // title.
                        ContactInformationsStatus.EMPTY -> {
                            secondPhonesString =
                                requireContext().getString(StringIds.account_contact_number_unfilled)
                            phonesString = "$phonesString\n$secondPhonesString"
                        }

                        ContactInformationsStatus.NOT_VALID -> {
                            secondPhonesString =
                                requireContext().getString(StringIds.account_number_not_valid, secondPhonesString)
                            phonesString = "$phonesString\n$secondPhonesString"
                        }

                        ContactInformationsStatus.NOT_VERIFIED -> {
                            secondPhonesString =
                                requireContext().getString(StringIds.account_number_not_verified, secondPhonesString)
                            phonesString = "$phonesString\n$secondPhonesString"
                        }

                        ContactInformationsStatus.VALID -> {
                            phonesString = "$phonesString\n$secondPhonesString"
                        }

                        else -> {}
                    }
                }
            }
            // The description, its visibility and the status are all set once, after every branch
            // has settled phonesString and phoneStatus.
            sectionPhones.tvDescription.visibility = View.VISIBLE
            sectionPhones.tvDescription.text = phonesString
            sectionPhones.setStatus(phoneStatus)

            val changeContactsButton = view.findViewById<Button>(ViewIds.account_contact_edit_bt)
            val controls = contactInformations.contactMasonControls
            // The edit button is enabled with a listener only when the server sends a
            // modifyContact control; otherwise it is disabled.
            if (controls?.modifyContact != null) {
                changeContactsButton?.isEnabled = true
                changeContactsButton.setSafeClickListener {
                    AnalyticsManager.sendSelectContent(
                        contentType = "vos_moyens_de_contact",
                        itemId = "modifier",
                        itemName = "infos_perso",
                        itemCategory = "compte",
                    )
                    // Opens the contact edit screen from the hosting activity after sending the
                    // analytics event.
                    AccountEditContactActivity.start(requireActivity())
                }
            } else {
                changeContactsButton?.isEnabled = false
            }
        }

    }

    /**
     * Hides the address section when there is no postal address or the identity is flagged for
     * limited display. Otherwise it shows the section and sets up the edit button and the message
     * from the address controls.
     */
    private fun buildAddress(
        postalAdress: PostalAddress?,
        identificationResponse: IdentificationResponse?,
        rootView: View
    ) {
        val addressView = rootView.findViewById<View>(ViewIds.account_address_layout)
        // Both lookups are typed nullable, so every use below goes through ?. and a missing view
        // is skipped.
        val btModify = rootView.findViewById<Button?>(ViewIds.account_address_edit_bt)
        val messageView = rootView.findViewById<Ob1MessageView?>(ViewIds.account_address_message)

        // A limited-display flag hides the address even when a postal address exists. A null
        // identification response does not hide it.
        if (postalAdress == null || identificationResponse?.identity?.isLimitedDisplay == true) {
            addressView?.visibility = View.GONE
            return
        }

        addressView?.visibility = View.VISIBLE

        // Disabled unless addressMason carries modifyPostAddress. Only that case sets a click
        // listener.
        btModify?.isEnabled = false
        identificationResponse?.postalAddressHolder?.addressMason?.also {
            if (it.modifyPostAddress != null) {
                btModify?.isEnabled = true
                btModify?.setSafeClickListener {
                    AnalyticsManager.sendSelectContent(
                        contentType = "adresse postale",
                        itemId = "modifier",
                        itemName = "infos_perso",
                        itemCategory = "compte",
                    )
                    // The URL is read from remote config when the button is clicked, not when the
                    // view is built.
                    val webView = Webview(
                        url = AppRemoteConfig.getString("modify_address_url"),
                        title = getString(StringIds.account_modify_address_title)
                    )
                    val linkProvider = LinkProvider(Link(webview = webView))
                    linkProvider.launch(requireActivity())
                }
            }
        }

        // Hidden by default. Each of the two controls below makes it visible when present.
        messageView?.visibility = View.GONE

        val modifyIneligibleAddressControl: TitleDescriptionLinkMasonControl? =
            identificationResponse?.postalAddressHolder?.addressMason?.modifyIneligibleAddress

        // An ineligible-address control replaces the edit button with the message, hiding btModify
        // even if it was enabled above.
        modifyIneligibleAddressControl?.let { modifyIneligibleAddress: TitleDescriptionLinkMasonControl ->
            messageView?.visibility = View.VISIBLE
            btModify?.visibility = View.GONE
            messageView?.setTitleAndLabel(
                modifyIneligibleAddress.title,
                modifyIneligibleAddress.description
            )
            if (modifyIneligibleAddress.link != null) {
                // A null linkTitle becomes "" so setAction always gets a String. The action is set
                // only when a link exists.
                messageView?.setAction(modifyIneligibleAddress.linkTitle ?: "")
                messageView?.btAction?.setSafeClickListener {
                    LinkProvider(modifyIneligibleAddress.link).openLinks(requireContext())
                }
            }
        }

        val upsellControl: TitleDescriptionLinkMasonControl? =
            identificationResponse?.postalAddressHolder?.addressMason?.modifyObsAddress

        // Applied after the ineligible-address control, so when both exist its title and label
        // replace the earlier ones. It does not hide the edit button.
        upsellControl?.let { modifyObsAddress: TitleDescriptionLinkMasonControl ->
            messageView?.visibility = View.VISIBLE
            messageView?.setTitleAndLabel(modifyObsAddress.title, modifyObsAddress.description)
            if (modifyObsAddress.link != null) {
                messageView?.setAction(modifyObsAddress.linkTitle ?: "")
                messageView?.btAction?.setSafeClickListener {
                    LinkProvider(modifyObsAddress.link).openLinks(requireContext())
                }
            }
        }
    }

    /**
     * Public, so it can be called from outside as well as from handleError. It does not set
     * contentView, so later failures can show this layout again.
     */
    fun buildErrorView(message: String?, subMessage: String?) {
        AppLogger.warning(TAG, "buildErrorView message: $message subMessage: $subMessage")
        // Replaces whatever layout is shown with the generic error layout before its feedback view
        // is looked up.
        this@AccountFragment.showLayout(LayoutIds.generic_error_layout)
        val ob1FeedbackView = this@AccountFragment.requireView().findViewById<Ob1FeedbackView>(ViewIds.generic_error_feedback)
        // Null messages are passed through as they are; the setter names say a generic text is
        // used in that case.
        ob1FeedbackView.setTitleOrGenericMessage(message)
        ob1FeedbackView.setDescriptionOrGenericMessage(subMessage)
        // Same final call as a successful buildView, so the error screen ends the loading state
        // the same way as the content does.
        setLoading(true)
    }
}
