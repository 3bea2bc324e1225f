package app.lifecycle;

/**
 * Posted on the bus when the application goes to the foreground.
 */
public class AppInForegroundEvent {
}
