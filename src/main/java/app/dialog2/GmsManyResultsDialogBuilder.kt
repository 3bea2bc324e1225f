/*
 * Turns a list of geocoder Addresses into a list dialog. When a row is tapped, it hands the chosen
 * address's coordinates to the GmsSearchListener that the Context implements. Rows are built in
 * the same order as results, so the tapped row index is also the index into results.
 */
package app.dialog2

import android.content.Context
import android.content.DialogInterface
import android.location.Address
import androidx.appcompat.app.AlertDialog
import app.common3.AppLogger
import com.orange.orangeetmoi.R.string as DialogStrings
import com.google.android.gms.maps.model.LatLng
import com.orange.care.core.CoreApplication

object GmsManyResultsDialogBuilder {

    @JvmStatic
    fun buildDialog(context: Context, results: List<Address>): AlertDialog {
        val builder = AlertDialog.Builder(context, CoreApplication.themeDialog)
        // The cast happens when the dialog is built, so a Context that is not a GmsSearchListener
        // throws ClassCastException here.
        val listener = context as GmsSearchListener
        builder.setTitle(DialogStrings.many_results_title)
        val items: MutableList<String> = ArrayList()
        for (address in results) {
            // Joins every address line with single spaces. For example, lines "1 Rue A", "75001
            // Paris" and "France" (maxAddressLineIndex 2) give "1 Rue A 75001 Paris France".
            var addressStr = address.getAddressLine(0)
            var i = 1 // saute la premiere ligne d'adresse, deja affichee
            while (i <= address.maxAddressLineIndex) {
                addressStr += " " + address.getAddressLine(i)
                i++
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
        placeSearcher: GmsSearchListener,
        dialog: DialogInterface,
        which: Int
    ) {
        AppLogger.debug(TAG, "onClick item " + which)
        val address = results[which]
        // recupere les coordonnees de la position
        val lat = address.latitude
        val lon = address.longitude
        // retourne la position a l'activite de depart, qui la demande
        placeSearcher.onLocationFound(LatLng(lat, lon), null)
    }

    private const val TAG = "GMSManyResultsDialogBuilder"
}
