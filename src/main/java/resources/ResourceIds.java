package resources;

public final class ResourceIds {
    /**
     * Fixed resource identifier constant.
     */
    public static final int resourceId =0x7f0700c4;
}
