package res;

public final class ResourceIds {
    public static final int resourceId;

    static {
        // Assigned in a static block instead of a constant initializer.
        resourceId = 2131365502;
    }
}
