/*
 * Exposes a header string plus email and SMS notification settings, each of which may be null.
 */
package notifications

import com.orange.care.evvalor.model.NotifEmail
import com.orange.care.evvalor.model.NotifSMS

interface NotificationSettings {

    val modificationsHeader: String?

    val notifEmail: NotifEmail?

    val notifSMS: NotifSMS?
}
