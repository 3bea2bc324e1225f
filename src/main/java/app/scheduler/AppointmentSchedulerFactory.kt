/*
 * Builds an EvtaRixInfo from a JSON object whose type field must equal scheduleSlotList, and
 * forwards logger registration and removal to AppLogger. Any failure, including a missing type
 * field (getString throws JSONException) or a wrong type, is logged. It is then rethrown as an
 * IllegalArgumentException that wraps the cause, so callers deal with a single exception type.
 */
package app.scheduler

import android.content.Context
import appointment.logging.AppLogger
import appointment.logging.SchedulerLogMessage
import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo
import org.json.JSONObject

/**
 * Factory for the SDK
 */
class AppointmentSchedulerFactory {
    companion object {
        @Throws(IllegalArgumentException::class)
        fun createAppointmentInfo(
            context: Context,
            appointmentListJSON: JSONObject,
            appointmentSchedulerOperations: AppointmentSchedulerOperations
        ): EvtaRixInfo? {
            try {
                val type = appointmentListJSON.getString("type")
                // The comparison is exact and case-sensitive, so "ScheduleSlotList" is rejected.
                if (type.equals("scheduleSlotList")) {
                    return EvtaRixInfo(
                        context,
                        appointmentListJSON,
                        appointmentSchedulerOperations
                    )
                } else {
                    throw IllegalArgumentException(
                        "Invalid JSON Type. Type should be 'scheduleSlotList'. Current type: $type"
                    )
                }
            } catch (e: Exception) {
                AppLogger.error(
                    "EvtaRixList",
                    "Failed to initialize appointment scheduler. $e"
                )
                // The IllegalArgumentException thrown for a wrong type is caught here as well, so
                // it ends up wrapped inside a second one.
                throw IllegalArgumentException(e)
            }
        }

        fun addLogger(appointmentSchedulerLog: SchedulerLogMessage) {
            AppLogger.addLogger(appointmentSchedulerLog)
        }

        fun removeLogger(appointmentSchedulerLog: SchedulerLogMessage) {
            AppLogger.removeLogger(appointmentSchedulerLog)
        }
    }
}
