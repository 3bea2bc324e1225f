/*
 * Supplies a ConnectivityReceiver by resolving a Context from its supplier and handing it to the
 * VendorsListener's provideConnectivityReceiver. Nothing is cached: each get() asks for a fresh
 * Context and makes a new call to the listener.
 */
package app.consent2;

import android.content.Context;

import function2.ValueSupplier;

import java.util.Objects;

public final class ConnectivityHelperFactory implements ValueSupplier<ConnectivityReceiver> {
    public final VendorsListener source;

    public final ValueSupplier<Context> contextProvider;

    public ConnectivityHelperFactory(VendorsListener source, ValueSupplier<Context> contextProvider) {
        this.source = source;
        this.contextProvider = contextProvider;
    }

    public static ConnectivityHelperFactory newInstance(VendorsListener source, ValueSupplier<Context> contextProvider) {
        return new ConnectivityHelperFactory(source, contextProvider);
    }

    /**
     * Throws NullPointerException when the listener returns null, so callers never receive a null
     * receiver.
     */
    public static ConnectivityReceiver create(VendorsListener source, Context context) {
        return Objects.requireNonNull(source.provideConnectivityReceiver(context));
    }

    @Override
    public ConnectivityReceiver get() {
        return create(source, contextProvider.get());
    }
}
