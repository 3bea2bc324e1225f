/*
 * Builds the first-connection help screen. It has three collapsible sections (mobile, internet and
 * fixed line), and tapping a header opens or closes its section. It also has buttons that log an
 * analytics event and then open a web view or navigate back. The button handlers are attached in
 * onCreateView and read the configuration field. That field is filled from a PasswordViewModel in
 * onViewCreated, and because the handlers run only on later clicks, they see the loaded value.
 * Lifecycle callbacks log matching screen entry and exit events.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.FirstConnectionFragmentBinding
import com.orange.authentication.manager.PasswordViewModel
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ThemeResources
import com.orange.authentication.manager.applyIconStyle
import com.orange.authentication.manager.checkNetwork
import com.orange.authentication.manager.isGone
import com.orange.authentication.manager.setTextTint
import com.orange.authentication.manager.tintThenRun
import com.orange.authentication.manager.toggleVisibility
import com.orange.authentication.manager.trackEvent
import com.orange.authentication.manager.ui.fragment.webview.WebViewForgottenPassword
import com.orange.authentication.manager.ui.fragment.webview.WebViewNsru
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent.EventName
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ClientAuthenticationApiConfigurationImpl
import androidx.core.view.isGone
import androidx.navigation.fragment.NavHostFragment

internal class FirstConnectionFragment : WassupFragment() {
    override val backEvent: EventName = EventName.empty
    /**
     * Null until onViewCreated copies it from the view model; while it is null, both the NSRU and
     * password actions below do nothing when clicked.
     */
    private var configuration: ClientAuthenticationApiConfigurationImpl? = null
    /**
     * Assigned at the start of onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FirstConnectionFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FirstConnectionFragmentBinding.inflate(inflater, container, false)

        // Only this header requests focus when the view is built; the internet and fixed-line
        // headers do not.
        binding.mobileHeader.apply {
            titleText.setText(R.string.wass_firstconnection_mobile_title)
            root.requestFocus()
        }.also {
            it.root.setOnClickListener {  view ->
                val img: AppCompatImageView = it.root.findViewById(R.id.was_sdk_header_image)
                val title: AppCompatTextView = it.root.findViewById(R.id.was_sdk_header_title)
                val target = binding.mobileContent
                // The image gets the section's visibility as read before toggleVisibility runs.
                // For example, a tap on a collapsed section passes true, then expands it. The
                // other two headers repeat this pattern on their own content views.
                img.tintThenRun(target.isGone) {
                    title.setTextTint(target.isGone)
                }
                target.toggleVisibility()
            }
        }

        binding.internetHeader.apply {
            titleText.setText(R.string.wass_firstconnection_internet_title)
        }.also {
            it.root.setOnClickListener {  view ->
                val img: AppCompatImageView = it.root.findViewById(R.id.was_sdk_header_image)
                val title: AppCompatTextView = it.root.findViewById(R.id.was_sdk_header_title)
                val target = binding.internetContent
                img.tintThenRun(target.isGone) {
                    title.setTextTint(target.isGone)
                }
                target.toggleVisibility()
            }
        }

        binding.fixeHeader.apply {
            titleText.setText(R.string.wass_firstconnection_fixe_title)
        }.also {
            it.root.setOnClickListener {  view ->
                val img: AppCompatImageView  = it.root.findViewById(R.id.was_sdk_header_image)
                val title: AppCompatTextView  = it.root.findViewById(R.id.was_sdk_header_title)
                val target = binding.fixeContent
                img.tintThenRun(target.isGone) {
                    title.setTextTint(target.isGone)
                }
                target.toggleVisibility()
            }
        }

        binding.mobileHeader.wasSdkHeaderImage.applyIconStyle()
        binding.internetHeader.wasSdkHeaderImage.applyIconStyle()
        binding.fixeHeader.wasSdkHeaderImage.applyIconStyle()

        // All five action buttons get the same styling call, each with the fragment's context.
        ThemeResources.Companion.also {
           it.styleForgottenButton(binding.footerButton, requireContext())
            it.styleForgottenButton(binding.fixeButton, requireContext())
            it.styleForgottenButton(binding.internetButton, requireContext())
            it.styleForgottenButton(binding.internetButtonTwo, requireContext())
            it.styleForgottenButton(binding.mobileButton, requireContext())
        }

        // Fixe NSRU creation
        val createNsru = {
            configuration?.let {
                // Runs only once configuration is non-null; opening the NSRU web view is handed to
                // checkNetwork as a lambda rather than called directly.
                checkNetwork { WebViewNsru.open(requireActivity()) }
            }
        }

        // Forgotten password
        val createPassword = {
            configuration?.let {
                checkNetwork {
                    // Opens the forgotten-password web view at the configuration's
                    // createPasswordUrl, with an empty string as the third argument.
                    WebViewForgottenPassword.open(
                        requireActivity(),
                        it.createPasswordUrl,
                        ""
                    )
                }
            }
        }

        // Starts the same NSRU flow as fixeButton but logs no analytics event first.
        binding.footerButton.setOnClickListener { createNsru() }

        // NSRU creation
        binding.fixeButton.setOnClickListener {
            trackEvent(EventName.was_a4_fixe_creer_nsru)
            createNsru()
        }
        // Internet login
        binding.internetButton.setOnClickListener {
            trackEvent(EventName.was_a4_internet_login)
            // Pops back to the previous destination in the navigation graph instead of opening a
            // web view.
            NavHostFragment.findNavController(this).navigateUp()
        }
        // Password creation
        binding.internetButtonTwo.setOnClickListener {
            trackEvent(EventName.was_a4_internet_creer_mdp)
            createPassword()
        }
        // Password creation
        binding.mobileButton.setOnClickListener {
            trackEvent(EventName.was_a4_mobile_creer_mdp)
            // The mobile and internet password buttons share createPassword and differ only in the
            // event they log.
            createPassword()
        }

        ThemeResources.Companion.also {
            binding.logoImage.setImageResource(it.logoIcon())
        }
        // Joins the home title and description with a comma and space, so a screen reader
        // announces both as one description of the title view.
        binding.titleText.contentDescription = "${getString(R.string.wass_firstconnection_home_title)}, " +
                getString(R.string.wass_firstconnection_home_desc)

        return binding.root
    }
    override fun onResume() {
        super.onResume()
        // onResume runs each time the fragment returns to the foreground, so was_a4 can be logged
        // several times per instance; onStop logs the matching leave event.
        trackEvent(EventName.was_a4)
    }

    override fun onStop() {
        super.onStop()
        trackEvent(EventName.was_leave_a4)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProvider(this).get(PasswordViewModel::class.java).also {
            // The view model survives view recreation, so the configuration is fetched from
            // ClientAuthenticationApiImplTwoScreen only when the model holds none. The fragment's
            // own field is still reassigned on every view creation.
            if (it.config == null) it.config = ClientAuthenticationApiImplTwoScreen.getConfiguration()
            configuration = it.config
        }
    }
}
