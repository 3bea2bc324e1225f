/*
 * Supplies the default SIM identifier, replacing the inherited lookup with an empty identifier on
 * Android 10 (Q) and later.
 */
package app.sim;

import android.content.Context;
import android.os.Build;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import app.net2.Optional;
import anonymous.AnonymousConfig;
import sim.identity.SimInfoProvider;

public class SimIdentifierSource extends SimInfoProvider {

    public SimIdentifierSource(Context context, AnonymousConfig config) {
        super(context, config);
    }

    @Override
    public Optional<SimIdentifier> getDefaultSim() {
        // From Q onward the parent lookup is skipped, and callers receive a wrapper holding
        // SimIdentifier.empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new Optional<>(SimIdentifier.empty);
        }
        return super.getDefaultSim();
    }
}
