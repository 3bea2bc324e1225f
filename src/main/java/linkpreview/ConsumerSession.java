package linkpreview;

import android.content.Context;
import android.text.TextUtils;

import com.evdedex.infra.Infra;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.orange.orangeetmoi.R;

/**
 * The consumer's side of the conversation: the default brand and agent names, whether videos get
 * the default preview, and the masking of sensitive data (card numbers, ...) in the messages the
 * consumer sends, as the "client only masking" resources set it.
 */
public class ConsumerSession {

    private final boolean useDefaultVideoPreview;
    private final String brandName;
    private final String agentName;

    public ConsumerSession(boolean useDefaultVideoPreview, String brandName, String agentName) {
        this.useDefaultVideoPreview = useDefaultVideoPreview;
        this.brandName = brandName;
        this.agentName = agentName;
    }

    public boolean useDefaultVideoPreview() {
        return useDefaultVideoPreview;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getAgentName() {
        return agentName;
    }

    /**
     * The message for the text: with masking on and applied, each match of the masking pattern is
     * replaced by the masking character (the shown text keeps the original).
     */
    public CsatHelper createMessage(String text, boolean applyMasking) {
        Context context = Infra.instance.getApplicationContext();
        if (!applyMasking || context == null || TextUtils.isEmpty(text)
                || !context.getResources().getBoolean(R.bool.lp_enable_client_only_masking)) {
            return new CsatHelper(text, text, false, null);
        }
        String regex = context.getString(R.string.lp_client_only_masking_regex);
        if (TextUtils.isEmpty(regex)) {
            return new CsatHelper(text, text, false, null);
        }
        String maskChar = context.getString(R.string.lp_client_only_masking_character);
        Matcher matcher = Pattern.compile(regex).matcher(text);
        StringBuffer masked = new StringBuffer();
        boolean found = false;
        while (matcher.find()) {
            found = true;
            StringBuilder replacement = new StringBuilder();
            for (int i = 0; i < matcher.group().length(); i++) {
                replacement.append(maskChar);
            }
            matcher.appendReplacement(masked, Matcher.quoteReplacement(replacement.toString()));
        }
        matcher.appendTail(masked);
        if (!found) {
            return new CsatHelper(text, text, false, null);
        }
        return new CsatHelper(masked.toString(), text, true,
                context.getString(R.string.lp_client_only_masking_system_message));
    }
}
