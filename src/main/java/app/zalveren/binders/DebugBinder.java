/*
 * Exposes log control from the manager registered as "debug_manager". The log level, the enabled
 * flag, flush and close are forwarded directly, and getLastTimestamp absorbs an
 * EQTechnicalException instead of passing it to the client. Two registration methods adapt remote
 * AIDL callbacks into local listeners: setSpoolListener wraps a SpoolCallback as a SpoolerListener
 * given to setUploadListener, and setLogCallback wraps a CompletionCallback as a
 * LogUploadCallback. In both adapters, technical and functional errors become onError with an
 * ErrorParcel, and a RemoteException from the client is logged as a warning rather than rethrown.
 */
package app.zalveren.binders;

import android.os.RemoteException;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.exception.ErrorParcel;

import app.agent2.LogController;
import app.binder.AbstractProxy;
import app.debug.aidl.CompletionCallback;
import app.debug.aidl.DebugManagerApi;
import app.debug.aidl.SpoolCallback;
import app.kernel.KernelApi;
import app.log.LogHelper;
import logupload.LogUploadCallback;
import app.spool.SpoolerListener;

public class DebugBinder extends AbstractProxy
{
    public DebugBinder()
    {
        binder = new DebugManagerApi.Stub()
        {
            @Override
            public int getLogsLevel()
            {
                return debugManager().getLogsLevel();
            }

            @Override
            public boolean isLogEnabled()
            {
                return debugManager().isLogEnabled();
            }

            @Override
            public void flushLogs()
            {
                debugManager().flushLogs();
            }

            @Override
            public void closeLogs()
            {
                debugManager().closeLogs();
            }

            @Override
            public long getLastTimestamp()
            {
                // Only EQTechnicalException is caught here; its message is logged, and control
                // falls through to the fallback return below.
                try
                {
                    return debugManager().getLastTimestamp();
                }
                catch(EQTechnicalException e)
                {
                    LogHelper.warn("ProxyBinder", e.getMessage());
                }

                // -1 signals that no timestamp could be read
                return -1L;
            }

            @Override
            public void setSpoolListener(final SpoolCallback callback)
            {
                // Only this adapter relays a start event. The log callback adapter further down
                // reports just success or error.
                SpoolerListener listener = new SpoolerListener()
                {
                    @Override
                    public void onStarted()
                    {
                        try
                        {
                            callback.onStarted();
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onTechnicalError(EQTechnicalException exception)
                    {
                        try
                        {
                            callback.onError(new ErrorParcel(exception));
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onFunctionalError(EQFunctionalException exception)
                    {
                        try
                        {
                            callback.onError(new ErrorParcel(exception));
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess()
                    {
                        try
                        {
                            callback.onSuccess();
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                    }
                };

                // A new wrapper is built on every call, so two calls hand the manager two distinct
                // listener objects around the same or different client callbacks.
                debugManager().setUploadListener(listener);
            }

            @Override
            public void setLogCallback(final CompletionCallback callback)
            {
                // Same relay pattern as the spool adapter, but without onStarted, so the client
                // learns only the final outcome.
                LogUploadCallback listener = new LogUploadCallback()
                {
                    @Override
                    public void onTechnicalError(EQTechnicalException exception)
                    {
                        try
                        {
                            callback.onError(new ErrorParcel(exception));
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onFunctionalError(EQFunctionalException exception)
                    {
                        try
                        {
                            callback.onError(new ErrorParcel(exception));
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess()
                    {
                        try
                        {
                            callback.onSuccess();
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.warn("ProxyBinder", e.getMessage());
                        }
                    }
                };

                debugManager().setLogCallback(listener);
            }
        };
    }

    @Override
    public Object createBinder()
    {
        return binder;
    }

    public final LogController debugManager()
    {
        return (LogController) KernelApi.getManager("debug_manager");
    }
}
