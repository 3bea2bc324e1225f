/*
 * Exposes one shared instance through a static field and getter, carrying a mutable platform name
 * that starts as Java.
 */
package platform;

/**
 * Holds a shared default instance.
 */

public class PlatformHolder {
     public static final PlatformHolder INSTANCE = new PlatformHolder();
    public String name = "Java";

    public static PlatformHolder getInstance() {
        return INSTANCE;
    }
   public String getName() {
       return name;
    }
}
