/*
 * Binds chips that show a remote image. After the base binding, it builds a URI from the item's
 * imageUrl. When the root is an Ob1MessageSelectableImage, it puts the view in loading state and
 * has Glide load the image into ivMain, with a tinted progress drawable as thumbnail. The request
 * listener leaves loading state on success or failure, and the holder then listens for message
 * clicks.
 */
package helpus.holder

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.core.resources.AttrIds
import app.core.resources.DrawableIds
import app.core.resources.ViewIds
import app.common3.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.orange.ob1.ui.Ob1MessageSelectableImage
import helpus.adapter.HelpmeItemAdapter

internal class HelpusImageViewHolder(itemView: View, helpusChipAdapter: HelpmeItemAdapter) :
    HelpusChipViewHolder(itemView, helpusChipAdapter) {

    override fun bindItem(position: Int) {
        item = this.itemView.findViewById(ViewIds.help_image_item_root)

        // super.bindItem runs before the image load, so label, padding and selection are set even
        // if loading fails.
        super.bindItem(position)

        val helpmeItem = chipAdapter.items[position]

        val uri = Uri.parse(UiUtils.buildImageUrl(helpmeItem.imageUrl))

        if (uri != null && item is Ob1MessageSelectableImage) {
            (item as Ob1MessageSelectableImage).setLoadingState(true)

            val progressDrawable = ContextCompat.getDrawable(
                itemView.context,
                DrawableIds.image_progress
            )

            // Tinted progress drawable shown as thumbnail while the image loads
            val tProgressDrawable: Drawable? = if (progressDrawable != null) {
                // Wrapping lets DrawableCompat apply the progress_color tint. When getDrawable
                // returns null, the thumbnail request gets null instead of a tinted drawable.
                val wrappedDrawable = DrawableCompat.wrap(progressDrawable)
                wrappedDrawable?.let {
                    DrawableCompat.setTint(
                        it, UiUtils.getColorFromAttr(
                            itemView.context,
                            AttrIds.progress_color
                        )
                    )
                }
                wrappedDrawable
            } else {
                null
            }

            val imageView = item.ivMain

            imageView?.let {
                Glide.with(itemView.context)
                    .load(uri)
                    .apply(RequestOptions())
                    .thumbnail(Glide.with(itemView.context).load(tProgressDrawable))
                    .listener(object : RequestListener<Drawable> {
                        // Returning true tells Glide the resource is handled, so Glide does not
                        // set it on the target; this callback sets FIT_CENTER and the drawable
                        // itself.
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            (item as Ob1MessageSelectableImage).setLoadingState(false)
                            it.scaleType = ImageView.ScaleType.FIT_CENTER
                            it.setImageDrawable(resource)
                            return true
                        }

                        // Returning true also stops Glide from passing the failure on to the
                        // target, so the view only leaves loading state.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            (item as Ob1MessageSelectableImage).setLoadingState(false)
                            return true
                        }
                    })
                    .into(it)
            }

        }

        // This is registered after the load starts; clicks go to the base onMessageClick, which
        // marks the item clicked.
        item.addListener(this)
    }
}
