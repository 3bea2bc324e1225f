package sdk;

import com.orange.orangeetmoi.R;

/** Layouts of the conversation screen. */
public final class LayoutRes {
    public static final int conversationFragment = R.layout.lp_conversation_fragment;
}
