/*
 * Shows the accounts stored on the device as a list offering disconnect and delete actions, plus a
 * footer that opens the login screen to add another account. onCreateView obtains a
 * ConfirmationViewModel scoped to the host activity, so its state is shared with that activity's
 * other fragments. It builds the adapter with this fragment as its action listener and forwards
 * four LiveData streams to it. Disconnect and delete each pass through a confirmation dialog
 * before the view model changes an account, and analytics events record the dialog outcomes and
 * the screen being shown or left.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.orange.authentication.manager.AccountActionListener
import com.orange.authentication.manager.AccountItem
import com.orange.authentication.manager.ConfirmationViewModelFactory
import com.orange.authentication.manager.ManageAccountsAdapter
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ConfirmationViewModel
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.WasSsoFragmentListBinding
import com.orange.authentication.manager.applyIconStyle
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.navigateById
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.trackEvent

class ManageFragment : WassupFragment(), AccountActionListener {

    lateinit var adapter: ManageAccountsAdapter

    lateinit var binding: WasSsoFragmentListBinding

    /**
     * Analytics name this screen supplies for the system back action.
     */
    override val backEvent = EventName.was_a5_osback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = WasSsoFragmentListBinding.inflate(inflater, container, false)

        // Without a context the view is returned without being set up
        context ?. let { context ->
            activity?.let { activity ->
                model = ViewModelProvider(
                    activity, ConfirmationViewModelFactory(
                        requireActivity(),
                        ClientAuthenticationApiImplTwoScreen.getConfiguration(),
                        this.requireActivity()
                    )
                )[ConfirmationViewModel::class.java]
            } ?: throw Exception("Invalid Activity")
        } ?: return binding.root

        binding = WasSsoFragmentListBinding.inflate(inflater, container, false)

        // The model must already be assigned here because the adapter reads its configuration,
        // which is why the early return above skips everything below.
        adapter = ManageAccountsAdapter(this, model.conf)

        binding.ssoList.setAdapter(adapter)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and a
        // recreated view subscribes afresh instead of stacking duplicate observers.
        model.accounts.observe(viewLifecycleOwner, ::onAccountsChanged)
        model.rememberState.observe(viewLifecycleOwner, ::onEmptyChanged)
        model.selectedPosition.observe(viewLifecycleOwner, ::onItemChanged)
        model.removedPositions.observe(viewLifecycleOwner, ::onItemRemoved)

        model.resetEvent()


        binding.accountLogo.setImageResource(ThemeResources.addAccountIcon())

        binding.ssoTitle.text = getString(R.string.wass_manage_sso_body)

        binding.inputAccount.text = getString(R.string.wass_manage_sso_add)

        // Clicking the bound click target navigates to the login screen.
        binding.setClickListener(View.OnClickListener {
            openLogin()
        })

        binding.chevron.applyIconStyle()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        trackEvent(EventName.was_a5)
    }

    override fun onStop() {
        super.onStop()
        trackEvent(EventName.was_leave_a5)
    }

    lateinit var model: ConfirmationViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle ?) {
        super.onViewCreated(view, savedInstanceState)

        // Posting to the main looper makes the focus link run after the current main-thread work
        // finishes instead of during view creation.
        Handler(Looper.getMainLooper()).post { highlightOtherAccount()}
    }

    private fun highlightOtherAccount() {
        adapter.linkFooterFocus(binding.signInContainer)
    }

    /**
     * Called by the adapter with the account's login and list position. Both are handed to
     * resetAccount only once the user confirms; cancelling leaves the account untouched and only
     * records the cancel event.
     */
    override fun onAccountSelected(login: String, position: Int) {

        trackEvent(EventName.was_a5_deconnecter)

        showDialog(SsoDisconnectDialogFragment.newInstance(login, model.conf).apply {
            // Qualified with this@ManageFragment because inside apply the receiver is the dialog,
            // and the event must be recorded against this screen.
            onDisconnectAccount = {
                model.resetAccount(login, position)
                this@ManageFragment.trackEvent(EventName.was_a5_deconnecter_confirme)
            }

            onDisconnectAccountCancel = {
                this@ManageFragment.trackEvent(EventName.was_a5_deconnecter_annule)
            }
        }, "SsoDisconnectDialogFragment")
    }

    /**
     * Same flow as disconnect, but confirmation calls removeAccount and records the delete events.
     */
    override fun onAccountRemoved(login: String, position: Int) {

        trackEvent(EventName.was_a5_supprimer)

        showDialog(SsoEraseDialogFragment.newInstance(login, model.conf).apply {
            onDeleteAccount = {
                model.removeAccount(login, position)
                this@ManageFragment.trackEvent(EventName.was_a5_supprimer_confirme)
            }

            onDeleteAccountCancel = {
                this@ManageFragment.trackEvent(EventName.was_a5_supprimer_annule)
            }
        }, "SsoEraseFragment")
    }

    private fun openLogin() {
       findNavController().navigateById(R.id.action_manage_fragment_to_login_fragment)
    }

    /**
     * After a removal the whole list is redrawn and the selection is cleared with -1.
     */
    private fun onItemRemoved(position: Int) {
        adapter.notifyItemRemoved(position)
        adapter.notifyDataSetChanged()
        adapter.setSelectedPosition(-1)
    }

    private fun onAccountsChanged(accounts: List<AccountItem>) {
        adapter.submitList(accounts)
    }

    private fun onItemChanged(position: Int) {
        adapter.notifyItemChanged(position)
    }

    /**
     * Only a true value triggers a reload; false is ignored.
     */
    private fun onEmptyChanged(isEmpty: Boolean) {
        if (isEmpty)
        model.loadAccounts()
    }
}
