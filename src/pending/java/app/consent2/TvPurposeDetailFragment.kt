/*
 * Fills a TV purpose detail screen's image, name and description from the injected model.
 */
package app.consent2

import com.orange.orangeetmoi.R

import android.content.Context
import io.didomi.sdk.w8_2

/**
 * CTV purpose fragment
 */
class TvPurposeDetailFragment : PurposeDetailFragmentBase() {

    lateinit var model: w8_2

    companion object

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so model is set before the bind methods read it;
        // reading it earlier throws UninitializedPropertyAccessException.
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    override fun bindImage() {
        // The icon dimension is converted to pixels and passed to the model.
        val iconSize: Int = getImageView().context.resources.getDimensionPixelSize(R.dimen.purpose_icon_size)
        getImageView().setImageBitmap(model.c1(iconSize))
    }

    override fun bindName() {
        getInfoView().text = model.U0()
    }

    override fun bindDescription() {
        getDescriptionView().text = model.T0()
    }
}
