package sdk;

import com.orange.orangeetmoi.R;

/** Texts of the conversation screen. */
public final class StringIds {
    public static final int appointmentDateFormat = R.string.lp_appointment_header_date_format;
    public static final int appointmentSchedulerLoadError = R.string.lp_appointment_load_error;
    public static final int appointmentTimeFormat = R.string.lp_appointment_time_format;
    public static final int noAppointmentsAvailable = R.string.lp_appointment_no_slots;
    public static final int cameraPermissionName = R.string.lp_camera_permission_name;
    public static final int cameraPermissionReason = R.string.lp_camera_permission_reason;
    public static final int cancelButton = R.string.lp_cancel_button;
    public static final int datePickerError = R.string.lp_date_picker_error;
    public static final int fileSaved = R.string.lp_file_saved;
    public static final int fileSizeErrorMessage = R.string.lp_file_size_error_message;
    public static final int fileSizeErrorTitle = R.string.lp_file_size_error_title;
    public static final int microphonePermissionName = R.string.lp_microphone_permission_name;
    public static final int microphonePermissionReason = R.string.lp_microphone_permission_reason;
    public static final int openChooserTitle = R.string.lp_open_chooser_title;
    public static final int permissionDeniedMessage = R.string.lp_permission_denied_message;
    public static final int permissionDeniedTitle = R.string.lp_permission_denied_title;
    public static final int settingsButton = R.string.lp_settings_button;
    public static final int shareChooserTitle = R.string.lp_share_chooser_title;
    public static final int storagePermissionName = R.string.lp_storage_permission_name;
    public static final int storagePermissionReason = R.string.lp_storage_permission_reason;
    public static final int unsupportedFileType = R.string.lp_unsupported_file_type;
    public static final int agentMessageLabel = R.string.agentMessageLabel;
    public static final int documentDescription = R.string.documentDescription;
    public static final int fileLabel = R.string.fileLabel;
    public static final int fileTypeDescriptionPrefix = R.string.fileTypeDescriptionPrefix;
    public static final int formSubmissionFormat = R.string.formSubmissionFormat;
    public static final int imageLabel = R.string.imageLabel;
    public static final int linkLabel = R.string.linkLabel;
    public static final int linkPreviewLabel = R.string.linkPreviewLabel;
    public static final int lp_cobrowse_active_incoming_dialog_title_text = R.string.lp_cobrowse_active_incoming_dialog_title_text;
    public static final int lp_cobrowse_active_outgoing_dialog_title_text = R.string.lp_cobrowse_active_outgoing_dialog_title_text;
    public static final int lp_cobrowse_incoming_dialog_title_text = R.string.lp_cobrowse_incoming_dialog_title_text;
    public static final int lp_cobrowse_outgoing_dialog_title_text = R.string.lp_cobrowse_outgoing_dialog_title_text;
    public static final int lp_screen_reader_agent = R.string.lp_screen_reader_agent;
    public static final int lp_screen_reader_rich_content = R.string.lp_screen_reader_rich_content;
    public static final int lp_screen_status_is_offline = R.string.lp_screen_status_is_offline;
    public static final int mediaDescription = R.string.mediaDescription;
    public static final int messageDescriptionPrefix = R.string.messageDescriptionPrefix;
    public static final int urlMessageLabel = R.string.urlMessageLabel;
}
