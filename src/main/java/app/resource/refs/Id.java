package app.resource.refs;

/**
 * View ids of the family procuration screen.
 */
public final class Id {
    public static final int TV_MEMBER_PUBLIC_NUMBER = com.orange.orangeetmoi.R.id.procuration_tv_member_public_number;
    public static final int PROCURATION_TITLE = com.orange.orangeetmoi.R.id.procuration_tv_title;
    public static final int RB_SYNCHRO = com.orange.orangeetmoi.R.id.procuration_rb_synchro;
    public static final int RB_NOT_SYNCHRO = com.orange.orangeetmoi.R.id.procuration_rb_not_synchro;
    public static final int BTN_CANCEL = com.orange.orangeetmoi.R.id.procuration_bt_cancel;
    public static final int BTN_VALIDATE = com.orange.orangeetmoi.R.id.procuration_bt_validate;
    public static final int GENERIC_ERROR_FEEDBACK = com.orange.orangeetmoi.R.id.feedbackView;

    // Form content of the family member identity screen (app.ui.form.FormContentBinding).
    public static final int message = com.orange.orangeetmoi.R.id.message;
    public static final int submitButton = com.orange.orangeetmoi.R.id.submitButton;
    public static final int footer = com.orange.orangeetmoi.R.id.footer;
    public static final int errorText = com.orange.orangeetmoi.R.id.errorText;
    public static final int nameInput = com.orange.orangeetmoi.R.id.nameInput;
    public static final int emailInput = com.orange.orangeetmoi.R.id.emailInput;
    public static final int iconImage = com.orange.orangeetmoi.R.id.iconImage;
    public static final int helpImage = com.orange.orangeetmoi.R.id.helpImage;
    public static final int labelText = com.orange.orangeetmoi.R.id.labelText;
    public static final int hintText = com.orange.orangeetmoi.R.id.hintText;
    public static final int divider = com.orange.orangeetmoi.R.id.divider;

    private Id() {
    }
}
