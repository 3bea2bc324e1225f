package app.core.resources;

/**
 * Animation resource ids.
 */
public final class AnimIds {
    public static final int oem_slide_in_left = com.orange.orangeetmoi.R.anim.oem_slide_in_left;

    private AnimIds() {
    }
}
