/*
 * Shows the account dashboard: it loads four results through ProfileVM and builds the screen only
 * once all four have arrived. onResume starts the identification, avatar, authentication and
 * family loads. Each success or failure handler sets its own flag and calls tryBuildView.
 * buildView runs only when all four flags are true; it fills the header from the caches on
 * AccountManager, IdentificationManagerHolder and SessionManager rather than from the delivered
 * payloads, and attaches the menu click listeners. Picking a new avatar comes back through
 * onActivityResult, which calls updateAvatar and then reloads the family and avatar data.
 */
package com.orange.care.account.ui.profile

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import app.analytics.LinkProvider
import app.appointment.navigation.AccountModule
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.appointment.state.LoadResult
import app.binding2.AccountDetailBinding
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.UiUtils

import com.google.gson.Gson
import com.orange.care.about.ui.AboutFragmentActivity
import com.orange.care.account.business.AccountManager
import com.orange.care.account.model.AuthenticationResponse
import com.orange.care.account.model.AvatarResponse
import com.orange.care.account.ui.premium.PremiumServicesActivity
import com.orange.care.account.ui.profile.viewmodels.ProfileVM
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.model.Survey
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.settings.SettingsFragmentActivity
import com.orange.care.family.business.NotEligibleFamilyException
import com.orange.care.family.model.Avatar
import com.orange.care.family.model.Family
import com.orange.care.family.ui.member.FamilyEditMemberChooseAvatarActivity
import com.orange.care.rdv.model.identification.IdentificationResponse
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView
import com.orange.ob1.utils.Ob1UIUtils

import app.identification.IdentificationManagerHolder

class ProfileFragment : BaseFragment() {

    companion object {
        private const val TAG = "ProfileFragment"
    }

    // flags
    private var authenticationLoaded: Boolean = false
    /**
     * Each load flag is set by both the success and the failure handler of its load. onResume
     * resets all four flags before it starts a reload, so a failed load still lets the view build.
     */
    private var avatarLoaded: Boolean = false
    private var identificationLoaded: Boolean = false
    /**
     * Set by onFamilyError and cleared by onFamilySuccess. buildView reads it to decide whether
     * the profile row is shown.
     */
    private var familyError: Boolean = false
    /**
     * Becomes true only when the family load fails with ErableEmptyBodyException.
     */
    private var familyEmpty: Boolean = false
    /**
     * Starts as true, unlike the other flags. onResume sets it to false before the first family
     * load, so the initial value does not let tryBuildView pass early.
     */
    private var familyLoaded: Boolean = true

    // id avatar
    private var avatarId: String? = null
    /**
     * Holds the avatar id returned by the chooser activity until the update call has been issued.
     * onAvatarUpdated sets it back to null.
     */
    var selectedAvatarId: String? = null

    /**
     * Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: AccountDetailBinding

    /**
     * The viewModels() delegate is kept as a Lazy, so the ProfileVM is created on first access and
     * is scoped to this fragment.
     */
    private val viewModelDelegate: Lazy<ProfileVM> = viewModels()

    /**
     * Inline getter that reads the lazy delegate, so every use of viewModel returns the same
     * ProfileVM instance.
     */
    private inline val viewModel: ProfileVM
        get() = viewModelDelegate.value

    /**
     * Read from AccountModule on every access. The avatar and authentication caches and
     * shouldReload are all read through it.
     */
    val accountManager: AccountManager get() = AccountModule.accountManager

    /**
     * Show family members count
     */
    private fun showFamilyMembersCount(family: Family?) {
        // Does nothing when the family is null. Otherwise it shows the visible members other than
        // the user, so 4 visible members give the text "+ 3". It also makes the profile row
        // visible again.
        family?.getAllVisibleMembers()?.let {
            requireView().findViewById<View>(ViewIds.fragment_profile_rl_profile).isVisible = true
            (requireView().findViewById<TextView>(ViewIds.fragment_profile_tv_family_count))?.also { view ->
                view.text = "+ " + (it.size - 1)
            }
        }
    }

