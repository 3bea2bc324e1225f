package app.cube;

import java.util.List;

/**
 * One metric to be saved in the data cube. A metric always has a type and a value associated to it.<br>
 * The value doesn't have to belong to the same class that stores data in {@link CubeRecord}.
 * @see Cube
 * @see Dimension
 */
public abstract class Metric<Type> extends Column<Type> {

    /**
     * Decides how a new value merges with the stored one on update; inserts always write the plain
     * value.
     */
    public final AggregateFormatter<Type> formatter;

    /**
     * Construct a new Metric
     * @param name Name of the resulting column added in the cube
     * @param formatter How the Metric is aggregated with the value already stored when a row is updated.
     * @param value Value announced as default value and to compute the type automatically.
     * Intance must not be null.
     */
    public Metric(String name, AggregateFormatter<Type> formatter, Type value) {
        super(name, value);
        this.formatter = formatter;
    }

    /**
     *
     * @param record One record to be matched
     * @return List of matching values, null if this metric does not apply to the provided record.
     */
    public abstract List<Type> getRows(CubeRecord record);

    /**
     * @return SQL expression used to update this column with the new value
     */
    public String format(Type newValue) {
        return formatter.format(getColumnName(), newValue);
    }

    public String getColumnName() {
        return getName();
    }

}
