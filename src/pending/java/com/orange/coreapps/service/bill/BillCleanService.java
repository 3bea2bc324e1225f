package com.orange.coreapps.service.bill;

import android.app.IntentService;
import android.content.Intent;

import com.orange.coreapps.manager.bill.BillCleaner;

/**
 * Service that cleans the stored bill data in the background.
 */
public class BillCleanService extends IntentService {

    /**
     * Each start request is queued and handled one at a time on a single worker thread, which
     * stops once the queue is empty.
     */
    public BillCleanService()
    {
        // The string passed to super only names the worker thread and has no other effect.
        super("BillService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        // Runs on the IntentService worker thread, outside the UI thread
        BillCleaner.INSTANCE.clean(getApplicationContext());
    }
}
