package app.cube;

/**
 * Marker interface for the records that can be aggregated by a {@link Cube}.<br>
 * Dimensions and metrics of a cube extract their rows from such records.
 * @see Cube
 * @see Metric
 * @see Dimension
 */
public interface CubeRecord {
}
