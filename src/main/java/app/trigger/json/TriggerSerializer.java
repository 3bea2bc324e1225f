/*
 * Converts a trigger key of type T to and from a JSON string.
 */
package app.trigger.json;

import app.keys.Key2;

public interface TriggerSerializer<T extends Key2> {

    T deserialize(final String string);

    String serialize(final T trigger);
}
