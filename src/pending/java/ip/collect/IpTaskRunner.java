/*
 * Serves requests for the public IP address through IpStorage and an IpTask. requestIp answers at
 * once from storage when the stored value is valid, or when both IPv4 and IPv6 requests are off.
 * Otherwise it queues the listener and starts a new task unless one is already running. The task
 * calls back onIpTaskDone, which clears task, saves the result, and notifies and removes every
 * queued listener. All task and listener access goes through lock.
 */
package ip.collect;

import android.content.Context;
import android.os.AsyncTask;

import app.log.LogHelper;
import app.upload.IpWebService;
import kpi.provider.KpiProviderService;

import com.v3d.zalveren.internal.utils.EQManagerUtils;
import com.v3d.zalveren.internal.utils.ip.IpModel;

import iptask.IpRequest;
import iptask.IpSettings;
import iptask.IpStorage;
import iptask.IpTask;
import iptask.IpTaskListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class IpTaskRunner
implements IpTaskListener
{
    /**
     * Guards task and listeners across requestIp, onIpTaskDone and clearListeners.
     */
    public final Object lock = new Object();

    public final Context context;
    public final IpSettings utilsConfig;

    public final IpWebService ipCache;
    public final IpRequest requestSpec;
    public final IpStorage ipStorage;
    public final KpiProviderService locationProvider;

    public IpTask task;

    public final ArrayList<IpCollectListener> listeners = new ArrayList<>();

    public IpTaskRunner(Context context, IpSettings utilsConfig, IpWebService ipCache, IpRequest requestSpec, IpStorage ipStorage, KpiProviderService locationProvider )
    {
        this.context = context;
        this.utilsConfig = utilsConfig;
        this.ipCache = ipCache;
        this.requestSpec = requestSpec;
        this.ipStorage = ipStorage;
        this.locationProvider = locationProvider;
    }

    @Override
    public void onIpTaskDone( IpModel publicIpModel )
    {
        synchronized ( lock )
        {
            task = null;

            ipStorage.save( publicIpModel );

            Iterator<IpCollectListener> it = listeners.iterator();
            while ( it.hasNext() )
            {
                IpCollectListener listener = it.next();
                listener.onCollectIsDone( publicIpModel );

                // Each listener is called once and dropped, so the list is empty when the loop
                // ends; removing through the iterator keeps the iteration valid.
                it.remove();
            }
        }
    }

    public void clearListeners()
    {
        // The stored IP is reset before the queue is emptied, and only the queue clearing holds
        // the lock.
        ipStorage.reset();
        synchronized ( lock )
        {
            listeners.clear();
        }
    }

    public void requestIp( IpCollectListener resultsListener )
    {
        synchronized ( lock )
        {
            try
            {
                // Example: with both IP versions disabled, the listener gets the stored model at
                // once and is never queued.
                if ( isIpUsable() || !( requestSpec.isIpv4Enabled() || requestSpec.isIpv6Enabled() ) )
                // if usable or ipv4 and ipv6 requests disabled, then return ip immediately, without scheduling ip request!
                {
                    resultsListener.onCollectIsDone( ipStorage.get() );
                    return;
                }

                listeners.add( resultsListener );

                // A running task will answer this listener too, so only one request is in flight.
                // If a returns false, no task starts and the listener waits for a later request.
                if ( task == null || task.getStatus() != AsyncTask.Status.RUNNING )
                {

                    if ( EQManagerUtils.a( context, locationProvider, utilsConfig.getRoamingMode(), utilsConfig.getWifiMode() ) )
                    {
                        LogHelper.info( "IpTaskRunner", "Will request a IpTask " + Arrays.toString( Thread.currentThread().getStackTrace() ) );
                        task = new IpTask( ipCache, this );

                        //noinspection unchecked
                        task.execute( requestSpec );
                    }
                }
            }
            catch ( EQManagerUtils.RoamingModeEnabledException ex )
            {
                // On these exceptions all queued listeners are dropped without being called. Only
                // this caller receives the stored model, read after the reset.
                clearListeners();
                resultsListener.onCollectIsDone( ipStorage.get() );

            }
            catch ( EQManagerUtils.WiFiModeEnabledException e )
            {
                clearListeners();
                resultsListener.onCollectIsDone( ipStorage.get() );
            }

        }
    }

    public IpModel getCachedIp()
    {
        return ipStorage.get();
    }

    public boolean isIpUsable()
    {
        return ipStorage.isValid( requestSpec.isIpv4Enabled(), requestSpec.isIpv6Enabled() );
    }

}
