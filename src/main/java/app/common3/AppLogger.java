/*
 * Static logging entry points that take a tag and message, with an optional throwable; every
 * method body here is empty, so calls produce no output.
 */
package app.common3;

public final class AppLogger {
    public static void error(String tag, String message) {
    }

    public static void error(String tag, String message, Throwable throwable) {
    }

    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void verbose(String tag, String message) {
    }

    public static void warning(String tag, String message) {
    }

    public static void wtf(String tag, String message) {
    }
}
