package app.broadcast;

import android.content.Context;
import android.content.Intent;

import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;

/**
 * Tells the other components of the application that the radio state of a SIM has changed.
 */
public class RadioBroadcaster {

    public static final String ACTION_RADIO_CHANGED = "com.v3d.zalveren.RADIO_CHANGED";
    public static final String EXTRA_RADIO = "radio";
    public static final String EXTRA_SLOT = "slot";

    public final Context context;

    public RadioBroadcaster(Context context) {
        this.context = context.getApplicationContext();
    }

    public void broadcast(int slotIndex, EQLorviNexPart radio) {
        Intent intent = new Intent(ACTION_RADIO_CHANGED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SLOT, slotIndex);
        intent.putExtra(EXTRA_RADIO, (java.io.Serializable) radio);
        context.sendBroadcast(intent);
    }
}
