/*
 * Lets the user choose which family member uses the contract named in the fragment arguments,
 * sends that link through FamilyMemberVM, and then opens the procuration screen or shows a success
 * screen. onCreateView reads the contract and any saved outcome. onResume then either replays that
 * outcome or loads the family, whose members are built as clickable rows by refreshFamily. A row
 * click sends the association; linkMember reloads the family and checkProcuration picks the next
 * screen. saveState holds the last outcome, either an error Throwable or the confirmed
 * FamilyMember, and is put into the instance-state bundle so a recreated fragment shows that
 * screen again instead of starting over.
 */
package com.orange.care.family.ui.member

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.family.business.NotEligibleFamilyException
import com.orange.care.family.model.AssociatedContract
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.model.MobilePhoneCarrier
import com.orange.care.family.model.MobilePhoneCarrierType
import com.orange.care.portfolio.model.ContractItem
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.orangeetmoi.R.layout as CoreLayout
import app.core.resources.ViewIds
import com.orange.orangeetmoi.R.attr as AttributeResourceIds
import com.orange.orangeetmoi.R.color as ColorResourceIds
import com.orange.orangeetmoi.R.string as FamilyStrings
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.DebouncedClickListener
import app.common3.UiUtils
import java.io.Serializable

class FamilyAssociateMemberContractFragment : BaseFragment() {
    private var family: Family? = null
    private var contractId: String? = null
    /**
     * Stays null until the flow ends; handleAssociateError stores a Throwable here and
     * showConfirmView stores a FamilyMember, and onResume branches on which of the two it is.
     */
    private var saveState: Serializable? = null
    /**
     * Set in onCreateView and cleared by onResume, so a saved outcome is replayed once per created
     * view; later resumes with saveState set do nothing at all.
     */
    private var restoreState = false
    private var contractItem: ContractItem? = null
    private val viewModel: FamilyMemberVM by viewModels()

