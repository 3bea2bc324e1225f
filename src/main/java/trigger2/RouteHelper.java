package trigger2;

/**
 * Trigger ids are multiples of ten (3000, 3010, 4000, 4010, 4020; see BaseTrigger.createTrigger);
 * a units digit marks a variant of the same trigger.
 */
public final class RouteHelper {

    private RouteHelper() {
    }

    /**
     * @return the id of the trigger without its variant digit, e.g. 4012 gives 4010
     */
    public static int getBaseId(int triggerId) {
        return triggerId - (triggerId % 10);
    }
}
