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

    private Id() {
    }
}
