/*
 * Builds the phone-contact sentences shown for an appointment from its state, its slot start date
 * and the party's phone number. All three methods work the same way: normalize the phone number,
 * parse the slot start, read the current time, and then pick an Android string resource that is
 * formatted with the phone number. formatStatusText makes one `when` choice over the states. The
 * other two methods assign a text, and then later checks may overwrite it. The object holds no
 * state.
 */
package appointment

import android.content.Context
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentState
import app.common3.CommonUtils
import app.common3.UiUtils
import app.common3.capitalizeFirst
import java.util.Locale
import com.orange.care.appointment.R.string as StringIds
object AppointmentMessageFormatter {


    /**
     * Cancelled, customer-cancelled, technical-issue-cancelled and passed all share
     * statusCancelled. States not listed in the `when` give an empty string. A missing phone
     * contact or start date is turned into an empty string before it is normalized or parsed.
     */
    fun formatStatusText(apt : AppointmentGetResponse, ctx : Context): String {
        val phoneNumber = UiUtils.normalizePhoneNumber(apt.appointmentParty?.phoneContact ?: "")
        val aptDate = CommonUtils.parseIso8601Date(apt.slot?.startDate ?: "").time
        val currentTime = System.currentTimeMillis()
        val statusText = when (apt.state) {
            AppointmentState.technicalIssueCancel,
            AppointmentState.customerCancel,
            AppointmentState.cancelled,
            AppointmentState.passed -> {
                ctx.resources.getString(StringIds.statusCancelled, phoneNumber)
            }
            AppointmentState.unreachableCustomer -> {
                ctx.resources.getString(StringIds.statusUnreachable, phoneNumber)
            }
            AppointmentState.imminent,
            AppointmentState.inprogress -> {
                ctx.resources.getString(StringIds.phoneToday, phoneNumber)
            }
            AppointmentState.planned -> {
                // A planned appointment counts as "today" only when daysBetween(aptDate, now) is
                // 0. On any other day it names the actor. The actor is lowercased with Locale.ROOT
                // and then passed through capitalizeFirst. A missing actor is handed to getString
                // as null.
                if (CommonUtils.daysBetween(
                        aptDate,
                        currentTime
                    ) == 0
                ) {
                    ctx.resources.getString(StringIds.phoneToday, phoneNumber)
                } else {
                    ctx.resources.getString(
                        StringIds.phonePlannedWithActor,
                        apt.appointmentType?.context?.actor?.lowercase(
                            Locale.ROOT
                        )?.capitalizeFirst(),
                        phoneNumber)
                }
            }
            AppointmentState.closed -> {
                ctx.resources.getString(StringIds.phoneClosed, phoneNumber)
            }
            else -> {
                ""
            }
        }
        return statusText
    }

    /**
     * A passed appointment gets callerPassed, a closed one gets callerClosed, imminent or
     * inprogress get callerToday, and every other state gets callerBefore. The later checks only
     * overwrite the text for planned and inprogress. For example, a planned appointment with
     * daysBetween 0 first gets callerBefore and is then switched to callerToday.
     */
    fun formatPassedOrClosedText(apt : AppointmentGetResponse, ctx : Context): String {
        val phoneNumber = UiUtils.normalizePhoneNumber(apt.appointmentParty?.phoneContact ?: "")
        val aptDate = CommonUtils.parseIso8601Date(apt.slot?.startDate ?: "").time
        val currentTime = System.currentTimeMillis()
        var aptText = ""
        if (apt.state == AppointmentState.passed) {
            aptText = ctx.resources.getString(StringIds.callerPassed, phoneNumber)
        } else if (apt.state == AppointmentState.closed) {
            aptText = ctx.resources.getString(StringIds.callerClosed, phoneNumber)
        } else {
            if (apt.state == AppointmentState.imminent || apt.state == AppointmentState.inprogress) {
                aptText = ctx.resources.getString(StringIds.callerToday, phoneNumber)
            } else {
                aptText = ctx.resources.getString(StringIds.callerBefore, phoneNumber)
            }
        }
        // For inprogress, this step re-selects callerToday, the same text as the first block.
        if (apt.state == AppointmentState.planned || apt.state == AppointmentState.inprogress) {
            if (CommonUtils.daysBetween(aptDate, currentTime) == 0) {
                aptText = ctx.resources.getString(StringIds.callerToday, phoneNumber)
            }
        }

        // Together with the check above, a planned appointment ends up with callerToday on the
        // same day and callerBefore on any other day.
        if (apt.state == AppointmentState.planned) {
            if (CommonUtils.daysBetween(aptDate, currentTime) != 0) {
                aptText = ctx.resources.getString(StringIds.callerBefore, phoneNumber)
            }
        }
        return aptText
    }

    /**
     * This works like formatPassedOrClosedText but with the phone* strings. Any state other than
     * passed, closed, imminent or inprogress falls to phonePlannedWithActor, and that includes the
     * cancelled and unreachable states. Passed uses phonePassed here, not the statusCancelled that
     * formatStatusText gives.
     */
    fun formatShortStatusText(apt : AppointmentGetResponse, ctx : Context): String {
        val phoneNumber = UiUtils.normalizePhoneNumber(apt.appointmentParty?.phoneContact ?: "")
        val aptDate = CommonUtils.parseIso8601Date(apt.slot?.startDate ?: "").time
        val currentTime = System.currentTimeMillis()
        var aptText = ""
        if (apt.state == AppointmentState.passed) {
            aptText = ctx.resources.getString(StringIds.phonePassed, phoneNumber)
        } else if (apt.state == AppointmentState.closed) {
            aptText = ctx.resources.getString(StringIds.phoneClosed, phoneNumber)
        } else {
            if (apt.state == AppointmentState.imminent || apt.state == AppointmentState.inprogress) {
                aptText = ctx.resources.getString(StringIds.phoneToday, phoneNumber)
            } else {
                aptText = ctx.resources.getString(
                    StringIds.phonePlannedWithActor,
                    apt.appointmentType?.context?.actor?.lowercase(
                        Locale.ROOT
                    )?.capitalizeFirst(),
                    phoneNumber
                )
            }
        }
        if (apt.state == AppointmentState.planned || apt.state == AppointmentState.inprogress) {
            if (CommonUtils.daysBetween(aptDate, currentTime) == 0) {
                aptText = ctx.resources.getString(StringIds.phoneToday, phoneNumber)
            }
        }

        // A planned appointment on a day other than today keeps the actor text. On today it was
        // already switched to phoneToday above.
        if (apt.state == AppointmentState.planned) {
            if (CommonUtils.daysBetween(aptDate, currentTime) != 0) {
                aptText = ctx.resources.getString(
                    StringIds.phonePlannedWithActor,
                    apt.appointmentType?.context?.actor?.lowercase(
                        Locale.ROOT
                    )?.capitalizeFirst(),
                    phoneNumber
                )
            }
        }
        return aptText
    }

}
