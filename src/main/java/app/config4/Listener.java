package app.config4;

/**
 * Told by the micro speed test when its checks passed and the measure is about to run.
 */
public interface Listener {
    void onReady();
}
