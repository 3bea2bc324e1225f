package linkpreview;

/**
 * Compares this SDK's version with the lowest version a brand accepts ("major.minor.patch").
 */
public final class SdkVersionChecker {
    public static final String SDK_VERSION = "5.12.0";

    private SdkVersionChecker() {
    }

    /**
     * True when this SDK is at least the given version; a missing or unreadable version accepts.
     */
    public static boolean isVersionSupported(String minSdkVersion) {
        if (minSdkVersion == null || minSdkVersion.isEmpty()) {
            return true;
        }
        String[] min = minSdkVersion.trim().split("\\.");
        String[] own = SDK_VERSION.split("\\.");
        try {
            for (int i = 0; i < Math.max(min.length, own.length); i++) {
                int m = i < min.length ? Integer.parseInt(min[i]) : 0;
                int o = i < own.length ? Integer.parseInt(own[i]) : 0;
                if (o != m) {
                    return o > m;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
