package resources;

/**
 * Ids of the data binding variables that the generated bindings accept in setVariable.
 */
public final class BindingVariables {
    public static final int _all = 0;
    public static final int elbedexModel = 1;
    public static final int viewModel = 2;

    private BindingVariables() {
    }
}
