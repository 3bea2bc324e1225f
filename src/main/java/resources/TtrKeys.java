package resources;

import com.orange.orangeetmoi.R;

/**
 * How many files of each kind the messaging cache keeps per brand, and how many conversations
 * are fetched, as integer resources.
 */
public final class TtrKeys {
    public static final int uploadCache = R.integer.lp_upload_cache_size;
    public static final int downloadCache = R.integer.lp_download_cache_size;
    public static final int thumbnailCache = R.integer.lp_thumbnail_cache_size;
    /** How many conversations of the history are fetched at most. */
    public static final int maxConversationsToFetch = R.integer.lp_max_conversations_to_fetch;

    private TtrKeys() {
    }
}
