/*
 * Binds a Survey entry to the survey notation view, keeping the last bound survey and handing the
 * rendering to a shared UI helper.
 */
package viewholders

import android.view.View
import app.core.resources.ViewIds
import app.dashboard.contractoptions.ContractOptionRecyclerAdapter
import com.orange.care.core.model.Survey
import com.orange.care.core.tools.UIUtils

class SurveyViewHolder(contractOptionRecyclerAdapter: ContractOptionRecyclerAdapter, v: View) : ContractOptionViewHolder(contractOptionRecyclerAdapter, v) {

    val surveyView: View = v.findViewById(ViewIds.V_SURVEY_NOTATION)
    /**
     * Set only by bind; reading it before the first bind throws.
     */
    lateinit var survey: Survey

    override fun bind(listPosition: Int) {
        survey = items[listPosition] as Survey
        renderSurvey(survey)
    }

    fun renderSurvey(survey: Survey) {
        UIUtils.handleSurvey(context, surveyView, survey)
    }
}
