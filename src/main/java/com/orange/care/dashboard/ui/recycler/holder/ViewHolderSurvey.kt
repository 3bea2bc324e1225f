/*
 * Binds a survey card. `bind` takes the Survey at the position and hands it to `fillSurvey`, which
 * lets UIUtils.handleSurvey render the card. When the survey has a link, `fillSurvey` then shows
 * the card and makes its button launch that link, using analytics labels taken from the survey.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.Button
import app.analytics.LinkProvider
import app.core.resources.ViewIds
import app.dashboard.holder.DashboardViewHolder
import com.orange.orangeetmoi.R
import com.orange.care.core.model.Survey
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.setSafeClickListener
import dashboard.DashboardRecyclerAdapter

class ViewHolderSurvey(dashboardRecyclerAdapter: DashboardRecyclerAdapter,
                       v: View)
    : DashboardViewHolder(dashboardRecyclerAdapter, v) {

  /**
   * This is a child found by id, not the holder's whole view; both handleSurvey and the button
   * lookup work inside it.
   */
  private val rootView: View = v.findViewById(R.id.common_survey_rl_main)
  private lateinit var survey: Survey

  override fun bind(position: Int) {
    // A non-null cast: a null entry, or one of another type, throws here.
    survey = this.items[position] as Survey
    fillSurvey(survey)
  }

  fun fillSurvey(model: Survey?) {
    UIUtils.handleSurvey(context, rootView, model)
    val button = rootView.findViewById<Button>(ViewIds.survey_button)

    // With no model or no link, visibility and the button's listener stay as handleSurvey or an
    // earlier bind left them.
    model?.let { survey ->
      survey.link?.let { link ->
        rootView.visibility = View.VISIBLE
        button.setSafeClickListener {
          LinkProvider(link).launch(context,
              "sondage_v4",
              survey.buttonLabel,
              survey.analyticsItemCategory, survey.analyticsItemName)
        }
      }
    }
  }

}
