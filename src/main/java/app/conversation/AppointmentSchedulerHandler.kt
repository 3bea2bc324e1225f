/*
 * Connects the appointment scheduler to the conversation. It builds scheduler info from a JSON
 * payload and hands it to the conversation callback, loads slot images, and on confirmation sends
 * the chosen slot back as a text message with JSON metadata. A logger object is registered with
 * AppointmentSchedulerFactory when the handler is built and removed in close(), so scheduler logs
 * reach Logger2 under this class's tag only between those two points. This handler passes itself
 * to createAppointmentInfo as the AppointmentSchedulerOperations, which is how loadImage,
 * confirmAppointment and close are reached.
 */
package app.conversation

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast
import app.logging.Logger2
import app.scheduler.AppointmentSchedulerFactory
import app.scheduler.AppointmentSchedulerOperations
import callbacks.ImageCallback
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.lpappointmentscheduler.logger.LogLevel
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import conversation2.AppointmentListener as ConversationViewCallback
import core.ServiceLocator
import linkpreview.ImageLoader
import linkpreview.LocaleManager
import app.conversation2.JsonArrayWrapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdk.DrawableIds
import sdk.StringIds
import appointment.logging.SchedulerLogMessage
import transformations.ImageTransformation

class AppointmentSchedulerHandler(private val context: Context, private val brandId: String, private var conversationViewCallback: ConversationViewCallback?) :
    AppointmentSchedulerOperations {

    private val LOG_TAG: String = "EvtaRixSchedulerHandler"

    /**
     * Maps each scheduler LogLevel to the matching Logger2 method. Only ERROR carries the code
     * ERR_00000155, and any other level falls back to debug.
     */
    private val logger = object : SchedulerLogMessage {
        override fun log(level: LogLevel, message: String) {
            when (level) {
                LogLevel.DEBUG -> Logger2.instance.debug(LOG_TAG, message)
                LogLevel.VERBOSE -> Logger2.instance.verbose(LOG_TAG, message)
                LogLevel.INFO -> Logger2.instance.info(LOG_TAG, message)
                LogLevel.WARNING -> Logger2.instance.warning(LOG_TAG, message)
                LogLevel.ERROR -> Logger2.instance.error(LOG_TAG, ErrorCode.ERR_00000155, message)
                else -> Logger2.instance.debug(LOG_TAG, message)
            }
        }
    }

    /**
     * Runs during construction, so scheduler logging is active before any load. close() removes
     * this same logger instance.
     */
    init {
        // Register logger to receive logs from AppointmentScheduler
        registerLogger()
    }

    /**
     * A null or empty URL loads the bundled default drawable. Otherwise the remote URL is loaded
     * with that drawable as the error fallback. Both paths apply ImageTransformation. The remote
     * path passes NoOpCallback, so the outcome causes nothing beyond the error drawable.
     */
    override fun loadImage(imageView: ImageView, imageUrlRaw: String?) {
        if (imageUrlRaw.isNullOrEmpty()) {
            ImageLoader.getPicasso(context).load(DrawableIds.defaultAppointmentImage)
                .transform(ImageTransformation())
                .error(DrawableIds.defaultAppointmentImage)
                .into(imageView)
        } else {
            ImageLoader.getPicasso(context).load(imageUrlRaw)
                .transform(ImageTransformation())
                .error(DrawableIds.defaultAppointmentImage)
                .into(imageView, NoOpCallback())
        }
    }

    /**
     * Has three outcomes: info with slots goes to the callback; info with no slots shows a "no
     * appointments" toast; a null info or any exception shows the generic load-error toast. Each
     * failure is also logged with ERR_00000155.
     */
    fun loadAppointmentScheduler(data: JSONObject) {
        try {
            val appointmentSchedulerInfo =
                AppointmentSchedulerFactory.createAppointmentInfo(context, data, this)
            // check if slots are empty
            if (appointmentSchedulerInfo == null || appointmentSchedulerInfo.slotsByDate.isEmpty()) {
                // Tells the two cases of the check above apart. An info object with an empty slot
                // map returns early, so only a null info reaches the generic error toast below.
                if (appointmentSchedulerInfo?.slotsByDate?.isEmpty() == true) {
                    Toast.makeText(context, StringIds.noAppointmentsAvailable, Toast.LENGTH_SHORT).show()
                    Logger2.instance.error(LOG_TAG, ErrorCode.ERR_00000155, "Failed to load AppointmentScheduler. No appointments available")
                    return
                }
                Toast.makeText(context, StringIds.appointmentSchedulerLoadError, Toast.LENGTH_SHORT).show()
                Logger2.instance.error(LOG_TAG, ErrorCode.ERR_00000155, "Failed to load AppointmentScheduler. EvtaRixInfo is null")
            } else {
                // Load appointment in case not empty and callback is not null
                conversationViewCallback?.let {
                    // If the callback is null, the scheduler is not shown and the failure is only
                    // logged.
                    it.onAppointmentScheduled(appointmentSchedulerInfo)
                } ?: run {
                    Logger2.instance.error(
                        LOG_TAG,
                        ErrorCode.ERR_00000155,
                        "Failed to load AppointmentScheduler. conversationViewCallback is null"
                    )
                }
            }
        } catch (lpCalendarException: Exception) {
            // Show Toast
            Toast.makeText(context, StringIds.appointmentSchedulerLoadError, Toast.LENGTH_SHORT).show()
            // Log error
            Logger2.instance.error(
                LOG_TAG, ErrorCode.ERR_00000155,
                "Failed to initialize AppointmentScheduler. $lpCalendarException"
            )
        }
    }

    /**
     * Tells the conversation that the scheduler closed, then unregisters the logger. Logs emitted
     * by the scheduler after this point are no longer forwarded.
     */
    override fun close() {
        conversationViewCallback?.onAppointmentCancelled()
        // Disabling AppointmentScheduler logger. Comment out this line if logger is desired
        AppointmentSchedulerFactory.removeLogger(logger)
    }

    override fun confirmAppointment(appointment: AppointmentSlot) {
        Logger2.instance.info(LOG_TAG, "User confirmed appointment: $appointment")
        // Generating meta data
        val appointmentResponse = JSONObject()
        try {
            with(appointmentResponse) {
                put("type", "scheduleSlot")
                put("id", appointment.id)
                // Slot times are in milliseconds, but the metadata uses seconds with truncating
                // division. For example, 1700000000123 becomes 1700000000. An endTime of zero or
                // less leaves out "end", and empty optional fields are left out as well.
                put("start", appointment.startTime / 1000)
                if (appointment.endTime > 0) {
                    put("end", appointment.endTime / 1000)
                }
                if (!appointment.title.isNullOrEmpty()) {
                    put("title", appointment.title)
                }
                if (!appointment.description.isNullOrEmpty()) {
                    put("description", appointment.description)
                }
                if (!appointment.imageUrl.isNullOrEmpty()) {
                    put("imageUrl", appointment.imageUrl)
                }
            }
        } catch (ex: JSONException) {
            // The partly filled appointmentResponse is still sent below even when a put fails.
            Logger2.instance.error(
                LOG_TAG, ErrorCode.ERR_00000156, "Failed to generate appointment response metadata. $ex")
        }


        // Sending the selected slot back to server

        val appointmentSelectedMessage = StringBuilder()
        // The visible text is the title, the description and then the date/time range. A newline
        // follows a field only when that field is non-empty. For example, title "Consult" with no
        // description gives "Consult\n" followed by the range.
        appointment.title?.let { appointmentSelectedMessage.append(it) }
        if (!TextUtils.isEmpty(appointment.title)) appointment.title?.apply { appointmentSelectedMessage.apply { append("\n") } }
        appointment.description?.let { appointmentSelectedMessage.append(it) }
        if (!TextUtils.isEmpty(appointment.description)) appointment.description?.apply { appointmentSelectedMessage.apply { append("\n") } }
        // Passes the raw millisecond times, which formatDateTimeRange turns into a date line and a
        // "start - end" time line.
        appointmentSelectedMessage.append(
            StringUtils.formatDateTimeRange(
                appointment.startTime,
                appointment.endTime,
                context.getString(StringIds.appointmentDateFormat),
                context.getString(StringIds.appointmentTimeFormat),
                LocaleManager.getInstance().locale
            )
        )
        // Sends brandId as both of the first two arguments. The metadata array holds the single
        // appointmentResponse object.
        ServiceLocator.getInstance().messagingManager
            .sendTextMessage(brandId,
                brandId,
                appointmentSelectedMessage.toString(),
                JsonArrayWrapper(JSONArray().put(appointmentResponse))
            )
    }

    private fun registerLogger() {
        AppointmentSchedulerFactory.addLogger(logger)
    }

    /**
     * Lets the remote image load run without reacting to success or failure.
     */
    class NoOpCallback : ImageCallback {
        override fun onSuccess() {
        }
        override fun onError(e: Exception) {
        }
    }
}
