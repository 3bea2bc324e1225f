/*
 * Builds a first-connection screen with three collapsible sections and five brand-styled buttons;
 * tapping a section header opens or closes that section. Most buttons log an analytics event and
 * then navigate. The authentication configuration comes from a fragment-scoped
 * ConfigurationViewModel in onActivityCreated and is stored in apiClient. The navigation lambdas
 * read apiClient when a button is clicked, so they do nothing until it is set. onResume and onStop
 * each send a screen event through trackEvent.
 */
package com.orange.authentication.manager.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.orange.authentication.manager.R
import com.orange.authentication.manager.highLevelApi.client.api.ClientAuthenticationApiAnalyticsEvent
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationConfiguration
import com.orange.authentication.manager.ui.AnalyticsEvent
import com.orange.authentication.manager.ui.BrandTheme
import com.orange.authentication.manager.ui.t.AnimationHelper
import com.orange.authentication.manager.ui.t.DesignHelper
import com.orange.authentication.manager.ui.w.ConfigurationViewModel
import f.v.z.a_2

class FirstConnexionFragment: Fragment() {
    /**
     * Stays null until onActivityCreated runs; every navigation lambda below checks it with a safe
     * call instead of failing.
     */
    private var apiClient: ClientAuthenticationConfiguration? = null

    /**
     * Only GONE counts as hidden; an INVISIBLE section reports false here.
     */
    fun LinearLayoutCompat.isHidden(): Boolean {
        return this.visibility == View.GONE
    }

