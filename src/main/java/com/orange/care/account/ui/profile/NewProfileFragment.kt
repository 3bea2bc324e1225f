/*
 * Shows the visible members of the current family in a grid and lets the user start adding a new
 * member. On each resume it either redraws from the family cached in SessionManager.familyManager
 * or asks ProfileVM to reload and renders the LoadResult it publishes. A success sets
 * shouldReload, so the following resume takes the reload path again. Tapping a member sends an
 * analytics event and opens that member's screen, while the action button opens the
 * add-from-scratch identity editor, reloading the family first when creatingMember is true.
 */
package com.orange.care.account.ui.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ActionListBinding
import com.orange.care.account.ui.profile.viewmodels.ProfileVM
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.family.business.NotEligibleFamilyException
import com.orange.care.family.model.Family
import com.orange.care.family.model.FamilyMember
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity
import com.orange.care.family.ui.member.FamilyEditMemberIdentityFragment
import com.orange.care.family.ui.member.FamilyMemberActivity
import app.family.FamilyMemberAdapter
import app.common3.AppLogger
import com.orange.care.appointment.R.integer as IntegerResourceIds
import com.orange.care.appointment.R.string as StringIds
import app.appointment.state.LoadResult

class NewProfileFragment : BaseFragment() {

    private val viewModel: ProfileVM by viewModels()
    private lateinit var viewBinding: ActionListBinding
    private var adapter: FamilyMemberAdapter? = null
    private var creatingMember= false

    override fun onResume() {
        super.onResume()

        val currentContract = SessionManager.contractsManager.getCurrentContract()
        // The cached path needs both a selected contract and shouldReload false; a missing
        // contract or a pending reload both lead to a fresh load through the view model.
        if (currentContract != null && !SessionManager.familyManager.shouldReload) {
            loadCachedFamily()
            // displayFamily has already called setLoading(true), so the cached path calls it
            // twice, ending in the same state a finished load reaches.
            setLoading(true)
        } else {
            // The reload path starts with setLoading(false); handleFamilySuccess and
            // handleCreateError later end it with setLoading(true).
            setLoading(false)
            viewModel.loadFamily(true)
            // Earlier observers from previous resumes are removed so only one runs handleFamilyResult.
            viewModel.familyLiveData.removeObservers(viewLifecycleOwner)
            viewModel.familyLiveData.observe(viewLifecycleOwner) { result ->
                handleFamilyResult(result)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initListeners must run after this assignment because it reads viewBinding.actionButton.
        viewBinding = ActionListBinding.inflate(layoutInflater)
        setRootView(viewBinding.getRoot())
        initListeners()
        // The column count is read from an integer resource, so it can vary with the device
        // configuration.
        viewBinding.itemList.layoutManager = GridLayoutManager(requireContext(), resources.getInteger(IntegerResourceIds.profile_members_columns), RecyclerView.VERTICAL, false)
        // The adapter is assigned only here and displayFamily reaches it with a safe call, so a
        // family delivered while it is null is not drawn.
        adapter = FamilyMemberAdapter( onClickListener = { familyMember: FamilyMember ->
            AnalyticsManager.sendSelectContent("vos_profils", "avatar", "dashboard_compte", "compte")
            startActivity(FamilyMemberActivity.createIntent(requireContext(),familyMember.id))
        })
        viewBinding.itemList.adapter=adapter


        activity?.title = getString(StringIds.newProfileTitle)
    }

    private fun displayFamily(family: Family?) {
        // A null family leaves the current list unchanged but still calls setLoading(true).
        family?.let {
            adapter?.setMembers(it.getAllVisibleMembers())
        }
        setLoading(true)
    }

    private fun handleCreateError(throwable: Throwable?) {
        AppLogger.verbose(TAG, "onCreateFamilyError")
        setLoading(true)
    }

    private fun openAddMemberEdit(family: Family?) {
        creatingMember = false
        startActivity(
            FamilyEditMemberIdentityActivity.createIntent(
                context,
                null,
                FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_FROM_SCRATCH,
                null
            )
        )
    }

    private fun handleFamilySuccess(family: Family?) {
        AppLogger.verbose(TAG, "onGetFamilySuccess")
        displayFamily(family)
        // Setting this after a success means the next onResume skips the cached branch and
        // reloads.
        SessionManager.familyManager.shouldReload = true
    }

    private fun loadCachedFamily() {
        // The cached family may be null, in which case displayFamily keeps the list already shown.
        displayFamily(SessionManager.familyManager.family)
    }

    private fun handleFamilyResult(result: LoadResult<Family>) {
        when (result) {
            is LoadResult.Success -> handleFamilySuccess(result.data)
            is LoadResult.Failure -> {
                // A 403 code becomes NotEligibleFamilyException, and any other failure passes its
                // own exception; both end in handleCreateError's log line and setLoading(true),
                // and states other than Success and Failure do nothing.
                when {

                    result.code == 403 -> handleCreateError(NotEligibleFamilyException())
                    else -> handleCreateError(result.exception)
                }
            }
            else -> {}
        }
    }

    private fun initListeners() {
        viewBinding.actionButton.setSafeClickListener{

            AnalyticsManager.sendSelectContent("care_compte", "ajouter_un_profil", "dashboard_compte", "compte")
            // The reload branch runs only while creatingMember is true; openAddMemberEdit clears
            // it before opening the editor.
            if(creatingMember) {
                viewModel.loadFamily(true)
                // A Success opens the add-member editor, and failures go through the same 403
                // mapping that handleFamilyResult uses.
                viewModel.familyLiveData.observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is LoadResult.Success -> openAddMemberEdit(result.data)
                        is LoadResult.Failure -> {
                            when {
                                result.code == 403 -> handleCreateError(NotEligibleFamilyException())
                                else -> handleCreateError(result.exception)
                            }
                        }
                        else -> {}
                    }
                }
            }else {
                // The default branch opens the identity editor directly in ADD_FROM_SCRATCH mode
                // with no member and without reloading the family.
                startActivity(
                    FamilyEditMemberIdentityActivity.createIntent(
                        context,
                        null,
                        FamilyEditMemberIdentityFragment.FamilyMemberEditMode.ADD_FROM_SCRATCH,
                        null
                    )
                )
            }
        }
    }

    companion object {
        private const val TAG = "NewProfileFragment"
    }
}
