package barcode

import android.app.Activity
import com.google.mlkit.vision.barcode.Barcode
import com.orange.care.mlb.ui.safran.install.ZenlaniaInstallFragment

/** Hands a scanned code to the install screen, on the UI thread. */
class BarcodeListener(private val activity: Activity, private val fragment: ZenlaniaInstallFragment) {
    fun onBarcode(barcode: Barcode) {
        activity.runOnUiThread { if (fragment.isAdded) fragment.handleBarcode(barcode) }
    }
}
