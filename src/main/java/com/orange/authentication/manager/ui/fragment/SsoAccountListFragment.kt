/*
 * Shows a list of accounts taken from a ConfirmationViewModel scoped to the activity, so other
 * users of that activity share the same model. onCreateView adds LiveData observers that feed the
 * account list, the changed row and the loading state into the adapter and the wait dialog. The
 * adapter reports taps through the AccountEventListener callbacks: one logs in, the other opens a
 * disconnect dialog whose confirmation asks the model to reset that account. Before going to the
 * login or manage screen, the fragment calls cancelLogin. Resume and pause each send an analytics
 * event.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.AccountEventListener
import com.orange.authentication.manager.AccountItem
import com.orange.authentication.manager.ConfirmationViewModelFactory
import com.orange.authentication.manager.R
import com.orange.authentication.manager.SsoAccountAdapter
import com.orange.authentication.manager.ConfirmationViewModel
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.ViewUtils
import com.orange.authentication.manager.WasSsoFragmentListBinding
import com.orange.authentication.manager.applyIconStyle
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.navigateById
import com.orange.authentication.manager.showDialog
import com.orange.authentication.manager.trackEvent
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import androidx.navigation.fragment.NavHostFragment

public class SsoAccountListFragment : WassupFragment(), AccountEventListener {
  lateinit var binding: WasSsoFragmentListBinding

  /**
   * model and adapter are assigned only when onCreateView finds a context; if not, they stay
   * unset. The menu's posted focus code reads adapter inside its try block.
   */
  lateinit var adapter: SsoAccountAdapter

  lateinit var model: ConfirmationViewModel

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.was_sso_menu, menu)
    // Posting defers the lookup until after the current message, when the menu item's view may
    // exist. findViewById can still return null, and then no focus links are set.
    try {
      // Once the menu is shown, chain keyboard focus between the manage action and the list
      Handler().post {
          try {
           val manageView = requireActivity().findViewById<View>(R.id.was_action_manage)
           if (manageView != null) {
              adapter.linkHeaderFocus(manageView)
              // Down from the sign-in row goes to the manage action, and up from that action comes
              // back, so D-pad focus moves both ways.
              binding.signInContainer.nextFocusDownId = manageView.id
              manageView.nextFocusUpId = binding.signInContainer.id
           }
          } catch(e : Exception) {

          }
      }
    } catch(e : Exception) {

    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    this.binding = WasSsoFragmentListBinding.inflate(inflater, container, false)
    if (context != null) {
      // The model comes from the activity's ViewModelProvider rather than the fragment's, so it
      // outlives this fragment's view. A null activity throws instead of leaving the model unset.
      this.model = activity?.let {
        ViewModelProvider(it, ConfirmationViewModelFactory(requireActivity(),
            ClientAuthenticationApiImplTwoScreen.getConfiguration(), requireActivity())).get(ConfirmationViewModel::class.java)
      } ?: throw Exception("Invalid Activity")
      binding = WasSsoFragmentListBinding.inflate(inflater, container, false)
      ViewUtils.setFormattedText(binding.ssoTitle, getString(R.string.wass_sso_list_title))
      adapter = SsoAccountAdapter(this, model.conf)
      binding.ssoList.adapter = adapter
      // The observers are bound to viewLifecycleOwner, so they are removed when the view is
      // destroyed and added again on the next onCreateView.
      model.accounts.observe(viewLifecycleOwner) {
          adapter.submitList(it)
      }
      // selectedPosition holds an adapter index, and only that row is rebound; for example, 2
      // refreshes the third item.
      model.selectedPosition.observe(viewLifecycleOwner) {
          adapter.notifyItemChanged(it)
      }
      // true shows the wait dialog and false hides it. Only a later false value hides the dialog.
      model.loading.observe(viewLifecycleOwner) {

         if (it) {
           showWaitDialog()
         }   else {
              hideWaitDialog()
         }
      }

      // Runs on every view creation, including a return from the back stack.
      model.resetEvent()

      binding.accountLogo.setImageResource(ThemeResources.otherAccountIcon())
      // The other-account row cancels any login in progress before opening the login screen.
      binding.setClickListener {
        model.cancelLogin()
        NavHostFragment.findNavController(this).navigateById(R.id.action_sso_fragment_to_login_fragment)}
      binding.chevron.applyIconStyle()
      setHasOptionsMenu(true)
      return binding.root
    }
    setHasOptionsMenu(true)
    return binding.root
  }

  override fun onAccountChanged(account: AccountItem) {
    // The login runs only inside checkNetwork's callback and is keyed by the account's login
    // string.
    checkNetwork { model.loginAccount(account.login) }
  }

  override fun onAccountPositionChanged(login: String, position: Int) {
    trackEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_a0_deconnecter)
    // The captured login and position reach resetAccount only if the user confirms. Cancelling
    // just logs an event.
    SsoDisconnectDialogFragment.newInstance(login, model.conf).apply {
       onDisconnectAccount = {
            model.resetAccount(login, position)
               this@SsoAccountListFragment.trackEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_appuilong_deconnecter_ok)
        }
        onDisconnectAccountCancel = {
            this@SsoAccountListFragment.trackEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_appuilong_deconnecter_non)
        }
    }.let { showDialog(it, "SsoDisconnectDialogFragment") }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The manage item logs, cancels the login and navigates, yet the call still falls through to
    // super. The return value is whatever the base class gives.
    if (item.itemId == R.id.was_action_manage) {
      trackEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_a0_gerer_compte)
      model.cancelLogin()
      NavHostFragment.findNavController(this).apply {
        navigateById(R.id.action_sso_fragment_to_manage_fragment)
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPause () {
    // isResumed gates the leave event, so it is logged only after onResume has sent the matching
    // enter event.
    if (isResumed)
         trackEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_leave_a0)
      super.onPause()
  }

  override fun onResume() {
    super.onResume()
    trackEvent(ClientAuthenticationApiAnalyticsEvent.EventName.was_a0)
    // The callback is empty, so only checkNetwork's own effects happen on resume.
    checkNetwork { }
  }

  private val sourceName: String = "ssolistaccount"
}
