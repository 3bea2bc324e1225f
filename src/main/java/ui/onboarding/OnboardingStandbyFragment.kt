/*
 * Runs a four-step onboarding for one contract. The layout is bound once, on the first resume.
 * Each press of the next button advances the step from 1 to 4, swapping the title, detail text and
 * image. It also updates the page indicator and sends a view analytics event for the new step. The
 * press at step 4 instead reports a select event, opens the standby change activity for the
 * contract and finishes the host activity.
 */
package ui.onboarding

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.mlb.R
import com.orange.care.mlb.ui.zenlania.nominal.ZenlaniaNominalStandbyChangeActivity
import com.orange.ob1.ui.Ob1PageIndicator
import com.orange.ob1.utils.Ob1CoreUIUtils

class OnboardingStandbyFragment : BaseFragment() {

    companion object {}

    /**
     * Current screen, from 1 to 4, changed only by showNextStep. It is a plain field, so a new
     * fragment instance starts again at 1.
     */
    private var step: Int = 1
    private var contractId: String? = null

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var imageView: ImageView? = null
    private var nextButton: Button? = null
    private var pageIndicator: Ob1PageIndicator? = null

    public override fun onResume() {
        super.onResume()
        AppLogger.verbose("ZenlaniaNominalStandbyReasonFragment", "onResume")
        // Binding runs only while no content view exists, so later resumes neither rebind the
        // views nor resend the first view event.
        if (getContentView() == null) {
            bindViews()
        }
    }

    private fun bindViews() {
        // requireArguments throws if the fragment was created without arguments.
        contractId = ContractIdUtils.getContractIdFromBundle(requireArguments())

        setContentLayout(R.layout.fragment_onboarding_standby)
        showContent(true)

        // These !! calls rely on setContentLayout having just set the content view.
        titleView = getContentView()!!.findViewById(R.id.title)
        subtitleView = getContentView()!!.findViewById(R.id.detail)
        pageIndicator = getContentView()!!.findViewById(R.id.page_indicator)
        nextButton = getContentView()!!.findViewById(R.id.button1)
        imageView = getContentView()!!.findViewById(R.id.image)

        // The click listener is the only path that advances the step.
        nextButton?.setOnClickListener {
            showNextStep()
        }

        pageIndicator?.setCurrent(step)

        // On first binding this sends the step-1 event, onboarding_ecran_1_veille_elbedex. Events
        // for later steps are sent from showNextStep.
        val eventId = "onboarding_ecran_${step}_veille_elbedex"
        AnalyticsManager.sendViewItem(itemCategory = "digital_home", itemName = eventId,
                itemId = "onboarding_veille_elbedex", cid = contractId)
    }

    private fun showNextStep() {
        // Each branch loads the next screen's texts and image, then sets step to match. For
        // example, at step 1 it loads the screen-2 resources and sets step to 2.
        when (step) {
            1 -> {
                titleView?.setText(R.string.veille_nominal_standby_2_title)
                subtitleView?.setText(R.string.veille_nominal_standby_2_params_link)
                imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.veille_2))

                step = 2
            }
            2 -> {
                titleView?.setText(R.string.veille_nominal_standby_3_title)
                subtitleView?.setText(R.string.veille_nominal_standby_3_params_link)
                imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.veille_3))

                step = 3
            }
            3 -> {
                titleView?.setText(R.string.veille_nominal_standby_4_title)
                subtitleView?.setText(R.string.veille_nominal_standby_4_params_link)
                imageView?.setImageResource(Ob1CoreUIUtils.getRessourceValue(requireContext(), R.attr.veille_4))

                step = 4
            }
            4 -> {
                // On step 4 the "next" press is reported before leaving, and the view event below is
                // not sent again once the activity is finished.
                AnalyticsManager.sendSelectContent(contentType = "onboarding_ecran_4_veille_elbedex",
                        itemId = "onboarding_ecran_4_suivant_veille_elbedex",
                        itemName = "onboarding_ecran_4_veille_elbedex",
                        itemCategory = "onboarding_ecran_4_suivant_veille_elbedex", cid = contractId)

                val standbyReasonIntent = ZenlaniaNominalStandbyChangeActivity.createIntent(requireContext(), contractId, true)
                startActivity(standbyReasonIntent)
                // Finishing after the new activity starts means back navigation does not return to
                // this onboarding.
                requireActivity().finish()
                return
            }
        }

        // This is reached only from steps 1 to 3, so the indicator and event here show the new
        // step, 2, 3 or 4.
        pageIndicator?.setCurrent(step)
        val eventId = "onboarding_ecran_${step}_veille_elbedex"
        AnalyticsManager.sendViewItem(itemCategory = "digital_home", itemName = eventId,
                itemId = "onboarding_veille_elbedex", cid = contractId)
    }
}
