package speedtest;

/**
 * Drives a speed test screen: started when the screen is in front with its permissions granted,
 * paused when it leaves.
 */
public interface SpeedTestPresenter {
    void onResume();

    void onPause();
}
