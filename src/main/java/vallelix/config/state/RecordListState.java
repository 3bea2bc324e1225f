/*
 * Holds an enabled flag and a list of Condition records. matches always returns true, so any other
 * state counts as equal.
 */
package vallelix.config.state;

import vallelix.event.model.Condition;

import java.util.ArrayList;

public class RecordListState implements MonitorState {
    public final boolean enabled;
    public final ArrayList<Condition> records;

    public RecordListState(boolean enabled, ArrayList<Condition> records) {
        this.enabled = enabled;
        this.records = records;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Compares exact runtime classes, so a record whose class is a subclass of clazz is not found.
     * Returns the first hit in list order, or null when there is none.
     */
    public <T extends Condition> T findRecord(Class<T> clazz) {
        for (vallelix.event.model.Condition record : this.records) {
            if (record.getClass() == clazz) {
                // This unchecked cast is sound, because the class equality check above guarantees
                // the record is exactly a T.
                return (T) record;
            }
        }
        return null;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return true;
    }
}
