/*
 * Holds one lazily created TaskRegistry in a static field, built on the first getInstance call.
 */
package app.scheduling2;

import java.util.HashMap;

public class TaskRegistry {

	public static TaskRegistry instance;

	public TaskRegistry() {
		new HashMap<>();
	}

	public static TaskRegistry getInstance() {
		if (instance == null) {
			instance = new TaskRegistry();
		}
		return instance;
	}

}
