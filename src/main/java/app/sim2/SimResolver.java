/*
 * Reads SIM and subscription data through the Android telephony services of the wrapped Context.
 * buildSimHandle packs TelephonyManager instances and an identifier into a SimKey; when no default
 * subscription id is passed it asks getDefaultSubscriptionId, which runs the extractor from
 * simCache on a handle built with id 0. Subscription lists are read only when the phone-state
 * permission group is granted, and both list methods return an empty list rather than null.
 */
package app.sim2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import app.common2.PermissionGroups;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import simcache.Cache2;

import java.util.ArrayList;
import java.util.List;

import extractor.Extractor;

import permission.PermissionChecker;

/**
 * Functionality to extract sim based information
 */
public class SimResolver extends ContextWrapper {


    /**
     * Source of the Extractor used by getDefaultSubscriptionId; when it supplies none, the default
     * id is 0.
     */
    public final Cache2<SimKey> simCache;
    public final PermissionChecker permissions;

    public SimResolver(final Context base, Cache2<SimKey> simCache, final PermissionChecker permissionChecker) {
        super(base);
        this.simCache = simCache;
        permissions = permissionChecker;
    }


    /**
     * Returns null when the TELEPHONY_SERVICE lookup yields no manager; the subscription-bound
     * manager is created only above SDK level N and only for a non-null identifier.
     */
    public final SimKey buildSimHandle(SimIdentifier simIdentifier, Integer defaultSubscriptionId){
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        SimKey result = null;
        if(telephonyManager != null) {
            TelephonyManager targetTelephonyManager = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && simIdentifier != null) {
                targetTelephonyManager = telephonyManager.createForSubscriptionId(simIdentifier.getSubscriptionId());
            }
            // A null defaultSubscriptionId triggers getDefaultSubscriptionId, which calls back
            // here with 0, so that nested call never recurses further.
            result = new SimKey(telephonyManager, targetTelephonyManager, simIdentifier,
                    defaultSubscriptionId == null ? getDefaultSubscriptionId(): defaultSubscriptionId);
        }

        return result;
    }

    /**
     * Unpacks sim information for multiple sims
     * @return the active subscriptions, or an empty list when none can be read
     */
    @SuppressLint("MissingPermission")
    public List<SubscriptionInfo> getActiveSubscriptions(){

        SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        List<SubscriptionInfo> result = null;

        // Without the permission group the method falls through to the empty-list fallback below.
        if (subscriptionManager != null && permissions.hasPermissions(PermissionGroups.phoneStatePermissions) ) {
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            if(subscriptionInfoList != null){
                result = subscriptionInfoList;
            }
        }

        // Covers a missing SubscriptionManager, missing permission and a null list from
        // getActiveSubscriptionInfoList alike.
        if(result == null){
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Converts each active SubscriptionInfo into a SimIdentifier of slot index and subscription
     * id, keeping list order; returns an empty list under the same conditions as
     * getActiveSubscriptions.
     */
    @SuppressLint("MissingPermission")
    public List<SimIdentifier> listSimIdentifiers(){

        ArrayList<SimIdentifier> result = new ArrayList<>();

        SubscriptionManager subscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

        if (subscriptionManager != null && permissions.hasPermissions(PermissionGroups.phoneStatePermissions) ) {
            List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

            if(subscriptionInfoList != null){
                for(SubscriptionInfo info : subscriptionInfoList){
                    result.add(new SimIdentifier(
                            info.getSimSlotIndex(),
                            info.getSubscriptionId()
                    ));
                }
            }
        }

        return result;
    }

    /**
     * Obtain the default subscription id through the cached extractor.
     * @return the default subscription id or 0 if one cannot be retrieved.
     */
    public int getDefaultSubscriptionId(){
        Integer result = 0;
        Extractor simExtractor = simCache.getExtractor();
        if(simExtractor != null){
            // Passing 0 rather than null keeps buildSimHandle from calling back into this method;
            // the handle passed may itself be null when no TelephonyManager is available, and the
            // result is cast to Integer.
            result = (Integer) simExtractor.extract(buildSimHandle(null, 0));
        }

        // Covers an extractor that returns null.
        if(result == null){
            result = 0;
        }

        return result;
    }

    /**
     * Obtain a sim handle for the given sim identifier.
     */
    public SimKey getSimHandle(SimIdentifier simIdentifier) {
        // With a null default id, buildSimHandle fills it from getDefaultSubscriptionId, so every
        // call here also runs the cached extractor.
        return buildSimHandle(simIdentifier, null);
    }

}
