/*
 * Shows one family member's profile screen: an identity header, a removal section and the member's
 * contract rows. onResume checks the family and contracts caches in SessionManager and reloads
 * whichever is missing or outdated. Each load callback sets its own flag, and refreshView renders
 * only once both flags are set. refreshView then re-reads the member into `member`, builds the
 * header and the removal block, and calls fillContracts, which uses three row builders. Removal
 * goes from showDeleteConfirmation to onClick and then to onDeleteSucceeded or onDeleteFailed, and
 * errors end up on the generic error layout through showError.
 */
package com.orange.care.app.ui.family.member

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.orange.care.app.CoreApplication
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.common.link.Webview
import com.orange.care.app.data.dashboard.ContractItem
import com.orange.care.app.data.dashboard.Contracts
import com.orange.care.app.data.family.Family
import com.orange.care.app.data.family.FamilyMember
import com.orange.care.app.data.family.FamilyMemberDeleteOperation
import com.orange.care.app.data.family.MobilePhoneCarrierType
import com.orange.care.app.ui.aster.AsterActivity
import com.orange.care.app.ui.common.ConfirmationActivity
import com.orange.care.app.util.setSafeOnClickListener
import com.orange.care.core.common.data.link.Link
import com.orange.care.core.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.retrofit.erable.ErableException
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import shared.care.base.core.activity.ProgressActivity
import shared.care.base.core.activity.link.LinkOpener
import shared.care.base.core.util.ResourceUtils
import shared.care.base.ui.R
import shared.care.base.ui.pane.fragment.MessagingPaneFragment

/**
 * The fragment is its own dialog listener, so both buttons of the delete confirmation come back to
 * onClick below.
 */
class FamilyMemberFragment : MessagingPaneFragment(), DialogInterface.OnClickListener {

