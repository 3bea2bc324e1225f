package app.resource.refs;

/**
 * Layout resource ids of the family procuration screen.
 */
public final class Layout2 {
    public static final int PROCURATION = com.orange.orangeetmoi.R.layout.family_associate_member_procuration;
    public static final int GENERIC_ERROR = com.orange.orangeetmoi.R.layout.error_view;

    private Layout2() {
    }
}
