package com.evdedex.infra.configuration;

/**
 * A setting of the SDK that the host app configures through its resources.
 */
public final class ConfigurableResource {

    /**
     * The kind of resource a setting is read from.
     */
    public enum ResourceType {
        Boolean,
        Integer,
        Dimension,
        String
    }

    private ConfigurableResource() {
    }
}
