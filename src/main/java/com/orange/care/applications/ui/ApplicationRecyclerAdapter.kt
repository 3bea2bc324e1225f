/*
 * Binds a list of ApplicationItem entries to a RecyclerView as section headers and application
 * rows. getItemViewType maps each entry to a type code, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder passes the position to the holder's bind, which
 * reads items itself and ignores entries of the wrong kind. Tapping an application row starts
 * ApplicationDetailActivity with that Application attached.
 */
package com.orange.care.applications.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.orange.care.applications.model.Application
import com.orange.care.applications.model.ApplicationItem
import com.orange.care.applications.model.Section
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import androidx.core.graphics.drawable.DrawableCompat as DrawableTint
import com.orange.orangeetmoi.R.color as ColorResources
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIdResources
class ApplicationRecyclerAdapter(val activity: Activity, val items: List<ApplicationItem>) : RecyclerView.Adapter<ApplicationRecyclerAdapter.BaseViewHolder2>()
{
	/**
	 * Holders bind by position against the adapter's items list, which these inner classes reach
	 * through the adapter instance.
	 */
	abstract inner class BaseViewHolder2(v: View) : RecyclerView.ViewHolder(v)
	{
		abstract fun bind(position: Int)
	}

	inner class ViewHolderApplicationItem(v: View) : BaseViewHolder2(v)
	{
		val rootView = v
		val listItem = v as Ob1ListItem
		override fun bind(position: Int)
		{
			val item = items[position]
			if (item is Application)
			{
				listItem.tvTitle.text = item.title
				listItem.tvDescription.text = item.description
				listItem.tvDescription.visibility = View.VISIBLE
				Glide.with(activity)
					.load(item.icon)
					.into(listItem.ivDrawableLeft)

				// Removes any view-level tint, then tints the drawable present at bind time, if
				// there is one; a drawable set later is not covered by this call.
				listItem.ivDrawableLeft.imageTintList = null
				listItem.ivDrawableLeft.drawable?.let {
					DrawableTint.setTint(it, activity.resources.getColor(ColorResources.iconTint))
				}

				// Passes the whole Application as an extra, under the same key name the detail
				// fragment reads from its arguments.
				setSafeOnClickListener(listItem) {
					val intent = Intent(activity, ApplicationDetailActivity::class.java)
					intent.putExtra("ApplicationResponseKey", item)
					activity.startActivity(intent)
				}
			}
		}
	}

	inner class SectionViewHolder(v: View) : BaseViewHolder2(v)
	{
		var subtitleView: Ob1SubtitleBarBigTextView

		override fun bind(position: Int)
		{
			val sectionItem = items[position]
			if (sectionItem is Section)
			{
				// With a null description the label is cleared, so a recycled holder does not
				// show the previous section's text.
				subtitleView.setLabel(sectionItem.description ?: "")
			}
		}

		init
		{
			subtitleView = itemView.findViewById(ViewIdResources.subtitle)
		}
	}

	inner class EmptyViewHolder(v: View) : BaseViewHolder2(v)
	{
		override fun bind(position: Int)
		{

		}
	}

	override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) = holder.bind(position)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2
	{
		val holder: BaseViewHolder2
		when (viewType)
		{
			TYPE_SECTION -> {
				val view = LayoutInflater.from(parent.context).inflate(LayoutIds.section, parent, false)
				// Keeps the header from taking on its parent's pressed or focused state.
				view.isDuplicateParentStateEnabled = false
				holder = SectionViewHolder(view)
			}
			TYPE_APPLICATION_ITEM -> {
				val view = LayoutInflater.from(parent.context).inflate(LayoutIds.applicationItem, parent, false)
				holder = ViewHolderApplicationItem(view)
			}
			else -> {
				val view = LayoutInflater.from(parent.context).inflate(LayoutIds.empty, parent, false)
				holder = EmptyViewHolder(view)
			}
		}
		return holder
	}

	override fun getItemViewType(position: Int): Int
	{
		// Because this when is an expression with no else branch, it compiles only if Application
		// and Section cover every ApplicationItem subtype.
		return when (items[position])
		{
			is Application -> TYPE_APPLICATION_ITEM
			is Section -> TYPE_SECTION
		}
	}

	override fun getItemCount(): Int
	{
		return items.size
	}

	companion object
	{
		private const val TYPE_SECTION = 1
		private const val TYPE_APPLICATION_ITEM = 2
	}
}
