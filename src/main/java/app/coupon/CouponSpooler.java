/*
 * Sends coupon codes one request at a time. sendCoupon2 wraps the caller's listener in a
 * CouponCallback, builds a CouponTask around it and submits the task to a single executor. The
 * task's results come back through its handler on the shared looper. A new request is refused
 * while another appears to be in progress, and release shuts the executor down.
 */
package app.coupon;

import android.content.Context;
import android.os.Looper;

import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import api.ServiceRegistry;
import app.log.LogHelper;
import service.BaseService;
import service.ReleasableServiceManager;
import task.TaskExecutor;
import app.upload.CouponWebService;
import vallelix.config.state.MatchAllDisabledAltState;

/**
 * Spooler that sends coupon codes
 */
public class CouponSpooler extends BaseService implements ReleasableServiceManager
{
    public final TaskExecutor  executor;
    public final CouponWebService	couponApi;
    public final Looper looper;

    public CouponSpooler(Context context, MatchAllDisabledAltState config, Looper pLooper, ServiceRegistry pRegistry) 
    {
        super(context, config);
        looper = pLooper;
        // The queue is an unbounded LinkedBlockingQueue, so submissions are queued rather than
        // rejected for lack of space.
        executor = new TaskExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        // The cast expects the registry entry under "coupon" to be a CouponWebService; any other
        // type throws ClassCastException here.
        couponApi = (CouponWebService) pRegistry.getHandler("coupon");
    }
    
    public void sendCoupon2(final String couponCode, final CouponListener listener, boolean pRemove)
    {
        LogHelper.verbose("V3D-EQ-SPOOLER", "sendCoupon(" + couponCode + ", " + pRemove + ")");
        
        // Refuses with code 6002 when a thread is busy and some submitted task is not yet
        // complete. For example, 3 submitted, 2 completed and one active gives 1 outstanding, so
        // the call returns without queuing.
        if (executor.getActiveCount() > 0 && executor.getTaskCount() - executor.getCompletedTaskCount() > 0) {
            if (listener != null) {
        	    listener.onError(new EQTechnicalException(6002, "An update already running"));
            }
            return;
        }
        

        // A null listener is allowed, because every callback checks it first; results are then
        // simply dropped.
        final CouponTask task = new CouponTask(couponApi, couponCode, looper, new CouponCallback() {
            @Override
            public void onSuccess()             
            {
                if (listener != null) {
                 	listener.onSuccess();
                 }
            }

            @Override
            public void onError(EQTechnicalException error)
            {
                if (listener != null) {
                	listener.onError(error);
                }
            }
        });

        // This callback wraps executor-reported failures with code -1, while outcomes of the
        // request itself arrive through the task's handler.
        executor.execute(task, new TaskExecutor.ErrorCallback() 
        {
            @Override
            public void onError(Exception e)
            {
                if (listener != null) {
            	    listener.onError(new EQTechnicalException(-1, e));
                }
            }
        });
    }

    @Override
    public void start()
    {
    }

    @Override
    public void stop(EQKpiEvents pEvents)
    {
    }

    @Override
    public String getName()
    {
        return "COUPON";
    }

    @Override
    public void release()
    {
        // start and stop do nothing, so this is the only teardown the spooler performs.
        executor.shutdownNow();
    }
    
}
