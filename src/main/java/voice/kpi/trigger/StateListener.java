/*
 * Callback pair for reporting that something was switched on or off.
 */
package voice.kpi.trigger;

public interface StateListener {

    void onActivated();

    void onDeactivated();
}
