package com.orange.care.family.ui.member

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.ui.BaseFragment
import com.orange.care.family.model.AssociatedContract
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1ListItemStatus
import com.orange.orangeetmoi.R.id as Id
import com.orange.orangeetmoi.R.layout as Layout
import com.orange.orangeetmoi.R.string as Strings
import app.appointment.state.LoadResult
import app.common3.DebouncedClickListener
import app.common3.UiUtils

/**
 * Lets the user choose which of the portfolio's contracts a family member uses: one row per
 * contract, a tap adds or removes it, and the button sends the member's new contract list.
 */
class FamilyEditMemberContractsFragment : BaseFragment() {

    private val viewModel: FamilyMemberVM by viewModels()
    private var memberId: String? = null
    private var member: FamilyMember? = null

    /** State handed back by the activity after recreation: the member being edited. */
    fun setSavedState(bundle: Bundle?) {
        (bundle?.getSerializable(KEY_MEMBER) as FamilyMember?)?.let { member = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        memberId = arguments?.getString(KEY_MEMBER_ID)
        if (member == null) {
            val fromArgs = arguments?.getSerializable(KEY_MEMBER) as FamilyMember?
            member = (fromArgs ?: SessionManager.familyManager.findMember(memberId))?.copy()
        }
        buildView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (activity as? FamilyEditMemberContractsActivity)?.setFragmentBundle(Bundle().apply { putSerializable(KEY_MEMBER, member) })
    }

    private fun buildView() {
        val editedMember = member
        if (editedMember == null) {
            showError(null)
            return
        }
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        SessionManager.contractsManager.getDisplayableContractItems()?.forEach { contract ->
            val row = LayoutInflater.from(context).inflate(Layout.ob1_cli_listitem_one_line, list, false) as Ob1ListItem
            row.tvTitle.text = contract.offerName
            contract.telco?.publicNumber?.let {
                row.tvDescription.text = UiUtils.formatPhoneNumber(it)
                row.tvDescription.visibility = View.VISIBLE
            }
            fun showState() = row.setStatus(if (editedMember.hasContract(contract.cid)) Ob1ListItemStatus.SUCCESS else Ob1ListItemStatus.NO_STATUS)
            showState()
            row.setOnClickListener(DebouncedClickListener {
                val associated = AssociatedContract(contract.cid)
                if (editedMember.hasContract(contract.cid)) editedMember.removeMemberContract(associated)
                else editedMember.addDistinctMemberContract(associated)
                showState()
            })
            list.addView(row)
        }
        val saveButton = Button(context).apply { setText(Strings.validate) }
        saveButton.setOnClickListener(DebouncedClickListener { save(editedMember) })
        list.addView(saveButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(ScrollView(context).apply { addView(list) })
        setLoading(true)
    }

    private fun save(editedMember: FamilyMember) {
        val family = SessionManager.familyManager.family ?: return showError(null)
        // A member not in the family yet (the identity screen's add-from-scratch step) is created
        // with the chosen contracts.
        if (editedMember.id == null) return create(family, editedMember)
        viewModel.associatedContracts(family, editedMember)
        viewModel.associatedMembers.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Loading -> setLoading(false)
                is LoadResult.Success -> {
                    SessionManager.familyManager.updateFamilyMember(result.data ?: editedMember)
                    // The member flow ends here: the identity screen, and the add-a-member screen
                    // that opened it, close too (the same result as create's).
                    requireActivity().setResult(FamilyEditMemberIdentityFragment.ID_FROM_EDIT_IDENTITY_ACTIVITY)
                    requireActivity().finish()
                }
                is LoadResult.Failure -> showError(result.exception)
                else -> {}
            }
        }
    }

    /**
     * Creates [newMember] in [family]; on success the family is refetched next time and the identity
     * screen that opened this one is told the member was added (it closes too).
     */
    private fun create(family: Family, newMember: FamilyMember) {
        viewModel.createFamilyMember(family, newMember)
        viewModel.createdMember.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoadResult.Loading -> setLoading(false)
                is LoadResult.Success -> {
                    family.addFamilyMember(result.data ?: newMember)
                    SessionManager.familyManager.shouldReload = true
                    requireActivity().setResult(FamilyEditMemberIdentityFragment.ID_FROM_EDIT_IDENTITY_ACTIVITY)
                    requireActivity().finish()
                }
                is LoadResult.Failure -> showError(result.exception)
                else -> {}
            }
        }
    }

    private fun showError(throwable: Throwable?) {
        showLayout(Layout.ob1_loadstatus_error_default_content)
        val errView = requireView().findViewById<Ob1FeedbackView>(Id.generic_error_fv_feeback)
        errView.setTitleOrGenericMessage((throwable as? ErableException)?.userMessage)
        errView.setDescriptionOrGenericMessage((throwable as? ErableException)?.userSubMessage)
        setLoading(true)
    }

    companion object {
        private const val KEY_MEMBER_ID = "FamilyMemberIdKey"
        private const val KEY_MEMBER = "FamilyMemberKey"
    }
}
