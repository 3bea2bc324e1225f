/*
 * Binds a Survey entry to a row: it sets or restores the root layout's background for each item,
 * then hands the layout and survey to UIUtils.handleSurvey to fill in the rest.
 */
package equipment.detail.holders

import android.view.View
import android.widget.RelativeLayout

import app.core.resources.ColorRes
import app.core.resources.ViewIds

import com.orange.care.core.model.Survey
import com.orange.care.core.tools.UIUtils
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter

class SurveyViewHolder(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {
    val rootLayout: View = v.findViewById(ViewIds.common_survey_rl_main)
    /**
     * This is captured once, before any bind changes it, so a recycled row whose previous survey
     * set the survey colour can get its inflated background back.
     */
    private val defaultBackground = rootLayout.background
    lateinit var survey: Survey

    override fun bindItem(position: Int) {
        survey = itemsList[position] as Survey

        // The survey background is set when greyBackground is false; otherwise the layout's
        // original background is restored.
        if (!survey.greyBackground) {
            (rootLayout as RelativeLayout).setBackgroundResource(ColorRes.survey_background)
        } else {
            rootLayout.background = defaultBackground
        }
        showSurvey(survey)
    }

    fun showSurvey(survey: Survey) {
        val context = equipmentFragment.requireContext()
        UIUtils.handleSurvey(context, rootLayout, survey)
    }
}
