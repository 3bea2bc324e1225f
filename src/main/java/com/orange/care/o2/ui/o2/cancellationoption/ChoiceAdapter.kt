/*
 * Shows programmed-cancellation choices as radio-button rows in a RecyclerView. setChoices copies
 * a new list in and redraws every row. Each bound row shows the choice's label, description and
 * isChecked state, and reports taps to the listener given at construction. The adapter never
 * changes isChecked itself, so the checked row only moves when the caller updates the choices and
 * calls setChoices again.
 */
package com.orange.care.o2.ui.o2.cancellationoption

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding2.RadioButtonListBinding

import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.o2.model.o2.cancellation.ProgrammedCancellation

class ChoiceAdapter(private val clickListener: (ProgrammedCancellation.Choice) -> Unit) :
    RecyclerView.Adapter<ChoiceAdapter.RadioButtonViewHolder>() {
    /**
     * The adapter owns this list, so later changes to the caller's list are not shown until
     * setChoices is called again.
     */
    private val choices: MutableList<ProgrammedCancellation.Choice> = mutableListOf()

    inner class RadioButtonViewHolder(val viewBinding: RadioButtonListBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(choice: ProgrammedCancellation.Choice, listener: (ProgrammedCancellation.Choice) -> Unit) {
            // tvTitle is nullable; when it is absent, the label is silently not shown.
            viewBinding.list.tvTitle?.text = choice.label
            viewBinding.list.setDescription(choice.description)
            viewBinding.list.isChecked = choice.isChecked
            viewBinding.list.showSeparator(false)

            // The listener is set again on every bind, so a recycled row reports the choice it
            // currently displays rather than an earlier one.
            viewBinding.list.setOnSafeClickListener {
                listener(choice)
            }
        }
    }

    override fun onBindViewHolder(holder: RadioButtonViewHolder, position: Int) =
        holder.bind(choices[position], clickListener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RadioButtonViewHolder(
            RadioButtonListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = choices.size

    /**
     * Clearing first makes each call replace the list instead of appending to it.
     * notifyDataSetChanged redraws all rows because no per-item diff is computed.
     */
    fun setChoices(choices: List<ProgrammedCancellation.Choice>) {
        this.choices.clear()
        this.choices.addAll(choices)
        notifyDataSetChanged()
    }

}
