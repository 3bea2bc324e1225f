/*
 * Shows cancellation reasons in a RecyclerView, one accordion view per reason. setReasons replaces
 * the whole list and redraws every row. onBindViewHolder then takes the reason at the row's
 * position and passes its label to the root view's setExpandableAction and its description to
 * setLabel.
 */
package app.cancellation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.AccordionBinding
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation

class CancellationReasonAdapter : RecyclerView.Adapter<CancellationReasonAdapter.ReasonViewHolder>() {
    val reasons = mutableListOf<ProgrammedCancellation.Reason>()

    inner class ReasonViewHolder(val viewBinding: AccordionBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        fun bind(reason: ProgrammedCancellation.Reason) {
            viewBinding.root.setExpandableAction(reason.label)
            viewBinding.root.setLabel(reason.description)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder =
            ReasonViewHolder(AccordionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.bind(reasons[position])
    }

    override fun getItemCount(): Int = reasons.size

    fun setReasons(list: List<ProgrammedCancellation.Reason>) {
        reasons.clear()
        reasons.addAll(list)

        // The list is changed in place with no per-item diff, so every visible row must be
        // redrawn.
        notifyDataSetChanged()
    }

}
