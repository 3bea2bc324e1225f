package resources;

import com.orange.orangeetmoi.R;

/**
 * The texts of the generated rows of the conversation list.
 */
public final class Strings {
    public static final int l_preloader_message = R.string.lp_preloader_message;

    private Strings() {
    }
}
