/*
 * Static helpers that create broadcast PendingIntents with FLAG_IMMUTABLE always added to the
 * caller's flags.
 */
package intents2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class PendingIntents {

    public static PendingIntent getBroadcastIntent(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntents.withImmutableFlag(flags));
    }

    /**
     * Bitwise OR, so flags already holding the immutable bit come back unchanged, and 0 becomes
     * FLAG_IMMUTABLE alone.
     */
    public static int withImmutableFlag(int flags) {
        return flags | PendingIntent.FLAG_IMMUTABLE;
    }
}
