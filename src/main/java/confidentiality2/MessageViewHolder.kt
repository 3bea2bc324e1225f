/*
 * Binds an information row that shows or hides two message views from the flags of a
 * ConfidentialityContractsInformation item; the views are looked up once when the holder is built.
 */
package confidentiality2

import android.view.View
import com.orange.care.appointment.R.id as ViewIds
import com.orange.care.account.model.ConfidentialityContractsInformation
import com.orange.ob1.ui.Ob1MessageView
import confidentiality.ConfidentialityAdapter

class MessageViewHolder(adapter: ConfidentialityAdapter, v: View) : AccountConfidentialityViewHolder(adapter, v) {
   private val infoHolderView: Ob1MessageView
   private val proInfoView: Ob1MessageView

   init {
      infoHolderView = v.findViewById(ViewIds.infoHolderMessage)
      proInfoView = v.findViewById(ViewIds.proInfoMessage)
   }

   override fun bind(position: Int) {
      val contractsInformation = items[position] as ConfidentialityContractsInformation

      // Comparing with true hides each view when its flag is null as well as when it is false.
      proInfoView.visibility = if (contractsInformation.availableProContract == true) View.VISIBLE else View.GONE
      infoHolderView.visibility = if (contractsInformation.availableAdministratorContract == true) View.VISIBLE else View.GONE
   }
}
