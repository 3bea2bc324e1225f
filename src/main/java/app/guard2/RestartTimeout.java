/*
 * Holds a mutable delay in seconds, 15 when built without an argument.
 */
package app.guard2;

public class RestartTimeout {
    public int seconds;

    public RestartTimeout() {
        this(15);
    }

    public RestartTimeout(int seconds) {
        this.seconds = seconds;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
