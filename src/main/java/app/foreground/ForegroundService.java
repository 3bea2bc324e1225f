package app.foreground;

import android.os.Bundle;
import android.text.TextUtils;

import app.logging.Logger2;

import linkpreview.Broadcaster;

import java.util.HashSet;

/**
 * ForegroundService stores all the registered brandIds and targetIds that are considered to be in
 * foreground (i.e. on screen).
 */
public class ForegroundService implements ForegroundChecker {

    private static final String TAG = "ForegroundService";
    public HashSet<String> brandIds = new HashSet<>();
    public HashSet<String> targetIds = new HashSet<>();
    /**
     * Written once under the class lock; volatile makes the double-checked read in getInstance see
     * a fully built object.
     */
    public static volatile ForegroundService instance = null;

    /**
     * Lazy singleton: the outer null check skips locking after first creation, and the inner check
     * stops two threads racing to build separate instances.
     */
    public static ForegroundService getInstance() {
        if (instance == null) {
            synchronized (ForegroundService.class) {
                if (instance == null) {
                    instance = new ForegroundService();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the brandId and targetId as visible on screen and broadcasts the change
     * if any of them was not registered yet.
     * @param brandId The brand account id that is registered as visible on screen.
     * @param targetId The target id that is registered as visible on screen.
     */
    public void registerBrand(String brandId, String targetId) {

        Logger2.instance.info(TAG, "register with brand " + brandId);
        // Broadcast fires at most once per call, even if both ids were new.
        boolean isChanged = false;

        // Empty or null ids are ignored, so registering with only one id still records that one.
        if(!TextUtils.isEmpty(targetId) && !isTargetRegistered(targetId)) {
            targetIds.add(targetId);
            isChanged = true;
        }

        if (!TextUtils.isEmpty(brandId) && !brandIds.contains(brandId)) {
            brandIds.add(brandId);
            isChanged = true;
        }

        if(isChanged) {
            Bundle bundle = new Bundle();
            // The bundle carries both ids even if only one of them was newly added.
            bundle.putString("brand_id", brandId);
            bundle.putString("target_id", targetId);
            bundle.putBoolean("is_foreground", true);
            Broadcaster.sendBroadcastWithExtras("SCREEN_FOREGROUND_ACTION", bundle);
        }
    }

    /**
     * Unregisters all registered brands and clears the brand list.
     */
    public void unregisterAll() {

        // iterate over a copy, unregisterBrand removes from brandIds
        for (String brandId: new HashSet<>(brandIds)) {
            unregisterBrand(brandId);
        }

        // Target ids go through unregisterBrand, which only acts on ids also present in brandIds;
        // targetIds is then emptied.
        for (String targetId: targetIds) {
            unregisterBrand(targetId);
        }
        targetIds.clear();

        // Redundant after the loop above, since each brand was already removed, but leaves
        // brandIds empty regardless.
        brandIds.clear();
    }

    /**
     * Removes the brandId from the list of active brandIds and broadcasts that it is no longer in foreground.
     * @param brandId The brand account id that is no longer visible on screen.
     */
    public void unregisterBrand(String brandId) {

        Logger2.instance.info(TAG, "unregister with brand " + brandId);

        // Unknown or empty ids neither log a change nor broadcast, so repeated calls are harmless.
        if (!TextUtils.isEmpty(brandId)) {
            if (brandIds.contains(brandId)) {
                brandIds.remove(brandId);
                Bundle bundle = new Bundle();
                bundle.putString("brand_id", brandId);
                bundle.putBoolean("is_foreground", false);
                Broadcaster.sendBroadcastWithExtras("SCREEN_FOREGROUND_ACTION", bundle);
            }
        }
    }

    /**
     * Removes the targetId from the list of active targetIds.
     * @param targetId The target account id that is registered as un-resumed/non visible on screen.
     */
    public void unregisterTarget(String targetId) {

        Logger2.instance.info(TAG, "unregister with target " + targetId);

        if (!TextUtils.isEmpty(targetId)) {
            // Unlike unregisterBrand, this sends no broadcast.
            targetIds.remove(targetId);
        }
    }

    /**
     * Is the ForegroundService registered to the supplied brandId which represents that it is visible on screen.
     * @param brandId A brand id to be checked.
     * @return A boolean indication on if the supplied brandId is known to be visible on screen.
     */
    @Override
    public boolean isForeground(String brandId) {
        return brandIds.contains(brandId);
    }

    /**
     * Is the ForegroundService actually registered to any brand Ids
     * @return true if at least one brand id is registered
     */
    public boolean hasForegroundBrands() {
        return !brandIds.isEmpty();
    }

    public boolean isTargetRegistered(String targetId) {
        return targetIds.contains(targetId);
    }

    /**
     * Reset the registered brands by removing all brands
     */
    public void reset() {
        unregisterAll();
    }
}
