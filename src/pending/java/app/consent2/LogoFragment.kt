/*
 * Fills the logo, title and description views of BaseLogoFragment from the injected model.
 * Injection runs in onAttach before super.onAttach, and reading the lateinit model before it is
 * injected throws.
 */
package app.consent2

import com.orange.orangeetmoi.R

import android.content.Context

import io.didomi.sdk.w8_2

import javax.inject.Inject

internal class LogoFragment : BaseLogoFragment() {
    companion object

    //<editor-fold desc="BaseLogoFragment">
    
    override fun applyLogoBitmap() {
        // getDimensionPixelSize turns the dimension into whole pixels for the current screen
        // density before the size is passed to X0.
        val logoImageSize = logoView().context.resources
            .getDimensionPixelSize(R.dimen.didomi_tv_logo_image_size)
        logoView().setImageBitmap(model.X0(logoImageSize))
    }

    override fun loadTitle() {
        titleView().text = model.N0()
    }

    override fun loadDescription() {
        descriptionView().text = model.M0()
    }
    
    //</editor-fold>
    
    //<editor-fold desc="Dependency injection">
    
    @Inject
    lateinit var model: w8_2
    

    override fun onAttach(context: Context) {
        // Inject dependencies
        ComponentProvider.component
            .inject(this)
        super.onAttach(context)
    }
    
    //</editor-fold>

}
