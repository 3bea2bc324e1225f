package sdk;

import com.orange.orangeetmoi.R;

/** Drawables of the conversation screen; the permission icons are the platform's. */
public final class DrawableIds {
    public static final int cameraIcon = android.R.drawable.ic_menu_camera;
    public static final int defaultAppointmentImage = android.R.drawable.ic_menu_my_calendar;
    public static final int conversationBackground = R.drawable.lp_conversation_background;
    public static final int micIcon = android.R.drawable.ic_btn_speak_now;
    public static final int storageIcon = android.R.drawable.ic_menu_save;
    public static final int backgroundWithPreview = R.drawable.lp_message_bubble;
    public static final int backgroundWithoutPreview = R.drawable.lp_message_bubble;
    public static final int defaultFileIcon = android.R.drawable.ic_menu_agenda;
    public static final int docxIcon = android.R.drawable.ic_menu_edit;
    public static final int downloadStatusIcon = android.R.drawable.stat_sys_download;
    public static final int genericFileIcon = android.R.drawable.ic_menu_agenda;
    public static final int ic_avatar = android.R.drawable.sym_def_app_icon;
    public static final int ic_cobrowse_decline_red = android.R.drawable.ic_menu_close_clear_cancel;
    public static final int ic_cobrowse_end_blue = android.R.drawable.ic_menu_close_clear_cancel;
    public static final int ic_cobrowse_join_blue = android.R.drawable.ic_menu_share;
    public static final int ic_cobrowse_join_white = android.R.drawable.ic_menu_share;
    public static final int ic_cobrowse_navigator_incoming = android.R.drawable.ic_menu_compass;
    public static final int ic_cobrowse_navigator_outgoing = android.R.drawable.ic_menu_upload;
    public static final int ic_lp_emptyuser_circle = android.R.drawable.ic_menu_myplaces;
    public static final int imagePlaceholder = android.R.drawable.ic_menu_gallery;
    public static final int lp_audio_retry = android.R.drawable.ic_menu_rotate;
    public static final int lp_err_back_red = android.R.drawable.ic_delete;
    public static final int lp_progress_bar = android.R.drawable.ic_popup_sync;
    public static final int pdfIcon = android.R.drawable.ic_menu_view;
    public static final int pptxIcon = android.R.drawable.ic_menu_slideshow;
    public static final int statusNotStarted = android.R.drawable.stat_sys_download_done;
    public static final int thumbnailErrorIcon = android.R.drawable.ic_menu_report_image;
    public static final int xlsxIcon = android.R.drawable.ic_menu_sort_by_size;
}
