package app.resource.refs;

/**
 * String resource ids of the family procuration screen.
 */
public final class FamilyStrings {
    public static final int PROCURATION = com.orange.orangeetmoi.R.string.family_procuration_title;
    public static final int SYNCHRONIZE_PROCURATION_TITLE = com.orange.orangeetmoi.R.string.family_synchronize_procuration_title;
    public static final int VALIDATE = com.orange.orangeetmoi.R.string.validate;
    public static final int TEXT_SUCCESS_ASSOCIATE_PROCURATION = com.orange.orangeetmoi.R.string.family_success_associate_procuration;
    public static final int TEXT_DESCRIPTION_SUCCESS_ASSOCIATE_PROCURATION = com.orange.orangeetmoi.R.string.family_description_success_associate_procuration;

    private FamilyStrings() {
    }
}