    companion object {
        private const val LOG_TAG = "FamilyAssociateMemberContractFragment"
        private const val KEY_CONTRACT_ID = "KEY_CID"
        private const val KEY_SAVGAME_STATE = "SaveState"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        requireActivity().setTitle(FamilyStrings.associate_member_title)
        // Without this argument contractId stays null, and refreshFamily then shows the error view
        // instead of the member list.
        if ((arguments != null) && requireArguments().containsKey(KEY_CONTRACT_ID)) {
            contractId = requireArguments().getString(KEY_CONTRACT_ID)
            contractItem = SessionManager.getContractsManager().getContractItem(contractId)
        }
        // With no bundle, saveState keeps whatever this instance already held, so a view recreated
        // on the same instance still replays it.
        if( savedInstanceState != null ) {
           saveState = savedInstanceState.getSerializable(KEY_SAVGAME_STATE)
        }
        restoreState = saveState != null
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose(LOG_TAG,"onResume")
        // A saved state means the flow already reached a result, so it is replayed once per
        // created view instead of reloading: a Throwable reshows the error, a FamilyMember redoes
        // the link and confirmation.
        if( saveState != null ) {
            if( restoreState ) {
                restoreState = false
                if( saveState is Throwable ) {
                    handleAssociateError(saveState as Throwable, null)
                }
                if( saveState is FamilyMember ) {
                    linkMember(saveState as FamilyMember)
                }
            }
            return
        }
        // Analytics and loading run only when no outcome is stored yet, so a replayed result does
        // not count as a new view.
        AnalyticsManager.sendViewItem( "gestion",
             "modification_membre_contrat_associe",
             "transverse",
                null, null, null, contractId, null, null)
        loadFamilyData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written before an outcome exists, so a recreated fragment with no stored
        // outcome loads the family from scratch.
        if( saveState != null) {
            outState.putSerializable(KEY_SAVGAME_STATE, saveState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result code sent back by the procuration screen
        if (resultCode == 2933) {
            requireActivity().finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun addMemberViews(family: Family?, inflater: LayoutInflater, parentView: ViewGroup) {
        // A null family or member list adds no rows; rows are numbered from 1, so the first
        // member's title is tagged "ttl_member1".
        family?.getAllMembers()?.forEachIndexed { index, member ->
            val memberView = inflater.inflate(Layout.ob1_cli_listitem_one_line, null) as Ob1ListItem
            bindMemberItem(member, memberView, ( index + 1 ))
            parentView.addView(memberView)
        }
    }
    
    private fun bindMemberItem(member: FamilyMember, cliView: Ob1ListItem, userNumber: Int) {
        member.avatar?.apply {
            // The icon and its secondColorId tint are applied only when the avatar maps to a
            // non-zero resource; otherwise the layout's default image is kept.
            if (getIconForAvatar(requireContext()) != 0) {
                cliView.ivDrawableLeft.setImageResource(getIconForAvatar(requireContext()))
                cliView.ivDrawableLeft.imageTintList = null
                DrawableCompat.setTint(cliView.ivDrawableLeft.drawable, resources.getColor(ColorResourceIds.secondColorId))
            }
        }
        cliView.tvTitle.text = member.firstName
        cliView.tvTitle.tag = "ttl_member${userNumber}"

        // Clicking mutates the cached member in place before the request; the added contract
        // and carrier are taken back from that object if the call fails.
        cliView.setOnClickListener(DebouncedClickListener {
            // Hide form and start loading
            setContentVisible(false)

            AnalyticsManager.sendSelectContent("qui_utilise",
                "choix_profil",
                "modification_membre_contrat_associe",
                "choix_profil", null, null, contractId, null, null)

            // Add associated contract to member
            val addedContract = AssociatedContract(contractId!!)
            val previousCarrier = member.mobilePhoneCarrier
            member.associatedContracts!!.add(
                addedContract
            )
            member.mobilePhoneCarrier = MobilePhoneCarrier(MobilePhoneCarrierType.ORANGE_SOSH)

            // Sends the whole cached family together with the changed member, so familyCache must
            // be loaded by this point.
            viewModel.associatedContracts(SessionManager.getFamilyManager().familyCache!!, member)
            viewModel.associatedMembers.observe(viewLifecycleOwner) { result ->
                when(result) {
                    is LoadResult.Loading -> setContentVisible(false)
                    is LoadResult.Success -> linkMember(result.data)
                    is LoadResult.Failure -> {
                        // An empty body counts as success, so the change is kept and
                        // handleAssociateError links the member; for other failures only the
                        // instance added above is removed, compared by identity, so an equal
                        // contract already on the member stays.
                        if (result.exception !is ErableEmptyBodyException) {
                            member.associatedContracts!!.removeAll { it === addedContract }
                            member.mobilePhoneCarrier = previousCarrier
                        }
                        handleAssociateError(result.exception, member)
                    }
                }
            }
        })
    }

    // Add memberItem
    private fun addAddMemberItem(family: Family?, inflater: LayoutInflater, parentView: ViewGroup) {
        // Last row of the list; it opens the identity editor in ADD_FROM_SCRATCH mode for this
        // contract instead of linking an existing member.
        val addMemberItem = inflater.inflate(Layout.ob1_cli_listitem_one_line, null) as Ob1ListItem

        addMemberItem.ivDrawableLeft.setImageResource(
            UiUtils.getResourceIdFromAttr(requireContext(), AttributeResourceIds.iconAddMember)
        )
        addMemberItem.ivDrawableLeft.imageTintList = null
        DrawableCompat.setTint(addMemberItem.ivDrawableLeft.drawable, resources.getColor(ColorResourceIds.secondColorId))

        addMemberItem.tvTitle.setText(FamilyStrings.add_member_title)
        addMemberItem.tvDescription.setText(FamilyStrings.add_member_description)
        addMemberItem.tvDescription.visibility = View.VISIBLE

        addMemberItem.setOnClickListener(DebouncedClickListener {
            AnalyticsManager.sendSelectContent("qui_utilise",
                addMemberItem.tvTitle.text.toString(),
                "modification_membre_contrat_associe",
                addMemberItem.tvTitle.text.toString(), null, null, contractId, null, null)
            startActivity(
                FamilyEditMemberIdentityActivity.createIntent(
                    context, null,
                    FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_FROM_SCRATCH
                    , contractId)
            )
        })

        parentView.addView(addMemberItem)
    }

    private fun loadFamilyData() {
        setContentVisible(false)

        // Get & refresh cached Family data
        if( AuthentManager.peekInstance().hasSessionIdentity() ) {
            // Observers are removed before observing again, since onResume calls this each time no
            // outcome is stored and would otherwise stack callbacks.
            viewModel.family.removeObservers(viewLifecycleOwner)
            viewModel.getFamily(true)
            viewModel.family.observe(viewLifecycleOwner) { result ->
                when(result) {
                    is LoadResult.Success -> onFamilyUpdated(result.data)
                    is LoadResult.Failure -> {
                        // An HTTP 403 is shown as NotEligibleFamilyException; any other failure
                        // shows its own exception. Loading states are ignored because the content
                        // is already hidden.
                        if(result.code != null && result.code == 403) {
                            handleFamilyError(NotEligibleFamilyException())
                        } else {
                            handleFamilyError(result.exception)
                        }
                    }
                    else -> {}
                }
            }
        } else {
            val errTitle = resources.getString(FamilyStrings.session_error_title)
            val errMsg = resources.getString(FamilyStrings.session_error_message)
            // Without a session identity no request is made and the session error text is shown.
            showErrorView(errTitle, errMsg)
        }
    }

    fun handleFamilyError(throwable: Throwable) {
        // An empty body is treated as having no new family data; refreshFamily then shows the
        // error view only if no family was shown or cached before.
        when (throwable) {
            is ErableEmptyBodyException -> onFamilyUpdated(null)
            else -> showError(throwable)
        }
    }
    
    fun handleAssociateError(throwable: Throwable, member: FamilyMember?) {
        when (throwable) {
            is ErableEmptyBodyException -> linkMember(member)  // Process to association
            else -> { saveState = throwable; showError(throwable) }
        }
    }
    
    fun onFamilyUpdated(updatedFamily: Family?) {
        // Now, update Family content with refreshed async API call if data has changed
        if (updatedFamily != family || family == null) {
            AppLogger.verbose(LOG_TAG, "family is different from displayed one,  updating")
            refreshFamily()
        }

        setContentVisible(true)
    }

    private fun refreshFamily() {
        val newFamily = SessionManager.getFamilyManager().familyCache

        // No cached data => error
        if ((family == null && newFamily == null) || contractId == null) {
            showErrorView(null, null)
        }
        else {
            // If the cache is null while a family is already shown, this stays false and the
            // current list is left as it is.
            var isNewFamilyAvailable = false

            // Compare cached data with the displayed one
            newFamily?.apply {
                AppLogger.verbose(LOG_TAG, "Family is equal : ${this == family}")
                if ( this != family ) {
                    isNewFamilyAvailable = true
                }
            }
            if (isNewFamilyAvailable) {
                // The layout is rebuilt and the list cleared before member rows and the add row
                // are added again, so repeated refreshes do not duplicate rows.
                family = newFamily!!
                
                showLayout(Layout.people_associate_member_contract)

                val inliner = LayoutInflater.from(context)
                val _rootView = contentView
                val member_list = _rootView.findViewById<LinearLayout>(Id.users_list)
                val offer_desc = _rootView.findViewById<TextView>(Id.offer_description)
                // The phone number part is left empty if the contract or its telco public number is missing.
                offer_desc.text = "${contractItem?.offerName} ${UiUtils.formatPhoneNumber(contractItem?.telco?.publicNumber) ?: ""}"

                member_list.removeAllViews()
                addMemberViews(family, inliner, member_list)
                addAddMemberItem(family, inliner, member_list)
            }
            setContentVisible(true)
        }
    }

    fun linkMember(member: FamilyMember?) {
        // The session is marked for reload and the cached member replaced before the family is
        // fetched again with roles.
        SessionManager.mustReload()
        SessionManager.getFamilyManager().updateFamilyMember(member)

        // Refresh family
        viewModel.getNewFamily(create = true, withRoles = true)
        // A failed refresh still counts the association as done and goes straight to the
        // confirmation screen.
        viewModel.newFamily.observe(viewLifecycleOwner) { result ->
            when(result) {
                is LoadResult.Success -> checkProcuration(result.data, member)
                is LoadResult.Failure -> showConfirmView(member)
                else -> {}
            }
        }
    }

    fun checkProcuration(family: Family?, member: FamilyMember?) {
        // The member is matched by id in the refreshed family. A procuration is needed only when
        // one of its associated contracts is for this contractId and its profile link resolves to
        // a non-null reference.
        val currentMember = family?.getAllMembers()?.firstOrNull { it.id == member?.id }
        val assocContract = currentMember?.associatedContracts?.firstOrNull { ac ->
            val refUrl = ac.procuration?.profileLink?.getLinkFromReference()
            refUrl != null && ac.installedContractId == contractId
        }
        if (assocContract != null) {
            val intent = FamilyAssociateMemberProcurationActivity.createIntent(context, contractId, currentMember)
            // The procuration screen is started for a result; onActivityResult finishes the
            // activity when it returns 2933.
            startActivityForResult(intent, 1933)
        } else {
            showConfirmView(member)
        }
    }

    fun showErrorView(errTitle: String?, errMsg: String?) {
        AppLogger.warning(LOG_TAG, "buildErrorView")
        // Replaces the content with the generic error layout; null title or message values go
        // unchanged to the feedback view's setters.
        showLayout(Layout.ob1_loadstatus_error_default_content)

        val errView = requireView().findViewById<Ob1FeedbackView>(Id.generic_error_fv_feeback)
        errView.setTitleOrGenericMessage(errTitle)
        errView.setDescriptionOrGenericMessage(errMsg)
        setContentVisible(true)
    }

    private fun showError(throwable: Throwable) {
        var errTitle : String? = null
        var errMsg : String? = null

        // Only ErableException carries user-facing text; any other throwable leaves both values
        // null.
        if( throwable is ErableException ) {
            errTitle = throwable.userMessage
            errMsg = throwable.userSubMessage
        }
        showErrorView(errTitle, errMsg)
    }

    fun showConfirmView(member: FamilyMember?) {
        // Storing the member makes a recreated fragment run linkMember again, which leads back
        // here or to the procuration screen.
        saveState = member

        // Reset familyManager to force data reloading
        SessionManager.mustReload()
        SessionManager.getFamilyManager().updateFamilyMember(member)
        (requireActivity() as FamilyAssociateMemberContractActivity).setupNavigationToolbar()
        showLayout(CoreLayout.association_success)

        val associationSuccessView = contentView.findViewById<Ob1FeedbackView>(ViewIds.common_confirm_fv_feedback)
        associationSuccessView.tvTitle.setText(HtmlCompat.fromHtml( getString(FamilyStrings.association_success_title), 0))
        // The format arguments are the first name, the contract type label followed by "de" and
        // the first name, the formatted phone number or an empty string, and the offer name.
        associationSuccessView.tvSimpleDescription.setText(
            HtmlCompat.fromHtml( getString( FamilyStrings.association_success_description,
                member?.firstName,
                "${contractItem?.telco?.getLabelTypeSubTypeShort(requireContext())} de ${member?.firstName}",
                UiUtils.formatPhoneNumber(contractItem?.telco?.publicNumber) ?: "",
                contractItem?.offerName), 0)
        )

        setContentVisible(true)
    }
}
