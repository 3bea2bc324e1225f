/*
 * Shows an app-update screen whose texts, link and mode come from AppRemoteConfig.getAppStatus().
 * The DEPRECATED status allows a "later" dismissal; any other status offers only the update link.
 * AppRemoteConfig.updateAppScreenLaunched is set in onCreate and cleared in onPause unless the
 * user chose "later".
 */
package com.orange.care.dashboard.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.common3.show
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.DialogStyleActivity
import dashboard.binding.ButtonsPanelBinding
import com.orange.care.helpme.business.HelpmeContext
import com.orange.care.portfolio.model.ApplicationStatus
import app.analytics.LinkProvider

class UpdateApplicationActivity : DialogStyleActivity(){

  lateinit var binding: ButtonsPanelBinding

  var laterClicked = false

  override fun handleBackPressed() {
    super.handleBackPressed()
    finish()
  }

  companion object {
    @JvmStatic
    fun createIntent(context: Context?) : Intent {
      return Intent(context, UpdateApplicationActivity::class.java).apply {
        flags = if (AppRemoteConfig.getAppStatus().status == ApplicationStatus.AppStatus.DEPRECATED) {
          Intent.FLAG_ACTIVITY_CLEAR_TOP
        } else {
          Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
      }
    }
  }

  override val helpmeContext: HelpmeContext = HelpmeContext(HelpmeContext.UseCase.EQUIPMENTS)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ButtonsPanelBinding.inflate(layoutInflater)
    setContentView(binding.root)
    val status = AppRemoteConfig.getAppStatus()

    val button = status.button
    // This label is sent with both the link-click and the later-click analytics events.
    val statusStr = if (status.status == ApplicationStatus.AppStatus.DEPRECATED) "maj_facultative" else "maj_obligatoire"

    binding.secondButton.text = button?.displayText
    binding.secondButton.setOnClickListener {
      // Uses status.button at click time, so a null button makes the click do nothing.
      status.button?.let { LinkProvider(it.link).openLinks(binding.root.context,false,false, "onboarding", "mettre_a_jour", statusStr, "maj_app") }
    }

    binding.subtitleText.text = status.title
    binding.titleText.text = status.details

    // Only the DEPRECATED path shows the dismiss button and sets the launched flag to true.
    if (status.status == ApplicationStatus.AppStatus.DEPRECATED) {
      AnalyticsManager.sendViewItem("parcours", "maj_facultative", "maj_app")
      binding.firstButton.text = status.buttonClose
      binding.firstButton.show()
      binding.firstButton.setOnClickListener {
        // Set before finish so the onPause that follows leaves the launched flag true.
        laterClicked = true
        AnalyticsManager.sendSelectContent("onboarding", "plus_tard", statusStr, "maj_app")
        finish()
        AppRemoteConfig.updateAppScreenLaunched = true
      }
      AppRemoteConfig.updateAppScreenLaunched = true
    } else {
      // For any other status the flag starts false, and onPause clears it again.
      AppRemoteConfig.updateAppScreenLaunched = false
      AnalyticsManager.sendViewItem("parcours", "maj_obligatoire", "maj_app")
    }
  }

  override fun onPause() {
    super.onPause()
    // Leaving by any route other than "later" resets the flag, for example back press or the
    // update link.
    if (!laterClicked) { AppRemoteConfig.updateAppScreenLaunched = false }
  }
}
