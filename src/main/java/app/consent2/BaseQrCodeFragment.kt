/*
 * Base fragment for a QR code screen. It inflates the qr_code layout and binds the title, subtitle
 * and image views into lateinit fields. It then hands control to subclasses through three hooks
 * called in a fixed order.
 */
package app.consent2

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment

internal abstract class BaseQrCodeFragment : Fragment(){
    
    lateinit var qrTitle: TextView
    
    lateinit var qrSubtitle: TextView
    
    lateinit var qrImage: ImageView
    
    lateinit var rootView: View

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(LayoutIds.qr_code, container, false)

        qrTitle = rootView.findViewById(ViewIds.qr_title)
        qrSubtitle = rootView.findViewById(ViewIds.qr_subtitle)
        qrImage = rootView.findViewById(ViewIds.qr_image)

        // The hooks run only after the view fields are bound, so subclasses can use them safely.
        // Views are set up first, content loads next, and listeners are attached last.
        initViews()
        loadContent()
        initListeners()

        return rootView
    }

    abstract fun initViews()
    abstract fun initListeners()
    abstract fun loadContent()
}
