/*
 * Supplies the UserAgent held by ConsentDependencies, read again on each get().
 */
package app.consent2;

import function2.ValueSupplier;

import java.util.Objects;

public final class ScopedServiceFactory implements ValueSupplier<UserAgent> {
    public final ConsentDependencies source;

    public ScopedServiceFactory(ConsentDependencies source) {
        this.source = source;
    }

    public static ScopedServiceFactory create(ConsentDependencies source) {
        return new ScopedServiceFactory(source);
    }

    /**
     * A null from getUserAgentRepository() surfaces as NullPointerException here, not later at a
     * use site.
     */
    public static UserAgent provideService(ConsentDependencies source) {
        return Objects.requireNonNull(source.getUserAgentRepository());
    }

    @Override
    public UserAgent get() {
        return provideService(this.source);
    }
}
