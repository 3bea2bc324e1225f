/*
 * Exposes one constant integer resource identifier, set once during static class initialization.
 */
package app.resources;

public final class ResourceIds {

    public static final int resourceId;

    static  {
        resourceId = 2130969128;
    }

}
