package linkpreview;

/**
 * A message as the consumer sends it: the text that goes to the server, the text shown in the
 * conversation, whether sensitive data was masked out of it, and the system message shown in its
 * place when it was.
 */
public class CsatHelper {

    private String text;
    private String displayText;
    private final boolean masked;
    private final String systemMessageText;

    public CsatHelper(String text, String displayText, boolean masked, String systemMessageText) {
        this.text = text;
        this.displayText = displayText;
        this.masked = masked;
        this.systemMessageText = systemMessageText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text as the consumer typed it (before masking). */
    public String getOriginalText() {
        return displayText;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public boolean isMasked() {
        return masked;
    }

    public String getSystemMessageText() {
        return systemMessageText;
    }
}
