/*
 * Builds a new UserRepository around SharedPreferences drawn from a supplier, once per get() call.
 */
package app.consent2;

import android.content.SharedPreferences;

import function2.ValueSupplier;

public final class PreferencesFactory implements ValueSupplier<UserRepository> {
    public final ValueSupplier<SharedPreferences> preferencesProvider;

    public PreferencesFactory(ValueSupplier<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesFactory newInstance(ValueSupplier<SharedPreferences> preferencesProvider) {
        return new PreferencesFactory(preferencesProvider);
    }

    /**
     * Static so a repository can be built from an existing SharedPreferences without a factory
     * instance; each call makes a separate UserRepository.
     */
    public static UserRepository create(SharedPreferences preferences) {
        return new UserRepository(preferences);
    }

    @Override
    public UserRepository get() {
        return create(preferencesProvider.get());
    }
}