    /**
     * Flips VISIBLE to GONE and GONE to VISIBLE; any other state, such as INVISIBLE, also becomes
     * VISIBLE.
     */
    fun LinearLayoutCompat.toggle() {
        this.visibility = if (this.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Sends nothing while the fragment is detached and context is null, so calls from late
     * lifecycle callbacks are silently dropped.
     */
    fun trackEvent(event: AnalyticsEvent) {
        context?.let { AnalyticsEvent.send(event, it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) scopes the model to this fragment, so a configuration stored in
        // it survives configuration changes.
        val model = ViewModelProvider(this).get(ConfigurationViewModel::class.java)
        // The configuration is fetched only the first time; afterwards the copy already held by
        // the model is reused.
        if (model.configuration == null) {
            model.configuration = ClientAuthenticationApiImplTwoScreen.getConfiguration()
        }

        apiClient = model.configuration
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the inflated view to the fragment manager, which adds it
        // to the container itself.
        val view = inflater.inflate(R.layout.was_first_connexion_fragment, container, false)

        // Each section header animates its arrow and title, then shows or hides the section content.
        view.findViewById<View>(R.id.was_sdk_mobile_header).findViewById<AppCompatTextView>(R.id.was_sdk_header_title)
            .apply { setText(R.string.wass_firstconnexion_mobile_title) }

        // The three header listeners are identical except for the content id. Each reads the
        // content's visibility before toggling it and passes that to the arrow animation.
        view.findViewById<View>(R.id.was_sdk_mobile_header).apply {
            setOnClickListener { header ->
                AnimationHelper.animate(header.findViewById<AppCompatImageView>(R.id.was_sdk_header_image),
                    requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_mobile_content).isHidden()) {
                    // This lambda looks up the visibility again when AnimationHelper calls it,
                    // which can be after the toggle below has already run.
                    AnimationHelper.updateHeaderTitle(header.findViewById<AppCompatTextView>(R.id.was_sdk_header_title),
                        requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_mobile_content).isHidden())
                }
                // requireView() fetches the fragment's current root at click time; clicks can only
                // arrive while that view exists.
                requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_mobile_content).toggle()
            }
        }

        view.findViewById<View>(R.id.was_sdk_internet_header).findViewById<AppCompatTextView>(R.id.was_sdk_header_title)
            .apply { setText(R.string.wass_firstconnexion_internet_title) }

        view.findViewById<View>(R.id.was_sdk_internet_header).apply {
            setOnClickListener { header ->
                AnimationHelper.animate(header.findViewById<AppCompatImageView>(R.id.was_sdk_header_image),
                    requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_internet_content).isHidden()) {
                    AnimationHelper.updateHeaderTitle(header.findViewById<AppCompatTextView>(R.id.was_sdk_header_title),
                        requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_internet_content).isHidden())
                }
                requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_internet_content).toggle()
            }
        }

        view.findViewById<View>(R.id.was_sdk_fixe_header).findViewById<AppCompatTextView>(R.id.was_sdk_header_title)
            .apply { setText(R.string.wass_firstconnexion_fixe_title) }

        view.findViewById<View>(R.id.was_sdk_fixe_header).apply {
            setOnClickListener { header ->
                AnimationHelper.animate(header.findViewById<AppCompatImageView>(R.id.was_sdk_header_image),
                    requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_fixe_content).isHidden()) {
                    AnimationHelper.updateHeaderTitle(header.findViewById<AppCompatTextView>(R.id.was_sdk_header_title),
                        requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_fixe_content).isHidden())
                }
                requireView().findViewById<LinearLayoutCompat>(R.id.was_sdk_fixe_content).toggle()
            }
        }

        // Each header arrow is prepared once, so it starts in a known position before its first
        // animated toggle.
        AnimationHelper.prepare(view.findViewById<View>(R.id.was_sdk_mobile_header)
            .findViewById<AppCompatImageView>(R.id.was_sdk_header_image))

        AnimationHelper.prepare(view.findViewById<View>(R.id.was_sdk_internet_header)
            .findViewById<AppCompatImageView>(R.id.was_sdk_header_image))

        AnimationHelper.prepare(view.findViewById<View>(R.id.was_sdk_fixe_header)
            .findViewById<AppCompatImageView>(R.id.was_sdk_header_image))

        // Each of the five buttons gets the brand style before its click listener is attached.
        BrandTheme.styleButton(view.findViewById<AppCompatButton>(R.id.was_sdk_first_button_footer), requireContext())
        BrandTheme.styleButton(view.findViewById<AppCompatButton>(R.id.was_sdk_first_fixe_button), requireContext())
        BrandTheme.styleButton(view.findViewById<AppCompatButton>(R.id.was_sdk_first_internet_button), requireContext())
        BrandTheme.styleButton(view.findViewById<AppCompatButton>(R.id.was_sdk_first_internet_button_two), requireContext())
        BrandTheme.styleButton(view.findViewById<AppCompatButton>(R.id.was_sdk_mobile_button), requireContext())

        // Shared by the footer and fixe buttons; the footer button navigates without logging any
        // event.
        val nsruAction = {
            apiClient?.let {
                // The design flag from the configuration decides which NSRU destination
                // DesignHelper picks.
                DesignHelper.navigateNsru(this, it.hasOrangeDesign())
            }
        }

        view.findViewById<AppCompatButton>(R.id.was_sdk_first_button_footer).setOnClickListener {
            nsruAction()
        }

        view.findViewById<AppCompatButton>(R.id.was_sdk_first_fixe_button).setOnClickListener {
            trackEvent(AnalyticsEvent.FixeButtonTapped())
            nsruAction()
        }
        view.findViewById<AppCompatButton>(R.id.was_sdk_first_internet_button).setOnClickListener {
            trackEvent(AnalyticsEvent.InternetButtonTapped())
            // The only button here that does not go through apiClient, so it reacts even before
            // the configuration is set.
            a_2.a(this).v()
        }

        // Shared by the second internet button and the mobile button, which differ only in the
        // event they log.
        val passwordAction = {
            apiClient?.let {
                DesignHelper.navigatePassword(this, it.hasOrangeDesign())
            }
        }

        view.findViewById<AppCompatButton>(R.id.was_sdk_first_internet_button_two).setOnClickListener {
            trackEvent(AnalyticsEvent.SecondInternetButtonTapped())
            passwordAction()
        }
        view.findViewById<AppCompatButton>(R.id.was_sdk_mobile_button).setOnClickListener {
            trackEvent(AnalyticsEvent.MobileButtonTapped())
            passwordAction()
        }

        view.findViewById<ImageView>(R.id.was_sdk_first_logo).setImageResource(BrandTheme.logo())

        val title: TextView = view.findViewById<AppCompatTextView>(R.id.was_firstconnexion_title)
        // Gives screen readers the title and the description as one phrase, for example "Title,
        // Description", joined by a comma and a space.
        title.contentDescription = (getString(R.string.wass_firstconnexion_home_title) + ", " + getString(R.string.wass_firstconnexion_home_desc))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs ScreenShown again.
        trackEvent(AnalyticsEvent.ScreenShown())
    }

    override fun onStop() {
        super.onStop()
        // Builds a screen event whose bundle maps the screen_name key to the was_a4 name; it is
        // sent on every stop, right after super.onStop().
        val params = AnalyticsEvent.ScreenParams()
        params.bundle.putString(ClientAuthenticationApiAnalyticsEvent.EventKey.screen_name.name,
            ClientAuthenticationApiAnalyticsEvent.EventName.was_a4.name)
        trackEvent(AnalyticsEvent.ScreenEvent(params))
    }
}
