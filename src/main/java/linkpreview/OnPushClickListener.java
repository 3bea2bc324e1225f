package linkpreview;

/**
 * Holds the engagement values of the current chat session: the language of the engagement and the
 * campaign data it came with. clear() drops both at logout.
 */
public final class OnPushClickListener {
    private static final OnPushClickListener INSTANCE = new OnPushClickListener();
    private String language;
    private String data;

    private OnPushClickListener() {
    }

    public static OnPushClickListener getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void clear() {
        language = null;
        data = null;
    }
}
