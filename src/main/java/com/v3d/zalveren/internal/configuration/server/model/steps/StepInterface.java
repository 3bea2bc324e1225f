package com.v3d.zalveren.internal.configuration.server.model.steps;

/**
 * Marker interface for the test steps of the device configuration.
 */
public interface StepInterface {
}
