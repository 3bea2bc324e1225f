/*
 * Fills a QR code fragment from an injected z6_2 model. The title and subtitle come from g0() and
 * c0(), and the image is a bitmap from Z() sized by a dimension resource. Injection runs before
 * super.onAttach, so model is set before the base onAttach executes.
 */
package app.consent2

import com.orange.orangeetmoi.R

import android.content.Context
import io.didomi.sdk.z6_2
import javax.inject.Inject

internal class ModelImageView : BaseQrCodeFragment() {

    @Inject
    lateinit var model: z6_2

    override fun onAttach(context: Context) {
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    override fun initViews() {
        qrTitle.text = model.g0()
    }

    override fun loadContent() {
        qrSubtitle.text = model.c0()
    }

    override fun initListeners() {
        val imageSize = qrImage.context.resources.getDimensionPixelSize(R.dimen.didomi_components_view_qr_code_size)
        qrImage.setImageBitmap(model.Z(imageSize))
    }
}
