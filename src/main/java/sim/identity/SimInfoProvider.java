/*
 * Answers SIM questions for an Android context: device id, subscriber id, and which SIM is the
 * default, primary or preferred one. Each per-SIM lookup checks READ_PHONE_STATE and turns a
 * SimIdentifier into a SimKey through the resolver. It then applies an extractor taken from the
 * cache pipeline built from the given settings, and the resolver shares that same cache. A missing
 * permission, key, extractor or value ends the lookup with an empty result.
 */
package sim.identity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.telephony.SubscriptionInfo;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import java.util.List;

import extractor.Extractor;

import app.net2.Optional;
import anonymous.AnonymousConfig;
import app.pipeline2.KpiPipeline;
import simcache.Cache2;
import app.sim2.SimKey;
import app.sim2.SimResolver;
import permission.PermissionChecker;

public class SimInfoProvider extends ContextWrapper{
    public final AnonymousConfig simSettings;

    public final Cache2 <SimKey> cache;

    public final PermissionChecker permissions;

    public final SimResolver resolver;


    /**
     * The cache must be built before the resolver, which receives it together with the permission
     * checker.
     */
    public SimInfoProvider(Context context, AnonymousConfig simSettings) {
        super(context);
        this.simSettings = simSettings;
        this.cache = new KpiPipeline(simSettings).getPipeline();
        this.permissions = new PermissionChecker(context);
        this.resolver = new SimResolver(context, cache, permissions);

    }

    /**
     * Returns an empty Optional when the permission, the SIM key, the device id extractor or the
     * extracted value is missing.
     */
    public Optional<String> getDeviceId(SimIdentifier simIdentifier) {
        if (!permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return new Optional<>();
        }
        SimKey key =resolver.getSimHandle(simIdentifier);

        if (key == null) {
            return new Optional<>();
        }

        Extractor <String> extractor = cache.getDeviceIdExtractor();

        if (extractor == null) {
            return new Optional<>();
        }

        String deviceId = extractor.extract(key);

        if (deviceId == null) {
            return new Optional<>();
        }
        return new Optional<>(deviceId);
    }

    /**
     * There are four outcomes. An absent id yields an empty Optional, a present id whose value is
     * null yields new Optional<>(null), a matching subscription yields that SIM, and no match
     * yields an empty Optional.
     */
    public final Optional<SimIdentifier> findSubscription(List<SimIdentifier> simIdentifiers, Optional <Integer> subscriptionId) {
        if (!subscriptionId.isPresent()) {
            return new Optional<>();
        }

        //noinspection ConstantConditions
        if (subscriptionId.getValue() == null) {
            return new Optional<>(null);
        }

        for (SimIdentifier simIdentifier:simIdentifiers) {
            //noinspection ConstantConditions
            if (subscriptionId.getValue() == simIdentifier.getSubscriptionId()) {
                return new Optional<>(simIdentifier);
            }
        }

        return new Optional<>();
    }

    public Optional<String> getDeviceIdForSim(Optional<SimIdentifier> simIdentifier) {
        SimIdentifier sim = simIdentifier.getValue();

        if (sim == null) {
            return new Optional<>();
        }
        return getDeviceId(sim);
    }

    /**
     * Follows the same steps as getDeviceId but reports every failure as null instead of an empty
     * Optional.
     */
    public String getSubscriberId(SimIdentifier simIdentifier) {
        if (!permissions.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        SimKey key =resolver.getSimHandle(simIdentifier);

        if (key == null) {
            return null;
        }

        Extractor <String> extractor = cache.getSubscriberIdExtractor();

        if (extractor == null) {
            return null;
        }

        return extractor.extract(key);
    }

    /**
     * No SIM gives an empty result and a single SIM is returned directly; only with two or more
     * SIMs is the primary one searched for.
     */
    public Optional<SimIdentifier> getDefaultSim() {
        List<SimIdentifier> simIdentifiers = getSimIdentifiers();

        if (simIdentifiers.isEmpty()) {
            return new Optional<>();
        }

        if (simIdentifiers.size() == 1) {
            return new Optional<>(simIdentifiers.get(0));
        }

        return getPrimarySim();
    }

    public Optional<SimIdentifier> getPrimarySim() {
        List<SimIdentifier> simIdentifiers = getSimIdentifiers();

        if (simIdentifiers.isEmpty()) {
            return new Optional<>();
        }

        // The first SIM that yields a key and a non-null slot value decides the result. That value
        // is matched against subscription ids, so with SIMs of ids 1 and 3 a value of 3 returns
        // the second SIM, while a value of 5 returns an empty Optional rather than falling back.
        for (SimIdentifier simIdentifier:simIdentifiers) {
            SimKey key =resolver.getSimHandle(simIdentifier);

            if (key == null) {
                continue;
            }

            Extractor <Integer> extractor = cache.getSlotExtractor();

            if (extractor == null) {
                continue;
            }

            Integer primary = extractor.extract(key);

            if (primary == null) {
                continue;
            }

            return findSubscription(simIdentifiers,new Optional<>(primary));
        }

        // Reached only when no SIM produced a slot value, in which case the first listed SIM is
        // used.
        return new Optional<>(simIdentifiers.get(0));
    }

    public Optional<SimIdentifier> getPreferredSim() {
        List<SimIdentifier> simIdentifiers = getSimIdentifiers();

        if (simIdentifiers.isEmpty()) {
            return new Optional<>();
        }

        for (SimIdentifier simIdentifier:simIdentifiers) {
            SimKey key =resolver.getSimHandle(simIdentifier);

            if (key == null) {
                continue;
            }

            Extractor <Integer> extractor = cache.getSubscriptionIdExtractor();

            if (extractor == null) {
                continue;
            }

            // Unlike getPrimarySim, the first SIM with a key and an extractor ends the search
            // whatever it extracts, and later SIMs are never consulted.
            Integer preferred = extractor.extract(key);

            // We exit even if null
            return findSubscription(simIdentifiers,new Optional<>(preferred));
        }

        // Reached only when no SIM gave a key or the extractor was missing.
        return new Optional<>(simIdentifiers.get(0));
    }

    public Integer getDefaultSubscriptionId() {
        return resolver.getDefaultSubscriptionId();
    }

    /**
     * TargetApi only silences lint's API-level check; it adds no runtime version guard.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public List<SimIdentifier> getSimIdentifiers() {
        return resolver.listSimIdentifiers();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    public List<SubscriptionInfo> getSubscriptionInfos() {
        return resolver.getActiveSubscriptions();
    }

    /**
     * Runs the full permission and extraction path on every call.
     */
    public boolean hasDeviceId(SimIdentifier simIdentifier) {
           return getDeviceId(simIdentifier).getValue() != null;
    }

    public AnonymousConfig getSimSettings() {
        return simSettings;
    }
}
