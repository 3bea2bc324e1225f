package app.settings;

/**
 * Settings of one protection rule (battery, roaming, scheduling) of the engine guard.
 */
public interface SettingsItem {
}
