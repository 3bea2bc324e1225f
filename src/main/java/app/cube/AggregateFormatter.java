/*
 * Builds the SQL text that stores a new value into a named column.
 */
package app.cube;

public interface AggregateFormatter<Type> {
    String format(String column, Type value);
}
