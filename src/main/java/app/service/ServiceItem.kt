/*
 * Mutable wrapper holding one InstalledServiceCategory, replaceable through its var property.
 */
package app.service

import com.orange.care.o2.model.o2.InstalledServiceCategory

class ServiceItem(var category: InstalledServiceCategory)
