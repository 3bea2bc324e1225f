package sdk;

import com.orange.orangeetmoi.R;

/** Animations of the conversation's overlay screens. */
public final class AnimIds {
    public static final int enter = R.anim.slide_in_left;
    public static final int exit = R.anim.slide_out_right;
    public static final int lp_failed_animation = R.anim.lp_failed_animation;
}
