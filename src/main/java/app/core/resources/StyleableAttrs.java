package app.core.resources;

/**
 * Styleable attribute arrays and indexes of the app's custom views.
 */
public final class StyleableAttrs {
    public static final int[] ClearableAutoCompleteTextView = com.orange.orangeetmoi.R.styleable.ClearableAutoCompleteTextView;
    public static final int ClearableAutoCompleteTextView_clearDrawable = com.orange.orangeetmoi.R.styleable.ClearableAutoCompleteTextView_clearDrawable;
    public static final int ClearableAutoCompleteTextView_clearDrawableTint = com.orange.orangeetmoi.R.styleable.ClearableAutoCompleteTextView_clearDrawableTint;
    public static final int ClearableAutoCompleteTextView_microphoneDrawable = com.orange.orangeetmoi.R.styleable.ClearableAutoCompleteTextView_microphoneDrawable;
    public static final int ClearableAutoCompleteTextView_microphoneDrawableTint = com.orange.orangeetmoi.R.styleable.ClearableAutoCompleteTextView_microphoneDrawableTint;
    public static final int[] Ob1ListItem = com.orange.orangeetmoi.R.styleable.Ob1ListItem;
    public static final int[] textViewWithCircularIndicator = com.orange.orangeetmoi.R.styleable.textViewWithCircularIndicator;
    public static final int indicatorColor = com.orange.orangeetmoi.R.styleable.textViewWithCircularIndicator_indicatorColor;

    private StyleableAttrs() {
    }
}
