package res;

/**
 * Data binding variable ids of the dashboard's bindings, as the dashboard mapper's
 * InnerBrLookup numbers them.
 */
public final class DataBindingVariables {
    public static final int CONTRACT_INFOS = 2;

    private DataBindingVariables() {
    }
}