    /**
     * Read from the "FamilyMemberIdKey" argument. It stays null when the fragment has no arguments
     * or the key is absent. It is used for every family-manager lookup, for the edit screens and
     * for deleteMember, where `!!` requires it to be set.
     */
    private var memberId: String? = null
    /**
     * The member shown by the last successful render. It stays null until refreshView gets past
     * its missing-member check. onResume and onFamilyLoaded compare it with `!=`, which goes
     * through equals, to decide whether the screen must be redrawn.
     */
    private var member: FamilyMember? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        // requireArguments throws when there are no arguments, so the null check must come first.
        if (arguments != null && requireArguments().containsKey("FamilyMemberIdKey")) {
            memberId = requireArguments().getString("FamilyMemberIdKey")
        }
        // The title stays blank until refreshView sets the edit-profile title for a found member.
        requireActivity().title = ""

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Readiness flags: refreshView draws nothing until both are true. Both are cleared on every
     * onResume, and failure callbacks set them as well, so a failed load does not block rendering
     * forever.
     */
    private var familyLoaded = false
    private var contractsLoaded = false

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(null, "fiche_membre", "famille")
        familyLoaded = false
        contractsLoaded = false
        // When the cached member exists and the family is not outdated, nothing is reloaded. If
        // that member still equals the rendered one, familyLoaded stays false for this resume, so
        // later refreshView calls skip drawing and the current screen stays as it is.
        if (SessionManager.familyManager.getMember(memberId) != null && !SessionManager.familyManager.isOutdated) {
            if (SessionManager.familyManager.getMember(memberId) != member) {
                // ask for refresh:
                familyLoaded = true
                // contractsLoaded was just cleared above, so this call draws nothing yet; the
                // actual render comes from the contracts branch below.
                refreshView()
            }
        } else {
            // A forced reload. The subscription is bound to the fragment lifecycle, so neither
            // callback runs after the lifecycle ends.
            SessionManager.familyManager.loadFamily(forceReload = true)
                .compose<Family>(lifecycleProvider().bindToLifecycle<Family>())
                .subscribe({ this.onFamilyLoaded(it) },
                    { this.onFamilyLoadFailed(it) })
        }
        // Contracts are reloaded only when there is no cache or it is outdated. Otherwise the flag
        // is set at once and refreshView is attempted.
        if (SessionManager.contractsManager.getCachedContracts() == null || SessionManager.contractsManager.isOutdated()) {
            SessionManager.contractsManager.loadContracts()
                .compose<Contracts>(lifecycleProvider().bindToLifecycle<Contracts>())
                .subscribe({ this.onContractsLoaded(it) },
                    { this.onContractsLoadFailed(it) })
        } else {
            contractsLoaded = true
            refreshView()
        }
    }

    fun onFamilyLoaded(family: Family) {
        familyLoaded = true
        // Reference inequality against the member captured at the last render decides whether a
        // redraw is needed; an equal member skips refreshView once something was rendered, so the
        // family flag is set but the screen keeps its current content.
        if (member == null || family.getMemberById(memberId) != member) {
            refreshView()
        }
        // The family is marked loaded only after the possible redraw above.
        SessionManager.familyManager.markLoaded(true)
    }

    /**
     * The error layout is shown right away. If the contracts finish later, their refreshView still
     * runs because this flag is set, and it replaces the error with the content or with the
     * generic error.
     */
    fun onFamilyLoadFailed(throwable: Throwable?) {
        familyLoaded = true
        showErrorFromThrowable(throwable)
    }

    fun onContractsLoaded(contracts: Contracts) {
        contractsLoaded = true
        refreshView()
    }

    /**
     * A contracts failure still renders the member. Contract lookups may then find nothing, and
     * the row builders accept a null contract.
     */
    fun onContractsLoadFailed(throwable: Throwable) {
        contractsLoaded = true
        refreshView()
    }

    /**
     * Gets null title and message from refreshView for a missing member, and from
     * showErrorFromThrowable for throwables that are not ErableException. The Ob1 setters fall
     * back to their generic texts in that case.
     */
    fun showError(errorTitle: String?, errorMessage: String?) {
        showLayout(R.layout.fragment_generic_error)
        val errorView = requireView().findViewById<Ob1FeedbackView>(R.id.fragment_generic_error_fv_feeback)
        errorView.setTitleOrGenericMessage(errorTitle)
        errorView.setDescriptionOrGenericMessage(errorMessage)
        setLoadingVisible(true)
    }

    /**
     * Both loads must have reported, successfully or not. The host activity has to be a
     * ProgressActivity, or the cast throws, and the fragment must still be attached because of
     * `activity!!`.
     */
    fun refreshView() {
        if (contractsLoaded && familyLoaded) {
            val progressActivity = activity!! as ProgressActivity
            progressActivity.setProgressVisible(false)
            // A missing member, for example an id that is not in the family, ends on the generic
            // error screen, and `member` keeps its previous value.
            if (SessionManager.familyManager.getMember(memberId) == null) {
                showError(null, null)
                return
            }

            // All contentView lookups below rely on the layout that showLayout has just set.
            showLayout(R.layout.family_member_fragment)
            member = SessionManager.familyManager.getMember(memberId)
            val avatarImageView = contentView.findViewById<ImageView>(R.id.family_member_header_iv_avatar)
            val nameTextView = contentView.findViewById<TextView>(R.id.family_member_header_tv_name)
            val birthDateTextView = contentView.findViewById<TextView>(R.id.family_member_header_tv_birthdate)
            val editIdentityButton = contentView.findViewById<Button>(R.id.family_member_header_bt_edit)
            val identifyHelpTextview = contentView.findViewById<TextView>(R.id.family_member_header_tv_cannot_modify)
            identifyHelpTextview.visibility = View.GONE
            // The family owner cannot edit their identity here, so only the help text is shown.
            // Other members are editable only when externalIdentifications is false.
            if (member?.id == SessionManager.familyManager.family?.ownerPid) {
                editIdentityButton.visibility = View.GONE
                identifyHelpTextview.visibility = View.VISIBLE
            } else if (!member!!.externalIdentifications) {
                editIdentityButton.visibility = View.VISIBLE
                editIdentityButton.setSafeOnClickListener {
                    AnalyticsManager.sendSelectContent("care_profil", editIdentityButton.text?.toString(), "gestion_profil", "vos_proches")
                    // Opens the identity editor in EDIT mode for the same memberId. The next
                    // onResume then sees any changed member and redraws.
                    startActivity(FamilyEditMemberIdentityActivity.newIntent(context, memberId,
                            FamilyEditMemberIdentityFragment.FamilyMemberEditMode.EDIT, null))
                }
            } else {
                editIdentityButton.visibility = View.GONE
                identifyHelpTextview.visibility = View.VISIBLE
            }

            val editContractsButton = contentView.findViewById<Button>(R.id.family_member_part_contracts_bt_edit)
            // The contracts editor button is wired for every member, owner included.
            editContractsButton.setSafeOnClickListener {
                AnalyticsManager.sendSelectContent("care_profil", editContractsButton.text?.toString(), "gestion_profil", "vos_proches")
                startActivity(FamilyEditMemberContractsActivity.newIntent(context, memberId, null))
            }

            val alertRemoveMemberFrameLayout = contentView.findViewById<View>(R.id.family_member_part_remove_ll_main)
            // Hidden by default and shown only for a deletable member, so a redraw never keeps a
            // stale removal block.
            alertRemoveMemberFrameLayout.visibility = View.GONE

            if (member != null) {
                requireActivity().setTitle(R.string.profile_member_edit)

                var currentFamilyMember = member!!
                if (currentFamilyMember.isDeletable) {
                    alertRemoveMemberFrameLayout.visibility = View.VISIBLE

                    // The labels default to the "hide" wording. A DELETE operation type replaces
                    // both the title verb and the description.
                    var removeVerb = getResources().getString(R.string.family_member_hide_label, member!!.firstName)
                    var removeDescription = R.string.family_member_hide_desc_label


                    if (member!!.getDeleteOperationType() == FamilyMemberDeleteOperation.DELETE) {
                        removeVerb = getResources().getString(R.string.family_member_remove_label, member!!.firstName)
                        removeDescription = R.string.family_member_delete_desc_label
                    }


                    val titleTextViewRemove = alertRemoveMemberFrameLayout.findViewById<Ob1SubtitleBarBigTextView>(R.id.family_member_part_remove_tv_title)
                    titleTextViewRemove.setLabel(removeVerb)


                    val buttonRemoveMember = alertRemoveMemberFrameLayout.findViewById<Button>(R.id.family_member_part_remove_bt_action)
                    // A member who holds any contract role cannot be removed from here. The button
                    // and label are hidden, the separator and a message naming the procuration are
                    // shown, and the default background is used. An empty or null role list takes
                    // the else branch: a tinted block, a description and an active remove button.
                    if (member!!.associatedContractsRole != null && !member!!.associatedContractsRole!!.isEmpty()) {
                        val remveLabelTextView = alertRemoveMemberFrameLayout.findViewById<TextView>(R.id.family_member_part_remove_tv_label)
                        remveLabelTextView.visibility = View.GONE


                        var backgroundColor = ResourceUtils.resolveColor(context, R.attr.ob1_default_background_color)
                        alertRemoveMemberFrameLayout.setBackgroundColor(backgroundColor)

                        val separator = contentView.findViewById<View>(R.id.family_member_part_remove_separator)
                        separator.visibility = View.VISIBLE

                        buttonRemoveMember.visibility = View.GONE
                        // The message text follows the same hide/remove choice as the title above.
                        var titlemessage = getResources().getString(R.string.family_member_hide_procuration_label, member!!.firstName);
                        if (member!!.getDeleteOperationType() == FamilyMemberDeleteOperation.DELETE) {
                            titlemessage = getResources().getString(R.string.family_member_remove_procuration_label, member!!.firstName);
                        }
                        val messageview = alertRemoveMemberFrameLayout.findViewById<Ob1MessageView>(R.id.family_member_part_remove_message_view)
                        messageview.setTitle(titlemessage)
                    } else {
                        val colorResources = ResourceUtils.resolveColor(context, R.attr.private_ob1_upload_item_background_color)
                        alertRemoveMemberFrameLayout.setBackgroundColor(colorResources)


                        val remveLabelTextView = alertRemoveMemberFrameLayout.findViewById<TextView>(R.id.family_member_part_remove_tv_label)
                        remveLabelTextView.setText(removeDescription)

                        val separator = contentView.findViewById<View>(R.id.family_member_part_remove_separator)
                        separator.visibility = View.GONE

                        buttonRemoveMember.text = removeVerb
                        buttonRemoveMember.setSafeOnClickListener {
                            // The analytics label is the same verb that is shown on the button.
                            AnalyticsManager.sendSelectContent("care_profil", removeVerb, "gestion_profil", "vos_proches")
                            showDeleteConfirmation()
                        }
                        val messageview = alertRemoveMemberFrameLayout.findViewById<Ob1MessageView>(R.id.family_member_part_remove_message_view)
                        messageview.visibility = View.GONE
                    }
                }


                // Without an avatar, the neutral avatar icon resolved from the theme is used.
                if (member!!.avatar != null) {
                    avatarImageView.setImageResource(member!!.avatar!!.getIconForAvatar(requireContext()))
                } else {
                    avatarImageView.setImageResource(ResourceUtils.resolveAttrResource(context, R.attr.ob1_ico_xl_avatar_neutre))
                }
                // Null names become empty strings. A member with only a first name "A" is
                // therefore shown as "A " with a trailing space.
                nameTextView.text = StringBuilder().append(member!!.firstName ?: "").append(" ").append(member!!.lastName ?: "").toString()
                // TextUtils.isEmpty treats both null and "" as unknown, so the formatter only ever
                // gets a non-empty date.
                if (!TextUtils.isEmpty(member!!.birthDate)) {
                    birthDateTextView.text = resources.getString(R.string.family_birthdate_label, ResourceUtils.formatDate(member!!.birthDate))
                } else {
                    birthDateTextView.setText(R.string.family_member_unknown_date)
                }

            }
            // fillContracts dereferences the member with `!!`, so it relies on the missing-member
            // check above.
            fillContracts(member)

            // The content is declared ready only after the header and all contract rows are built.
            setContentReady(true)
        }
    }

    /**
     * Rebuilds both contract sections from scratch. Both lists are cleared first, so repeated
     * refreshView calls do not duplicate rows. The procuration section starts hidden and only
     * shows up when a row is added to it.
     */
    fun fillContracts(member: FamilyMember?) {

        val contractsMainLayout = contentView.findViewById<LinearLayout>(R.id.family_member_part_contracts_ll_contracts_main)
        contractsMainLayout.setVerticalGravity(Gravity.NO_GRAVITY)
        val contractsLayout = contentView.findViewById<LinearLayout>(R.id.family_member_part_contracts_ll_contracts)
        contractsLayout.removeAllViews()


        val titleTextView2 = contentView.findViewById<Ob1SubtitleBarBigTextView>(R.id.family_member_part_procuration_contracts_tv_contracts)
        titleTextView2.text = resources.getString(R.string.family_member_procuration_contracts_label, member!!.firstName)

        val procurationLayout = contentView.findViewById<LinearLayout>(R.id.family_member_part_procuration_contracts_ll_contracts)
        procurationLayout.removeAllViews()

        val procurationContractLayout = contentView.findViewById<LinearLayout>(R.id.family_member_part_procuration_contracts_ll_contracts_main)
        procurationContractLayout.visibility = View.GONE

        val inflater = LayoutInflater.from(context)


        val titleTextView = contentView.findViewById<TextView>(R.id.family_member_part_contracts_tv_contracts)

        // This text row always comes first in the own-contracts list. Its text follows the
        // member's carrier type, and any other type leaves the inflated text unchanged.
        val noContractOrCompetitorTextView = inflater.inflate(R.layout.member_contract_no_contract_or_competitor_item, null) as TextView
        contractsLayout.addView(noContractOrCompetitorTextView)
        when (member.mobilePhoneCarrier.type) {
            MobilePhoneCarrierType.NONE -> noContractOrCompetitorTextView.setText(R.string.family_member_contracts_no_contracts)
            MobilePhoneCarrierType.ORANGE_SOSH -> noContractOrCompetitorTextView.setText(R.string.family_member_contracts_orange_sosh_label_one)
            MobilePhoneCarrierType.OTHER -> noContractOrCompetitorTextView.setText(R.string.family_member_contracts_competitor_contract)
            MobilePhoneCarrierType.UNKNOWN -> noContractOrCompetitorTextView.setText(R.string.family_member_contracts_to_complete)
            else -> {
            }
        }

        // The loops below take the contract id as the first destructured component of each entry
        // and match it against installedContractId.
        if (member.associatedContracts != null && member.associatedContracts!!.size > 0) {

            // With two or more own contracts, the carrier-type text is replaced by the
            // family_member_contracts_orange_sosh_label string. With exactly one, the carrier-type
            // text stays.
            if (member.associatedContracts!!.size > 1) {
                noContractOrCompetitorTextView.setText(R.string.family_member_contracts_orange_sosh_label)
            }

            // Each own contract is shown as plain when the member has no role on it, and with a
            // procuration mention when a role matches its id; a null role list counts as no role.
            for ((cid) in member.associatedContracts!!) {
                if ((member.associatedContractsRole?.count { it.installedContractId == cid } ?: 0) == 0) {
                    val contract = SessionManager.contractsManager.getContractById(cid)
                    contractsLayout.addView(createOwnContractView(contractsLayout, inflater, contract))
                } else {
                    val contract = SessionManager.contractsManager.getContractById(cid)
                    contractsLayout.addView(createProcurationContractView(contractsLayout, inflater, contract, member.firstName))
                }
            }
        }
        // A contract the member both owns and holds a role on was already listed above with a
        // procuration mention, so only roles without a matching own contract are added here.
        if (member.associatedContractsRole != null && member.associatedContractsRole!!.size > 0) {
            for ((cid) in member.associatedContractsRole!!) {
                // Roles on contracts the member does not own go in the separate procuration
                // section, which becomes visible only when at least one such row is added; a null
                // associatedContracts counts as no contract.
                if ((member.associatedContracts?.count { it.installedContractId == cid } ?: 0) == 0) {
                    procurationContractLayout.visibility = View.VISIBLE
                    val contract = SessionManager.contractsManager.getContractById(cid)
                    // The row is built with the full member, so its procuration text names the
                    // member being viewed.
                    procurationLayout.addView(createProcurationView(procurationLayout, inflater, contract, member))
                }
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside it, so the user must pick
     * validate or cancel. Its title and message come from the member's delete operation type.
     */
    fun showDeleteConfirmation() {
        val dialog = AlertDialog.Builder(requireContext(), CoreApplication.getDialogTheme())
                .setCancelable(false)
                .setTitle(member!!.getDeleteOperationType().titleLabel)
                .setMessage(member!!.getDeleteOperationType().messageLabel)
                .setPositiveButton(R.string.dialog_button_validate, this)
                .setNegativeButton(R.string.dialog_button_cancel, this)
                .show()
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Only the positive button starts the deletion. It needs a loaded family and a memberId, both
     * dereferenced with `!!`. The dialog is dismissed after either choice.
     */
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AnalyticsManager.sendSelectContent("retirer_ce_membre", getString(member!!.getDeleteOperationType().actionLabel), "fiche_membre", "famille")
            setLoadingVisible(false)
            SessionManager.familyManager.deleteMember(SessionManager.familyManager.family!!, memberId!!)
                .compose<Void>(lifecycleProvider().bindToLifecycle<Void>())
                .subscribe({ this.onDeleteSucceeded(it) }, { this.onDeleteFailed(it) })

        }
        dialogInterface.dismiss()
    }

    fun onDeleteSucceeded(result: Void?) {
        // The confirmation text uses the member's first name. mustReload follows so the session
        // data is reloaded, and finish then closes the member screen.
        ConfirmationActivity.launch(requireContext(), resources.getString(member!!.getDeleteOperationType().confirmationLabel, member!!.firstName), "")
        SessionManager.mustReload()
        requireActivity().finish()
    }

    fun onDeleteFailed(throwable: Throwable?) {
        if (throwable is ErableEmptyBodyException) {
            // Corps de réponse vide : la suppression est considérée comme réussie
            onDeleteSucceeded(null)
        } else {
            // Any other failure replaces the screen with the error layout.
            showErrorFromThrowable(throwable)
        }
    }

    /**
     * Only an ErableException carries user-facing texts. Every other throwable, including null,
     * produces the generic title and description.
     */
    fun showErrorFromThrowable(throwable: Throwable?) {
        var userMessage: String? = null
        var userSubMessage: String? = null
        if (throwable is ErableException) {
            userMessage = throwable.getUserMessage()
            userSubMessage = throwable.getUserSubMessage()
        }
        showError(userMessage, userSubMessage)
    }

    /**
     * Builds a row for a contract on which the member has a role without owning it. The usage link
     * is hidden, and the procuration button opens a web view whose address carries the contract's
     * cid.
     */
    fun createProcurationView(procurationLayout: ViewGroup, inflater: LayoutInflater, contract: ContractItem?, member: FamilyMember): View {
        val procurationContractView = inflater.inflate(R.layout.member_contract_item, procurationLayout, false)

        val aster = procurationContractView.findViewById<View>(R.id.member_contract_item_ltv_usages)
        aster.visibility = View.GONE


        val procurationTextView = procurationContractView.findViewById<TextView>(R.id.member_contract_item_tv_procuration)
        procurationTextView.text = resources.getString(R.string.family_member_contracts_procuration, member.firstName)

        val procuButton = procurationContractView.findViewById<View>(R.id.member_contract_item_ltv_procu)
        procuButton.setSafeOnClickListener {
            val link = Link()
            val webview = Webview("https://account.example/?page=procurations&idContrat=" + contract?.cid + "&waml_webview=true&source=OEM",
                    resources.getString(R.string.family_member_contracts_procuration_param))
            link.webview = webview
            LinkOpener(link).open(requireContext())
        }

        val titleTextView = procurationContractView.findViewById<TextView>(R.id.member_contract_item_tv_title)
        val subTitleTextView = procurationContractView.findViewById<TextView>(R.id.member_contract_item_tv_subtitle)

        val title = contract?.offerName
        val telcoType = contract?.telcoType
        val telcoNumber = contract?.telco?.publicNumber
        val subtitle = ResourceUtils.formatPhoneNumber(telcoNumber)

        // Picks the first family member whose contracts include this contract to name its holder
        // in the title; a member with a null contract list matches no contract.
        val foundMember = SessionManager.familyManager.family?.allMembers?.firstOrNull {
            it.associatedContracts?.any { it.installedContractId == contract?.cid } == true
        }
        // With offer name O and a holder whose first name is F, the title reads "O de F". When no
        // member owns the contract, only the offer name is shown.
        titleTextView.text = if (foundMember != null) "$title de ${foundMember.firstName}" else title
        subTitleTextView.text = subtitle

        return procurationContractView
    }

    /**
     * Builds a row for a contract the member owns and also holds a role on. fillContracts passes
     * member.firstName as orange_sosh_label_one, and that value fills the procuration text.
     */
    fun createProcurationContractView(optionsLayout: ViewGroup, inflater: LayoutInflater, contract: ContractItem?, orange_sosh_label_one: String?): View {


        val contractView = inflater.inflate(R.layout.member_contract_item, optionsLayout, false)
        val titleTextView = contractView.findViewById<TextView>(R.id.member_contract_item_tv_title)
        val subTitleTextView = contractView.findViewById<TextView>(R.id.member_contract_item_tv_subtitle)
        val aster = contractView.findViewById<View>(R.id.member_contract_item_ltv_usages) as Ob1LinkButton

        // Like the other row builders, this one accepts a missing contract or telco and leaves the
        // matching fields empty.
        val title = contract?.offerName
        val contractTelco = contract?.telco
        val telcoNumber = contractTelco?.publicNumber
        val telcoType = contract?.telcoType

        // Usage details are hidden for this row, while the procuration text and button stay
        // visible.
        aster.visibility = View.GONE

        val subtitle = ResourceUtils.formatPhoneNumber(telcoNumber)

        titleTextView.text = title
        subTitleTextView.text = subtitle

        val procuration = contractView.findViewById<TextView>(R.id.member_contract_item_tv_procuration)
        procuration.visibility = View.VISIBLE
        procuration.text = resources.getString(R.string.family_member_contracts_procuration, orange_sosh_label_one)

        val procuButton = contractView.findViewById<View>(R.id.member_contract_item_ltv_procu)
        // Same procuration web view as in createProcurationView, built from the cid of this row's
        // contract.
        procuButton.setSafeOnClickListener {
            val link = Link()
            val webview = Webview("https://account.example/?page=procurations&idContrat=" + contract?.cid + "&waml_webview=true&source=OEM",
                    resources.getString(R.string.family_member_contracts_procuration_param))
            link.webview = webview
            LinkOpener(link).open(requireContext());
        }
        return contractView
    }

    /**
     * Builds a row for a contract the member owns without a role. It is the only row type that
     * shows the usage link, and both procuration views are hidden.
     */
    fun createOwnContractView(optionsLayout: ViewGroup, inflater: LayoutInflater, contract: ContractItem?): View {


        val contractView = inflater.inflate(R.layout.member_contract_item, optionsLayout, false)
        val titleTextView = contractView.findViewById<TextView>(R.id.member_contract_item_tv_title)
        val subTitleTextView = contractView.findViewById<TextView>(R.id.member_contract_item_tv_subtitle)
        val procuration = contractView.findViewById<View>(R.id.member_contract_item_tv_procuration)
        procuration.visibility = View.GONE

        val procuButton = contractView.findViewById<View>(R.id.member_contract_item_ltv_procu)
        procuButton.visibility = View.GONE

        val title = contract?.offerName
        val telcoNumber = contract?.telco?.publicNumber

        val telcoType = contract?.telcoType

        val subtitle = ResourceUtils.formatPhoneNumber(telcoNumber)



        titleTextView.text = title
        subTitleTextView.text = subtitle


        val aster = contractView.findViewById<View>(R.id.member_contract_item_ltv_usages) as Ob1LinkButton
        aster.visibility = View.VISIBLE
        aster.setSafeOnClickListener {
            AnalyticsManager.sendSelectContent("care_profil", aster.text.toString(), "gestion_profil", "vos_proches")
            // Opens the usage screen for this contract's cid, which is null when the contract
            // lookup found nothing.
            startActivity(AsterActivity.newIntent(context, contract?.cid))
        }

        return contractView
    }


}
