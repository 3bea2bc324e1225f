/*
 * Keeps a context, a new RadioCompat buffer and an optional RadioSnapshot; collectObjects reads
 * the snapshot's network generation through EnumMappers and refreshes its signal snapshot when one
 * is present.
 */
package radio2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.net2.EnumMappers;
import app.radio.RadioCompat;
import app.reserved.ReservedPlaceholder;

public class RadioTaskRunner {

    public final RadioCompat buffer;
    public final Context context;
    @Nullable
    public RadioSnapshot radioSnapshot;

    public RadioTaskRunner(
            @NonNull Context context,
            @Nullable RadioSnapshot radioSnapshot,
            @Nullable ReservedPlaceholder placeholder
    ) {
        this.buffer = new RadioCompat();
        this.context = context;
        this.radioSnapshot = radioSnapshot;
    }

    @NonNull
    public List<Object> collectObjects() {
        List<Object> result = new ArrayList<>();

        // radioSnapshot is dereferenced here without a null check, so it must be non-null by this
        // point even though the field is nullable.
        EnumMappers.NetworkTypeMapper.toNetworkType(radioSnapshot.networkType).getGeneration();

        // signalStrength is null when RadioSnapshot dropped a reading 30 seconds old or older, so
        // refresh runs only for a recent one.
        if (radioSnapshot.signalStrength != null) {
            radioSnapshot.signalStrength.refresh();
        }

        throw new NullPointerException();
    }
}
