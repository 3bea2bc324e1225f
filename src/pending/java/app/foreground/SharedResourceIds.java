package app.foreground;

public final class SharedResourceIds {
    /**
     * Aliases for layout ids so other code need not reference them directly.
     */
    public static final int FIRST_ID = R.id.avatarView;
    public static final int SECOND_ID = R.id.nameTextView;
    public static final int THIRD_ID = R.id.statusTextView;
    public static final int FOURTH_ID = R.id.messageDescriptionTextView;

}
