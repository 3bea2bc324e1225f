/*
 * Builds a list dialog for several geocoder matches, labelling each row from the structured
 * Address fields rather than from its address lines. It sends the tapped match's position as an
 * HMS LatLng to the HmsSearchListener that the Context implements. Row order matches results, so
 * the click index selects the same Address.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import android.location.Address
import androidx.appcompat.app.AlertDialog
import app.common3.AppLogger
import com.orange.orangeetmoi.R.string as DialogStrings
import com.huawei.hms.maps.model.LatLng
import com.orange.care.core.CoreApplication

object HmsManyResultsDialogBuilder {

    @JvmStatic
    fun buildDialog(context: Context, results: List<Address>): AlertDialog {
        val builder = AlertDialog.Builder(context, CoreApplication.themeDialog)
        val listener = context as HmsSearchListener
        builder.setTitle(DialogStrings.many_results_title)
        val items: MutableList<String> = ArrayList()
        for (adr in results) {
            // Each non-null field among thoroughfare, locality, subAdminArea, adminArea and
            // countryName is appended in that order. A field gets the prefix ", " when any earlier
            // field was present, otherwise " ". For example, locality "Lyon", adminArea "Rhône"
            // and countryName "France" with no thoroughfare give "  Lyon, Rhône, France" with two
            // leading spaces, and all fields null leave just " ".
            var addressStr = " "
            if (adr.thoroughfare != null) {
                // no featurename
                // Road number/ Street number
                addressStr = " " + adr.thoroughfare
            }
            if (adr.getLocality() != null) {
                // Locality/City
                addressStr += (if (adr.thoroughfare != null) ", " else " ") + adr.getLocality()
            }
            if (adr.subAdminArea != null) {
                // Sub-Prefecture
                addressStr += (if (adr.thoroughfare != null || adr.getLocality() != null) ", " else " ") +
                        adr.subAdminArea
            }
            if (adr.adminArea != null) {
                // Administrative Region
                addressStr += (if (adr.thoroughfare != null || adr.getLocality() != null || adr.subAdminArea != null) ", " else " ") +
                        adr.adminArea
            }
            if (adr.countryName != null) {
                // Country or region name
                addressStr += (if (adr.thoroughfare != null || adr.getLocality() != null || adr.subAdminArea != null || adr.adminArea != null) ", " else " ") +
                        adr.countryName
            }
            items.add(addressStr)
        }
        val itemsArray = items.toTypedArray()
        builder.setItems(itemsArray) { dialog: DialogInterface, which: Int ->
            onItemClick(
                results,
                listener,
                dialog,
                which
            )
        }
        return builder.create()
    }

    private fun onItemClick(
        results: List<Address>,
        placeSearcher: HmsSearchListener,
        dialog: DialogInterface,
        which: Int
    ) {
        AppLogger.debug(TAG, "onClick item " + which)
        // which is the tapped row's position, valid as an index because each Address produced
        // exactly one row.
        val address = results[which]
        // recupere les coordonnees de la position
        val lat = address.latitude
        val lon = address.longitude
        // retourne la position a l'activite de depart, qui la demande
        placeSearcher.onLocationFound(LatLng(lat, lon), null)
    }

    private const val TAG = "HMSManyResultsDialogBuilder"
}
