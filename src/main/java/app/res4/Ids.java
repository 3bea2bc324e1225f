package app.res4;

// Resource id
public final class Ids {

    /**
     * This is a compile-time constant, so callers inline it and changing it means recompiling
     * them.
     */
    public static final int value = 2131034136;
}
