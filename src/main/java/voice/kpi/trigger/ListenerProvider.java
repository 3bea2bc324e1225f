/*
 * Factory that builds the state listeners belonging to a given trigger listener.
 */
package voice.kpi.trigger;

import java.util.ArrayList;

public interface ListenerProvider {
    ArrayList<StateListener> createListeners(TriggerListener trigger);
}
