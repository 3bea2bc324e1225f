package app.latency;

/**
 * Probe of the network latency taken while a video test runs. YouTubeVideoTest prepares none
 * (prepareLatencyProbe returns null), so no probe behaviour is defined here.
 */
public interface LatencyProbe {
}
