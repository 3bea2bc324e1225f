package app.common3;

/**
 * All methods have empty bodies, so nothing logged through this class is recorded anywhere.
 */
public final class AppLogger {
    public static void error(String str, String str2) {
    }

    public static void error(String str, String str2, Throwable th) {
    }

    public static void debug(String str, String str2) {
    }

    public static void info(String str, String str2) {
    }

    public static void verbose(String str, String str2) {
    }

    public static void warning(String str, String str2) {
    }

    public static void wtf(String str, String str2) {
    }
}
