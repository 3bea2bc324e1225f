/*
 * Shows Elbedex models as rows of a RecyclerView, inflating one ElbedexItemBinding per row and
 * binding the model at each position into it. setModels replaces the whole list and redraws every
 * row. Tapping a row launches the model's link through LinkProvider with analytics names built
 * from the model. Before launching, it sets the title of the link's webview, if the link has one.
 * A row whose model has no link does nothing when tapped.
 */
package elbedex

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LinkProvider
import app.core.resources.AbstractCoreSettings
import app.managers2.ResourceIds2
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.model.ElbedexModel
import bindings.ElbedexItemBinding

/**
 * Shows one row per Elbedex model; an empty list from setModels shows no rows.
 */
class ElbedexAdapter : RecyclerView.Adapter<ElbedexAdapter.ElbedexViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setModels is first called.
     */
    private var models: List<ElbedexModel> = ArrayList()

    class ElbedexViewHolder(itemViewBinding: ElbedexItemBinding) : RecyclerView.ViewHolder(itemViewBinding.root) {

        val binding = itemViewBinding

        fun bind(elbedexModel: ElbedexModel) {
            binding.elbedexModel = elbedexModel
            // The listener is set again on every bind, so a recycled row opens the link of the
            // model it now shows.
            itemView.setOnClickListener { view -> openLink(elbedexModel, this, view) }
        }

        companion object {

            private fun openLink(elbedexModel: ElbedexModel, holder: ElbedexViewHolder, view: View) {
                // With no link, the tap returns before any title change or analytics call.
                val link = elbedexModel.link ?: return
                // Outside release builds the type is appended after a space, for example "Elbedex
                // 5" followed by its FIBRE type.
                val linkName =
                    if (AbstractCoreSettings.isReleaseBuild()) elbedexModel.name
                    else elbedexModel.name + " " + elbedexModel.type

                // Links that only carry a route, such as Elbedex 6 and 7, have no webview and skip
                // the title.
                link.webview?.let {
                    it.title = holder.itemView.context.getString(ResourceIds2.webviewTitle)
                }

                // The same sanitized name is passed as both the third and fourth argument.
                LinkProvider(link).launchWithAnalyticsDefaults(
                    holder.itemView.context,
                    "votre_elbedex",
                    AnalyticsManager.sanitizeForKey(linkName),
                    AnalyticsManager.sanitizeForKey(linkName),
                    "modele_elbedex"
                )
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ElbedexViewHolder {
        val itemBinding: ElbedexItemBinding = ElbedexItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ElbedexViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ElbedexViewHolder, position: Int) {
        holder.bind(models[position])
    }

    override fun getItemCount(): Int {
        return models.size
    }

    fun setModels(value: List<ElbedexModel>) {
        models = value
        // With no diffing, every visible row is rebound.
        notifyDataSetChanged()
    }

}
