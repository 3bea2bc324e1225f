package app.youtube;

import com.v3d.zalveren.inpc.client.youtube.PlaybackQuality;
import com.v3d.zalveren.inpc.client.youtube.PlayerError;
import com.v3d.zalveren.inpc.client.youtube.PlayerState;

/**
 * Class representing the handler for YouTube player events.
 */
public class PlayerEventListener
{
    /**
     * Trigger when the player is loaded and ready to be displayed.
     *
     * @param player The current player.
     * @param duration Video duration
     */
    public void onReady(YoutubePlayerView player, double duration) {}

    /**
     * Play time for current video.
     *
     * @param player The current player.
     * @param playTime Playtime of the video.
     */
    public void onPlayTime(YoutubePlayerView player, float playTime) {}

    /**
     * Trigger when the playback quality is changing.
     *
     * @param player The current player.
     * @param quality The new playback quality for the video.
     */
    public void onPlaybackQualityChange(YoutubePlayerView player, PlaybackQuality quality) {}

    /**
     * Triggers when the playback of the video has triggered an error.
     *
     * @param player The current player.
     * @param playerError The type of error the player has encountered.
     */
    public void onError(YoutubePlayerView player, PlayerError playerError) {}

    /**
     * Trigger when the player is changing its state.
     *
     * @param player The current player.
     * @param playerState The new state of the player.
     */
    public void onStateChange(YoutubePlayerView player, PlayerState playerState) {}
}
