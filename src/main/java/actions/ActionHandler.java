package actions;

import android.content.Context;

import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.lpdatepicker.CalendarInitInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.conversation.AppointmentSchedulerHandler;
import conversation2.AppointmentListener;
import conversation2.ContentActionListener;
import core.ServiceLocator;
import listeners.ActionListener;

/**
 * Runs the actions of a tapped structured-content element on the conversation screen: a link or a
 * place opens outside the app, a published text goes out as the consumer's message, and a date
 * picker or an appointment slot list opens inside the conversation.
 */
public class ActionHandler implements ActionListener {

    private final Context context;
    private final String brandId;
    private final ContentActionListener screen;
    private final AppointmentListener appointmentListener;
    private AppointmentSchedulerHandler scheduler;

    public ActionHandler(Context context, String brandId, ContentActionListener screen, AppointmentListener appointmentListener) {
        this.context = context;
        this.brandId = brandId;
        this.screen = screen;
        this.appointmentListener = appointmentListener;
    }

    @Override
    public void onLinkAction(String uri, JSONArray metadata) {
        screen.openLink(uri, false, BaseViewHolder.LinkType.URL);
    }

    @Override
    public void onNavigateAction(double latitude, double longitude, JSONArray metadata) {
        screen.openLink("geo:" + latitude + "," + longitude, false, BaseViewHolder.LinkType.NAVIGATION);
    }

    @Override
    public void onPublishTextAction(String text, String id) {
        ServiceLocator.getInstance().getMessagingManager().sendTextMessage(brandId, brandId, text, null);
    }

    /**
     * The actions the parser hands on whole: "datePicker" opens the date picker with the action's
     * title, minDate and maxDate (in ms; no minDate: from now), dateFormat and selectionType
     * ("range" or single), the names of CalendarInitInfo; "scheduleSlotList" opens the scheduler.
     */
    @Override
    public void onDatePickerAction(JSONObject json) {
        switch (json.optString("type")) {
            case "datePicker":
                screen.openDatePicker(new CalendarInitInfo(json.optString("selectionType"), json.optString("title"),
                        json.optLong("minDate", System.currentTimeMillis()), json.optLong("maxDate"), json.optString("dateFormat")));
                break;
            case "scheduleSlotList":
                if (scheduler == null) {
                    scheduler = new AppointmentSchedulerHandler(context, brandId, appointmentListener);
                }
                scheduler.loadAppointmentScheduler(json);
                break;
        }
    }
}
