/*
 * Looks up a class by its fully qualified name, leaving clazz null when it isn't found.
 */
package app.reflect;

public class NamedClass {
	public final Class<?> clazz;

	public NamedClass(final String className) {
		Class<?> cl = null;
		try {
			cl = Class.forName(className);
		} catch (ClassNotFoundException e) {
			cl = null;
		}
		clazz = cl;
	}
}
