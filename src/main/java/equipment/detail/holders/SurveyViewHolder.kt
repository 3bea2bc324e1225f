package equipment.detail.holders

import android.view.View
import android.widget.RelativeLayout

import app.core.resources.ColorRes
import app.core.resources.ViewIds

import com.orange.care.core.model.Survey
import com.orange.care.core.tools.UIUtils
import com.orange.care.equipment.ui.detail.EquipmentDisplayRecyclerAdapter

class SurveyViewHolder(equipmentDisplayRecyclerAdapter: EquipmentDisplayRecyclerAdapter, v: View) : EquipmentItemViewHolder(equipmentDisplayRecyclerAdapter, v) {
    /**
     * Cast to RelativeLayout when binding, so the layout with this id must be one.
     */
    val rootLayout: View = v.findViewById(ViewIds.common_survey_rl_main)
    lateinit var survey: Survey

    override fun bindItem(position: Int) {
        survey = itemsList[position] as Survey

        // The background is set only when greyBackground is false; otherwise the layout keeps its
        // current background, which can be left over from a previous binding.
        if (!survey.greyBackground) {
            (rootLayout as RelativeLayout).setBackgroundResource(ColorRes.survey_background)
        }
        showSurvey(survey)
    }

    fun showSurvey(survey: Survey) {
        val context = equipmentFragment.requireContext()
        UIUtils.handleSurvey(context, rootLayout, survey)
    }
}
