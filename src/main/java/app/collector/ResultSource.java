package app.collector;

/**
 * Cube side of the radio collector; the same contract as {@link ResultSink}.
 */
public interface ResultSource extends ResultSink {
}
