/*
 * Base cache service that CoreCleanService, CorePreLoaderSpiceService and CoreSpiceServiceRoaming
 * extend. Its cache manager registers one FileObjectPersister for each cached data class, plus a
 * CacheFactory for bill PDFs. On creation it deletes BillPDF entries whose date key is one year
 * old or older, and logs each Init key. toCacheKey turns URLs into keys usable as file names.
 */
package com.orange.coreapps.service;

import android.app.Application;

import com.b.a.a.d.b_2;
import com.b.a.a.h;
import com.orange.coreapps.business.bill.cache.CacheFactory;
import com.orange.coreapps.business.entry.CachedDataEntry;
import com.orange.coreapps.business.profile.CachedEntity;
import com.orange.coreapps.business.profile.CachedProfile;
import com.orange.coreapps.data.assistance.FAQ;
import com.orange.coreapps.data.bill.BillPDF;
import com.orange.coreapps.data.bill.consumptionReport.ConsumptionReport;
import com.orange.coreapps.data.bill.pfd.BillsAndPayment;
import com.orange.coreapps.data.init.Init;
import com.orange.coreapps.data.order.OrdersResponse;
import com.orange.coreapps.util.Logger;
import com.orange.library.spice.cache.persistence.FileObjectPersister;
import com.orange.suiviconso.data.consumption.Consumption;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Core Spice Service holding the application's caches. Other spice services extend this one.
 */
public class CoreSpiceService extends h {

    /**
     * create a String compatible with file name as cache key
     *
     * @param key a String
     * @return String
     */
    public static String toCacheKey(final String key) {
        return key.replaceAll("http://", "").replaceAll("/", "_");
    }

    // ============================================================================================
    // Overridden methods
    // ============================================================================================

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        b.a.a.a_2.a().a(3);

        // Runs on every creation, including subclasses that inherit or call this onCreate, so old
        // PDFs are pruned whenever any of these services is created.
        this.deleteOldPdfEntries(a(BillPDF.class));

        for (final Object o : a(Init.class)) {
            Logger.debug(CoreSpiceService.class.getSimpleName(), "key : " + o);
        }
    }

    // ============================================================================================
    // Protected methods
    // ============================================================================================

    /**
     * {@inheritDoc}
     */
    @Override
    public final b_2 a(final Application application) throws com.b.a.a.d.a.a_2 {
        Logger.verbose("CoreSpiceService", "createCacheManager  ");

        // The method is final, so subclasses keep exactly this set of persisters;
        // CoreSpiceServiceRoaming overrides c() instead.
        final b_2 cacheManager = new b_2();

        final FileObjectPersister initCache = new FileObjectPersister(application, Init.class);
        final FileObjectPersister consumptionCache = new FileObjectPersister(application, Consumption.class);
        final FileObjectPersister orderCache = new FileObjectPersister(application,
                OrdersResponse.class);
        final FileObjectPersister cachedEntityCache = new FileObjectPersister(application,
                CachedEntity.class);
        final FileObjectPersister cachedProfileCache = new FileObjectPersister(application,
                CachedProfile.class);
        final CacheFactory pdfCacheFactory = new CacheFactory(application);
        final FileObjectPersister billCache = new FileObjectPersister(application,
                BillsAndPayment.class);
        final FileObjectPersister consumptionReportCache =
            new FileObjectPersister(application, ConsumptionReport.class);
        final FileObjectPersister faqCache = new FileObjectPersister(application, FAQ.class);
        final FileObjectPersister lisCache =
                new FileObjectPersister(application, CachedDataEntry.class);

        // Ten are registered in all: the nine FileObjectPersister instances, each bound to one
        // data class, and the PDF CacheFactory.
        cacheManager.a(initCache);
        cacheManager.a(consumptionCache);
        cacheManager.a(cachedEntityCache);
        cacheManager.a(cachedProfileCache);
        cacheManager.a(pdfCacheFactory);
        cacheManager.a(faqCache);
        cacheManager.a(lisCache);
        cacheManager.a(billCache);
        cacheManager.a(consumptionReportCache);
        cacheManager.a(orderCache);

        return cacheManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int h() {
        return 3;
    }

    /**
     * delete pdf entries dated one year ago or earlier
     */
    public void deleteOldPdfEntries(final List<Object> allKeysForCacheClass) {

        final Calendar calendar = Calendar.getInstance();
        // The cutoff is now minus one calendar year at the same time of day, not now minus 365
        // days.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
        final long oneYearAgoTime = calendar.getTimeInMillis();

        for (final Object o : allKeysForCacheClass) {

            try {
                Logger.debug(CoreSpiceService.class.getSimpleName(), String.format("PDF in CACHE : %s", (String) o));
                // Keys are read as yyyy-MM-dd strings, and each one parses to midnight of that day
                // in the default time zone.
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                final Date parse = format.parse((String) o);
                // A key for the same day one year back parses to that day's midnight, which is at
                // or before the cutoff, so it is deleted. A key one day newer is kept.
                if (parse.getTime() <= oneYearAgoTime) {
                    // As in CoreCleanService, the deletion call a(BillPDF.class, o) runs inside
                    // the format arguments, and its result is logged.
                    Logger.debug(
                            CoreSpiceService.class.getSimpleName(), String.format(
                                    "Try to delete PDF with date %s is success : %s ",
                                    o, a(BillPDF.class, o)));
                }
            } catch (final ParseException e) {
                // An unparseable key is logged and left in place, and the loop continues with the
                // next key.
                Logger.error(CoreSpiceService.class.getSimpleName(), "clearPDFCache ERROR in date parsing");
            }
        }
    }
}
