package app.resources.attrs;

/**
 * Resource identifiers for integers; values must match the packaged resource table exactly.
 */
public final class LayoutIds {

    public static final int tooltipShowDelay = 0x7f0b0026;
    public static final int layoutSecondary = 0x7f0b0027;

}
