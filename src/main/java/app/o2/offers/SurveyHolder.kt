/*
 * Binds a Survey item by storing it in survey and passing it, with the survey layout, to
 * UIUtils.handleSurvey.
 */
package app.o2.offers

import android.view.View
import app.core.resources.ViewIds
import com.orange.care.core.model.Survey
import com.orange.care.core.tools.UIUtils
import bratavex.BrataVexRecyclerAdapter

class SurveyHolder internal constructor(o2BrataVexRecyclerAdapter: BrataVexRecyclerAdapter, v: View) : O2OfferViewHolder(o2BrataVexRecyclerAdapter, v) {

    val surveyLayout: View = v.findViewById(ViewIds.common_survey_rl_main)
    /**
     * Reading this before the first bind throws, because it is lateinit.
     */
    lateinit var survey: Survey
    
    override fun bind(position: Int) {
        survey = items!![position] as Survey
        showSurvey(survey)
    }

    fun showSurvey(survey: Survey) {
        UIUtils.handleSurvey(context, surveyLayout, survey)
    }

}