    private fun showIdentityMessage() {
        // Hides the profile row and shows the identity warning instead. buildView calls this after
        // it has set the row's visibility, so the warning wins.
        requireView().findViewById<View>(ViewIds.fragment_profile_rl_profile)?.also {
            it.isVisible = false
        }
        viewBinding.messageView.isVisible = true
    }

    private fun observeAuthentication() {
        viewModel.also {
            // Each observe method starts its load first and then replaces any earlier observer on
            // viewLifecycleOwner. Because of this, repeated calls from onResume or onAvatarUpdated
            // never stack handlers.
            it.loadAuthentication()
            it.authenticationLiveData.removeObservers(viewLifecycleOwner)
            it.authenticationLiveData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LoadResult.Success -> {
                        // The payload is cast but not used. Only the authenticationLoaded flag
                        // matters; buildView later reads the login from
                        // accountManager.authenticationCache.
                        onAuthenticationSuccess(
                            result.data as AuthenticationResponse
                        )
                    }
                    is LoadResult.Failure -> onAuthenticationError(result.exception)
                    else -> Unit
                }
            }
        }
    }

    private fun observeAvatar() {
        viewModel.also {
            it.loadAvatar()
            it.avatarLiveData.removeObservers(viewLifecycleOwner)
            it.avatarLiveData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LoadResult.Success -> {
                        // The avatar handlers only set avatarLoaded. The image itself is taken
                        // from accountManager.avatarCache during buildView.
                        onAvatarSuccess(result.data as AvatarResponse)
                    }
                    is LoadResult.Failure -> onAvatarError(result.exception)
                    else -> Unit
                }
            }
        }
    }

    private fun observeFamily() {
        viewModel.also {
            // The family load is started with the argument true.
            it.loadFamily(true)
            it.familyLiveData.removeObservers(viewLifecycleOwner)
            it.familyLiveData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LoadResult.Success -> {
                        onFamilySuccess(result.data as Family)
                    }
                    is LoadResult.Failure -> {
                        val errorCode = result.code
                        // An HTTP 403 code is mapped to NotEligibleFamilyException. Any other
                        // code, or a null code, passes the original exception on to onFamilyError.
                        if (errorCode != null && errorCode == 403)
                            onFamilyError(NotEligibleFamilyException())
                        else onFamilyError(result.exception)

                    }
                    else -> Unit
                }
            }
        }
    }

    private fun observeIdentification() {
        viewModel.also {
            it.loadIdentification()
            it.identificationLiveData.removeObservers(viewLifecycleOwner)
            it.identificationLiveData.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is LoadResult.Success -> {
                        onIdentificationSuccess(result.data as IdentificationResponse)
                    }
                    is LoadResult.Failure -> onIdentificationError(result.exception)
                    else -> Unit
                }
            }
        }
    }

    private fun onAuthenticationError(throwable: Throwable) {
        // Hides the login text but still marks authentication as loaded, so the rest of the
        // dashboard can build without it. findRootView is used with a safe call, so a missing view
        // does not throw here.
        AppLogger.verbose(TAG, "Error on calling authentication, not showing")

        // UI
        findRootView()?.findViewById<TextView>(ViewIds.fragment_profile_tv_login)?.apply {
            isVisible = false
        }

        authenticationLoaded = true
        tryBuildView()
    }

    private fun onAuthenticationSuccess(authenticationResponse: AuthenticationResponse) {
        authenticationLoaded = true
        tryBuildView()
    }

    /**
     * In case of an error while calling avatar service, we simply use default avatar
     */
    private fun onAvatarError(throwable: Throwable) {
        // A failed avatar load does not block the screen. buildView simply leaves the layout's
        // image when avatarCache has no id.
        AppLogger.verbose(TAG, "Error on calling avatar, using default avatar")
        avatarLoaded = true
        tryBuildView()
    }

    private fun onAvatarSuccess(avatarResponse: AvatarResponse?) {
        AppLogger.verbose(TAG, "onGetAvatarSuccess, id ${avatarResponse?.avatarId}")
        avatarLoaded = true
        tryBuildView()
    }

    private fun onFamilyError(throwable: Throwable) {
        AppLogger.verbose(TAG, "onGetFamilyError")

        // UI
        requireView().findViewById<View>(ViewIds.fragment_profile_rl_profile)?.also {
            // requireView throws if the fragment has no view yet, so this handler relies on the
            // view existing before the family result arrives.
            it.isVisible = false
        }

        familyError = true
        familyLoaded = true

        // An empty-body error marks the family as empty. A NotEligibleFamilyException (from a 403)
        // and any other exception only set familyError.
        if (throwable !is NotEligibleFamilyException && throwable is ErableEmptyBodyException) {
            familyEmpty = true
        }

        tryBuildView()
    }

    private fun onFamilySuccess(family: Family?) {
        AppLogger.verbose(TAG, "onGetFamilySuccess")
        // Clears familyError, so a success after an earlier failure lets buildView show the
        // profile row again.
        familyLoaded = true
        familyError = false
        tryBuildView()
    }

    private fun onIdentificationError(throwable: Throwable) {
        // UI
        view?.findViewById<TextView>(ViewIds.fragment_profile_tv_identification)?.apply {
            // Hides the identification text. buildView then finds no identity in the cache and
            // skips the name and verify-identity branch.
            isVisible = false
        }

        identificationLoaded = true
        tryBuildView()
    }

    private fun onIdentificationSuccess(identificationResponse: IdentificationResponse?) {
        identificationLoaded = true
        tryBuildView()
    }

    private fun onAvatarUpdateError(th: Throwable) {
        // An empty response body counts as a successful update and goes to onAvatarUpdated. Any
        // other error is only logged, and the current avatar stays on screen.
        if (th is ErableEmptyBodyException) {
            onAvatarUpdated(null)
        } else {
            AppLogger.error(TAG, "Error while updating avatar", th)
        }
    }

    private fun onAvatarUpdated(v: Void?) {
        // refresh family and avatar
        SessionManager.familyManager.shouldReload = true
        // observeFamily and observeAvatar replace their LiveData observer on each call. The load
        // flags are not reset here, so tryBuildView can rebuild as soon as either result arrives.
        observeFamily()

        // Sets the same reload flags that onResume checks. If the fragment is resumed before these
        // loads finish, onResume restarts all four loads.
        accountManager.shouldReload = true
        observeAvatar()

        // Cleared only after both reloads have been started, because updateAvatar already received
        // the id in onActivityResult.
        selectedAvatarId = null
    }

    fun scrollToTop() {
        AppLogger.verbose(TAG, "scrollUp...")
        // Scrolls the dashboard back to its top position (0, 0) without animation.
        viewBinding.scrollView.scrollTo(0, 0)
    }

    private fun openStore() {
        val intent = Intent(Intent.ACTION_VIEW)
        // The store page is opened for the package id taken from AbstractCoreSettings.csdsDomain.
        val appPackageName: String = AbstractCoreSettings.csdsDomain
        // FLAG_ACTIVITY_NEW_TASK starts the store in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.data = Uri.parse("market://details?id=$appPackageName")
        try {
            requireContext().startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            AppLogger.error(TAG, "ActivityNotFound", anfe)
            // If no app on the device handles the market URI, the exception is logged and a short
            // toast is shown instead of crashing.
            Toast.makeText(context, StringIds.store_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The host activity must be a BottomNavigationActivity; otherwise this cast throws. Its
        // navigation is reset each time the activity is created.
        super.onActivityCreated(savedInstanceState)
        (activity as BottomNavigationActivity).resetNavigation()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppLogger.verbose(
            TAG,
            "onActivityResult, requestCode $requestCode, resultCode $resultCode, data $data"
        )

        // Result code 2984 is checked for any request code. The same code is passed to the host
        // activity, which is then finished. The avatar branch below still runs when both codes are
        // 1984.
        if (resultCode == 2984) {
            requireActivity().setResult(2984)
            requireActivity().finish()
        }
        // 1984 is the request code used by both avatar click listeners in buildView and
        // handleAvatar. A result without the FamilyMemberIdAvatar extra only logs.
        if (requestCode == 1984 && resultCode == 1984) {
            if (data != null && data.hasExtra("FamilyMemberIdAvatar")) {
                AppLogger.verbose(
                    TAG, "Avatar id found in data " + data.getStringExtra(
                        "FamilyMemberIdAvatar"
                    )
                )
                // The chosen id is kept in selectedAvatarId and passed to updateAvatar. The update
                // result arrives through updateAvatarLiveData.
                selectedAvatarId = data.getStringExtra(
                    "FamilyMemberIdAvatar"
                )
                // update avatar
                viewModel.also { vm ->
                    vm.updateAvatar(selectedAvatarId!!)
                    // Earlier observers are removed before a new one is added on each chooser
                    // result, so one update result reaches onAvatarUpdated only once.
                    vm.updateAvatarLiveData.removeObservers(viewLifecycleOwner)
                    // A Success result goes to onAvatarUpdated, which reloads the family and
                    // avatar. A Failure goes to onAvatarUpdateError.
                    vm.updateAvatarLiveData.observe(viewLifecycleOwner) { result ->
                        when (result) {
                            is LoadResult.Success -> onAvatarUpdated(result.data as Void?)
                            is LoadResult.Failure -> onAvatarUpdateError(result.exception)
                            else -> Unit
                        }
                    }
                }
            } else AppLogger.verbose(TAG, "No avatar data found")
        }
        // The superclass call runs after the local handling, even when the host activity has just
        // been told to finish.
        super.onActivityResult(requestCode, resultCode, data)
    }

    ////// LIFECYCLE //////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = AccountDetailBinding.inflate(inflater, container, false)
        // The binding is inflated here but the returned view comes from the superclass; buildView
        // puts the binding's root in it.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        AppLogger.verbose(TAG, "onResume")
        super.onResume()
        // The view event is sent on every resume, before the reload check below.
        AnalyticsManager.sendViewItem(itemName = "dashboard_compte", itemCategory = "compte")

        (requireActivity() as ProfileActivity).resetPageTitle()
        // Returns early only when the view is already built and neither manager asks for a reload.
        // On the first resume findRootView returns null, so the four loads run.
        if (findRootView() != null &&
            !SessionManager.familyManager.shouldReload &&
            !this.accountManager.shouldReload) {
            return
        } else {
            // setLoading(false) is called before the loads start. buildView calls setLoading(true)
            // when it finishes.
            setLoading(false)
            // All four flags are reset before the observers are attached, so tryBuildView waits
            // until every new result has arrived.
            authenticationLoaded = false
            avatarLoaded = false
            identificationLoaded = false
            familyLoaded = false
            // These calls replace the observers that an earlier run of this branch left on the
            // same viewLifecycleOwner.
            observeIdentification()
            observeAvatar()
            observeAuthentication()
            observeFamily()
        }
    }

    ////// SUB-VIEWS UPDATE //////

    private fun buildView() {
        // The binding root is padded and set as content before findRootView is read, so the view
        // lookups below search the new content.
        viewBinding.root.applyBottomPadding()
        setContentView(viewBinding.root)
        val view = findRootView()

        // Everything below, up to setLoading(true), runs only when the session has an identity.
        // Without one, only the loading call at the end runs.
        val session = AuthentManager.peekInstance()

        // title
        if (session.hasSessionIdentity()) {
            // The identity comes from the identification manager's cache, not from the response
            // delivered to onIdentificationSuccess.
            val identification: IdentificationResponse? =
                IdentificationManagerHolder.getManager().identificationCache
            val profileActivity = requireActivity() as ProfileActivity
            profileActivity.setPageTitle(getString(StringIds.account_label))
            var displayName = ""
            // The profile row follows familyError here. showIdentityMessage and
            // showFamilyMembersCount can change it again further down.
            if (!familyError) {
                requireView().findViewById<View>(ViewIds.fragment_profile_rl_profile)?.also {
                    it.isVisible = true
                }
            } else {
                requireView().findViewById<View>(ViewIds.fragment_profile_rl_profile)?.also {
                    it.isVisible = false
                }
            }

            // identified user
            if (identification != null && identification.identity != null && identification.identity!!.identityMason != null) {
                // A non-null verifyIdentity shows the verify-identity warning and hides the
                // profile row.
                if (identification.identity!!.identityMason!!.verifyIdentity != null) {
                    showIdentityMessage()
                }
                val firstName: String =
                    identification.identity?.firstName ?: ""
                val lastName: String =
                    identification.identity?.lastName ?: ""
                // Missing names become empty strings. If both are missing the result is " ", which
                // the next line turns into "". If only the first name "Ana" is present, the result
                // is "Ana ", which is not empty.
                displayName = "$firstName $lastName"
                if (" ".equals(displayName)) displayName = ""
                // An empty name hides the subtitle. displayName is also passed to the logout
                // confirmation message.
                if (displayName.isNotEmpty()) viewBinding.subtitleText.text = displayName else viewBinding.subtitleText.isGone =
                    true
            }
            val displayPremium = identification?.identity?.isPremium ?: false
            // The premium row is shown only when the identity is premium and the build is not a
            // release build. Nothing here hides the row again, so its visibility otherwise stays
            // as the layout sets it.
            val shouldShowPremium = displayPremium && !AbstractCoreSettings.isReleaseBuild
            if (shouldShowPremium) {
                viewBinding.valueText.visibility = View.VISIBLE
                viewBinding.itemPremium.visibility = View.VISIBLE
                viewBinding.itemPremium.setSafeClickListener {
                    AnalyticsManager.sendSelectContent(
                        "care_compte",
                        (it as Ob1ListItem).tvTitle.text.toString(),
                        "dashboard_compte",
                        "compte"
                    )
                    startActivity(
                        Intent(
                            requireActivity(),
                            PremiumServicesActivity::class.java
                        )
                    )
                }
            }
            requireView().findViewById<ImageView>(ViewIds.fragment_profile_iv_profile_avatar)?.also {
                // Both avatar images are marked selected whenever the session has an identity.
                it.isSelected = true
            }
            viewBinding.fragmentProfileIvAvatar.isSelected = true

            ////// AVATAR //////
            // set avatar

            accountManager.avatarCache?.avatarId?.also { avatarId ->
                requireView().findViewById<ImageView>(ViewIds.fragment_profile_iv_profile_avatar)?.also {
                    // The drawable is chosen by Avatar.getIconForAvatarId from the cached avatar
                    // id. When the cache has no id, this whole block is skipped.
                    it.setImageResource(
                        Avatar.getIconForAvatarId(
                            requireContext(), avatarId
                        )
                    )
                }
                viewBinding.fragmentProfileIvAvatar.setImageResource(
                    Avatar.getIconForAvatarId(
                        requireContext(),
                        avatarId
                    )
                )
                // The accessibility description is "image avatar " followed by the text that
                // Ob1UIUtils returns for this avatar id.
                viewBinding.fragmentProfileIvAvatar.contentDescription =
                    "image avatar " + Ob1UIUtils.getContentDescriptionForAvatarId(
                        requireContext(),
                        avatarId
                    )
                // Opens the avatar chooser with request code 1984, so its result comes back
                // through onActivityResult.
                viewBinding.fragmentProfileIvAvatar.setSafeClickListener {
                    startActivityForResult(
                        FamilyEditMemberChooseAvatarActivity.createIntent(
                            context,
                            accountManager.avatarCache?.avatarId
                        ), 1984
                    )
                }
            }

            // authentication
            accountManager.authenticationCache?.loginId?.also { loginId ->
                val loginView = findRootView()?.findViewById<TextView>(ViewIds.fragment_profile_tv_login)
                // Shows the login text again, even if onAuthenticationError hid it earlier, as
                // long as the authentication cache still holds a loginId.
                loginView?.isVisible = true
                // Logins that are valid phone numbers are formatted by UiUtils.formatPhoneNumber.
                // Any other login is shown unchanged.
                val formattedLoginId = if (CommonUtils.isValidPhoneNumber(loginId)) {
                    UiUtils.formatPhoneNumber(loginId)
                } else {
                    loginId
                }
                loginView?.text = formattedLoginId

                // The warning's title text is set to the login label plus the formatted login.
                viewBinding.messageView.tvTitle.text =
                    getString(StringIds.login_label) + " " + formattedLoginId
            }
            // The verify-identity warning is configured on every build. showIdentityMessage
            // decides whether it is visible.
            viewBinding.messageView.setStatus(Ob1MessageView.MessageStatus.WARNING)
            viewBinding.messageView.setTitle(StringIds.verify_identity_title)
            viewBinding.messageView.setLabel(StringIds.verify_identity_label)
            viewBinding.messageView.setAction(getString(StringIds.verify_identity_action))
            viewBinding.messageView.btAction.setSafeClickListener {
                // The in-app route is the literal "verif".
                LinkProvider(Link(inApp = "verif")).launchWithAnalyticsDefaults(requireContext())
            }
            // handleAvatar runs after the block above and sets the avatar click listener again,
            // this time capturing the avatarId field.
            handleAvatar()
            // The count is taken from the family held by SessionManager.familyManager, not from
            // the Family delivered to onFamilySuccess.
            showFamilyMembersCount(SessionManager.familyManager.family)

            // open profile
            viewBinding.fragmentProfileLayout.findViewById<View>(ViewIds.fragment_profile_rl_profile).setSafeClickListener {
                // view is the root found at the start of buildView; the !! throws if that lookup
                // returned null.
                val profileText: TextView = view!!.findViewById(ViewIds.fragment_profile_tv_profile)
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    profileText.text.toString(),
                    "dashboard_compte",
                    "compte"
                )
                this@ProfileFragment.startActivity(
                    NewProfileActivity.createIntent(requireContext())
                )
            }
            // go to personal info
            viewBinding.itemPersonalInfo.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    (it as Ob1ListItem).tvTitle.text.toString(),
                    "dashboard_compte",
                    "compte"
                )
                // The UI context from SpeedTestHolder must be set; the !! throws otherwise. The
                // same holds for the other two navigator items below.
                val navigator = SpeedTestHolder.getUiContext()!!
                startActivity(navigator.intentSplash(requireContext()))
            }
            // go to payment
            viewBinding.itemMeanOfPayments.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    (it as Ob1ListItem).tvTitle.text.toString(),
                    "dashboard_compte",
                    "compte"
                )

                // Opens the in-app route "/paiement-g" through LinkProvider with its default
                // analytics.
                LinkProvider(Link().apply {
                    inApp = "/paiement-g"
                }).launchWithAnalyticsDefaults(requireContext())

            }

            // go to track procedures
            viewBinding.itemTrackProcedures.setSafeClickListener {
                // The app bar is collapsed without animation before TrackProceduresFragment is
                // pushed onto the back stack. Unlike the other items, this one sends no analytics
                // event.
                profileActivity.appBarLayout!!.setExpanded(false, false)
                UiUtils.replaceFragmentWithBackStack(
                    requireActivity(),
                    TrackProceduresFragment(),
                    "trackProceduresFragmentTag"
                )
            }

            // go to documents
            viewBinding.itemDocuments.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    (it as Ob1ListItem).tvTitle.text.toString(),
                    "dashboard_compte",
                    "compte"
                )

                // Opens the in-app route "contrat/mes-documents".
                LinkProvider(Link().apply {
                    inApp = "contrat/mes-documents"
                }).launchWithAnalyticsDefaults(requireContext())

            }
            // go to communication preferences
            viewBinding.itemPreferencesCom.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    (it as Ob1ListItem).tvTitle.text.toString(),
                    "dashboard_compte",
                    "compte"
                )

                // Each tap sends two selection events: the item title above and, here, the route
                // "/communications" itself.
                LinkProvider(Link().apply {
                    inApp = "/communications"
                    AnalyticsManager.sendSelectContent(
                        "care_compte",
                        inApp, "dashboard_compte",
                        "compte"
                    )
                }).launchWithAnalyticsDefaults(requireContext())

            }

            // go to confidentiality
            viewBinding.itemConfidentiality.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    (it as Ob1ListItem).tvTitle.text.toString(),
                    "dashboard_compte",
                    "compte"
                )
                // Opens the screen built by the navigator's intentSearch.
                val navigator = SpeedTestHolder.getUiContext()!!
                startActivity(navigator.intentSearch(requireContext()))
            }

            // go to notification preference
            viewBinding.itemNotifications.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    (it as Ob1ListItem).tvTitle.text.toString(),
                    "dashboard_compte",
                    "compte"
                )
                // Opens SettingsFragmentActivity for notification preferences.
                startActivity(SettingsFragmentActivity.createIntent(context))
            }

            // go to apps
            viewBinding.itemApps.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    (it as Ob1ListItem).tvTitle.text.toString(),
                    "dashboard_compte",
                    "compte"
                )
                val navigator = SpeedTestHolder.getUiContext()!!
                // Opens the screen built by the navigator's intentFaq.
                startActivity(navigator.intentFaq(requireContext()))
            }

            // go rate application on platform store
            viewBinding.itemRateApp.setSafeClickListener {
                // The store label only changes the analytics event. openStore always uses the
                // market URI.
                val store =
                    if (CommonUtils.isMobileServicesAvailable(requireContext()))
                        "app_gallery"
                    else "play_store"
                AnalyticsManager.sendSelectContent(
                    "evaluation_stores",
                    "evaluer_application",
                    "dashboard_compte",
                    store
                )
                openStore()
            }

            // go to about
            viewBinding.itemAbout.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    (it as Ob1ListItem).tvTitle.text.toString(),
                    "dashboard_compte",
                    "compte"
                )
                startActivity(AboutFragmentActivity.intentFor(context))
            }

            // disconnect button
            viewBinding.itemLogout.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_compte",
                    viewBinding.itemLogout.text.toString(), "dashboard_compte",
                    "compte"
                )
                (activity as BottomNavigationActivity).buildAuthentDialog(
                    -1, resources.getString(StringIds.logout_message, displayName),
                    StringIds.logout_confirm,
                    StringIds.logout_cancel
                )
            }

            // survey (compte)
            val appRemoteConfig = com.orange.care.core.AppRemoteConfig
            // The survey is built only when the remote-config flag is on.
            if (appRemoteConfig.getBoolean(AppRemoteConfig.SURVEY_COMPTE_ENABLED)) {
                try {
                    // Any failure in this block, such as a missing survey view or unparsable JSON,
                    // is logged and the survey is skipped.
                    val vSurvey = view!!.findViewById<View>(ViewIds.survey_view)
                    val surveyJsonString =
                        appRemoteConfig.getString("survey_compte")
                    val gson = Gson()
                    // Gson turns the "survey_compte" remote-config string into a Survey. The
                    // result can be null, so the analytics fields are set through safe calls.
                    val survey = gson.fromJson(surveyJsonString, Survey::class.java)
                    survey?.analyticsItemName = "dashboard_compte"
                    survey?.analyticsItemCategory = "compte"
                    UIUtils.handleSurvey(requireContext(), vSurvey, survey)
                    // The separator under the About item is hidden only after handleSurvey returns
                    // without throwing.
                    viewBinding.itemAbout.showSeparator(false)
                } catch (e: Exception) {
                    AppLogger.error(TAG, "Error while building survey", e)
                }
            }
        }
        // Runs whether or not the session has an identity.
        setLoading(true)
    }

    private fun handleAvatar() {
        val avatarCache = accountManager.avatarCache
        avatarCache?.also {
            // The image and its description are updated only when the cache holds a non-null
            // avatar id.
            val avatarId = it.avatarId
            if (avatarId != null) {
                viewBinding.fragmentProfileIvAvatar.setImageResource(
                    Avatar.getIconForAvatarId(requireContext(), avatarId)
                )
                viewBinding.fragmentProfileIvAvatar.contentDescription =
                    "image avatar " + Ob1UIUtils.getContentDescriptionForAvatarId(
                        requireContext(), avatarId
                    )
            }
        }

        // The id is stored in a field, and the chooser receives the value held there when the
        // avatar is clicked. It is null when there is no avatar cache.
        this.avatarId = avatarCache?.avatarId
        viewBinding.fragmentProfileIvAvatar.setSafeClickListener {
            startActivityForResult(
                FamilyEditMemberChooseAvatarActivity.createIntent(
                    context,
                    this.avatarId
                ), 1984
            )
        }
    }

    /**
     * Runs every time any load handler fires. Once all four flags are true, each further result
     * rebuilds the whole view, so buildView can run more than once per load cycle.
     */
    private fun tryBuildView() {
        // have all required data been found ? -> build view (otherwise still in loading state)
        if (authenticationLoaded && avatarLoaded && identificationLoaded && familyLoaded) {
            buildView()
        }
    }

}
