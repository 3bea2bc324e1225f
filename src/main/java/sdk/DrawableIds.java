package sdk;

import com.orange.orangeetmoi.R;

/** Drawables of the conversation screen; the permission icons are the platform's. */
public final class DrawableIds {
    public static final int cameraIcon = android.R.drawable.ic_menu_camera;
    public static final int defaultAppointmentImage = android.R.drawable.ic_menu_my_calendar;
    public static final int conversationBackground = R.color.lp_conversation_background;
    public static final int micIcon = android.R.drawable.ic_btn_speak_now;
    public static final int storageIcon = android.R.drawable.ic_menu_save;
}
