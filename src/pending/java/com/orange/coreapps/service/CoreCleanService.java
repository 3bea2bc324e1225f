/*
 * On creation, runs the CoreSpiceService setup, deletes each cached BillPDF key, calls n(), and
 * then stops itself. The Init value under "init_visitor" is read before the deletion and n(), and
 * written back after them, so it is carried across both. The caught cache exceptions are logged
 * rather than rethrown.
 */
package com.orange.coreapps.service;

import com.b.a.a.d.a.b_2;
import com.b.a.a.d.a.c;
import com.orange.coreapps.data.bill.BillPDF;
import com.orange.coreapps.data.init.Init;
import com.orange.coreapps.util.Logger;

import java.util.List;

/**
 * Service that clears the Spice cache when it is created, keeping the visitor init data.
 */
public class CoreCleanService extends CoreSpiceService {

    // ============================================================================================
    // Overridden methods
    // ============================================================================================
 	    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(
                CoreCleanService.class.getSimpleName(), "onCreate Clean ALL");
        clearVisitorAndPdfCache();
        // Stops as soon as the work is done, so the service does not stay running, and onDestroy
        // then only logs.
        stopSelf();
    }
       /**
     * {@inheritDoc}
     */
    @Override
     public void onDestroy() {
        super.onDestroy();
        Logger.debug(
                CoreCleanService.class.getSimpleName(), "onDestroy Clean ALL");
    }

    /**
     * Clears the cache but keeps the visitor init data in it
     */
    private void clearVisitorAndPdfCache() {
        Init toKeep = null;
        try {
            // If either caught exception occurs, toKeep stays null and the write-back below is
            // skipped.
            toKeep = b(Init.class, "init_visitor");
        } catch (b_2 cacheLoadingException) {
            Logger.error(CoreCleanService.class.getSimpleName(),"CacheLoadingException getDataFromCache(visitor) ERROR");
        } catch (com.b.a.a.d.a.a_2 cacheCreationException) {
            Logger.error(CoreCleanService.class.getSimpleName(),"CacheCreationException CacheCreationException(visitor) ERROR");
        }

        deletePdfEntries(a(BillPDF.class));

        n();

        // Only a value that was actually read is written back, so a null here means nothing is
        // restored.
        if (null != toKeep) {
            try {
                a("init_visitor", toKeep);
            } catch (c cacheLoadingException) {
                Logger.error(CoreCleanService.class.getSimpleName(),"CacheLoadingException getDataFromCache(visitor) ERROR");
            } catch (com.b.a.a.d.a.a_2 cacheCreationException) {
                Logger.error(CoreCleanService.class.getSimpleName(),"CacheCreationException putDataInCache(visitor) ERROR");
            }
        }
    }

    /**
     * Deletes the cached pdf bills stored under the given keys
     */
    public void deletePdfEntries(List<Object> allKeysForCacheClass) {
        // Each key is handled on its own: an exception for one key is logged and the loop moves on
        // to the next.
        for (final Object o : allKeysForCacheClass) {

            try {
                // The deletion call a(BillPDF.class, o) sits inside the format arguments, so it
                // runs while the message is built and its result is logged after the key.
                Logger.debug(
                  CoreCleanService.class.getSimpleName(), String.format(
                        "Try to delete PDF with date %s is success : %s ",
                        o, a(BillPDF.class, o)));
            } catch (final Exception e) {
                Logger.error(CoreCleanService.class.getSimpleName(),"clearPDFCache ERROR delete");
            }
        }
    }
}
