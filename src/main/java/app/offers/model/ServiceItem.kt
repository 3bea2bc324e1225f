package app.offers.model

import com.orange.care.o2.model.o2.InstalledServiceCategory

/**
 * A row of the offer detail list for a service category that is shown as a push.
 */
class ServiceItem(private val category: InstalledServiceCategory) {

    fun service(): InstalledServiceCategory = category
}
