package conversation2;

import com.evdedex.infra.ui.view.adapter.viewholder.BaseViewHolder;
import com.evdedex.lpdatepicker.CalendarInitInfo;
import com.evdedex.messaging.background.filesharing.FileSharingType;

/**
 * Told when the consumer taps content inside a message: a link, a shared file or a date picker.
 */
public interface ContentActionListener {

    void openLink(String url, boolean isWebURL, BaseViewHolder.LinkType type);

    void onFileAction(FileSharingType type, String fileUriString, String fileName, long timeToLive, long fileExpiration, String uriUuid);

    void openDatePicker(CalendarInitInfo calendarInitInfo);
}
