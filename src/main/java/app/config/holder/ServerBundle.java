/*
 * Groups a ServerConfiguration with a KpiProviderFilter and a KernelTag so they travel together.
 * All three fields are public final, set once in the constructor, and the getters return them
 * unchanged.
 */
package app.config.holder;

import app.kernel.KernelTag;
import app.kpi.filter.KpiProviderFilter;

import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;

public class ServerBundle {

    public final ServerConfiguration serverConfiguration;
    public final KpiProviderFilter store;
    public final KernelTag provider;

    public ServerBundle(ServerConfiguration serverConfiguration, KpiProviderFilter store, KernelTag provider) {
        this.serverConfiguration = serverConfiguration;
        this.store = store;
        this.provider = provider;
    }

    public KernelTag getProvider() {
        return provider;
    }

    public KpiProviderFilter getStore() {
        return store;
    }

    public ServerConfiguration getServerConfiguration() {
        return serverConfiguration;
    }
}
