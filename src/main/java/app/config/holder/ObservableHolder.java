/*
 * Abstract base with no members that gives subclasses java.util.Observable's observer registration
 * and notification.
 */
package app.config.holder;

import java.util.Observable;

public abstract class ObservableHolder extends Observable {

}
