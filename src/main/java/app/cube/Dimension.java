package app.cube;

import java.util.List;

/**
 * One filter in a Cube. A matching dimension column will be created in the Cube table,
 * while metrics will be aggregated per set of dimension values.<br> Implementors must provide a way to match this dimension from a CubeRecord passed to {@link Cube}.
 * @see Cube
 * @see Metric
 * @see CubeRecord
 */
public abstract class Dimension<Type> extends Column<Type> {

    /**
     * Create a new Dimension.
     * @param name Column name
     * @param value Value announced as default value and to compute the SQL type.
     * Intance must not be null & must be either Long, String or Double.
     */
    public Dimension(String name, Type value) {
        super(name, value);
    }

    /**
     * Returns the list of values matching this dimension. If the record does not match, it shall return null to be excluded from the cube.<br>
     * All dimensions must return lists of the same length, otherwise the record is dropped.
     * @param record One record to be matched
     * @return List of matching values, null if this dimension does not apply to the provided record.
     */
    public abstract List<Type> getRows(CubeRecord record);

    /**
     * The column name is the Column name.
     */
    public String getColumnName() {
        return getName();
    }

}
