package util;

/**
 * Wi-Fi network names as WifiInfo.getSSID gives them: quoted when the name is UTF-8, bare
 * otherwise.
 */
public final class SsidUtils {

    private SsidUtils() {
    }

    /**
     * True when both name the same network, with or without the surrounding quotes. Two nulls are
     * the same; a null and a name are not.
     */
    public static boolean isSameSsid(String first, String second) {
        if (first == null || second == null) {
            return first == second;
        }
        return unquote(first).equals(unquote(second));
    }

    private static String unquote(String ssid) {
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
