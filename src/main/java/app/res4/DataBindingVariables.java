package app.res4;

// Data binding variable id
public class DataBindingVariables {

    /**
     * This is a compile-time constant, so callers inline it and changing it means recompiling
     * them.
     */
    public static final int value = 2;
}
