/*
 * Internal callback contract through which equipment views pass user actions on an Equipment, its
 * Usage or an Offer to the implementing screen.
 */
package consumptionreport2

import android.view.View
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.consumptionreport.model.Offer
import com.orange.care.consumptionreport.model.Usage

internal interface EquipmentActionListener {

    fun onEquipmentSelected(equipment: Equipment?)

    fun onEquipmentDetails(equipment: Equipment)

    /**
     * usage may be null, and the clicked sharedElement view is passed along with it.
     */
    fun onUsageClicked(equipment: Equipment, usage: Usage?, sharedElement: View)

    fun showOffer(offer: Offer)
}
