/*
 * Bridges the message manager to remote clients. registerListener wraps the client's AIDL handler
 * in a local MessageListener and registers it with the manager found under "comlink_manager".
 * sendMessage forwards outgoing messages to that same manager. Each local event is relayed to the
 * remote handler, and a RemoteException thrown by the handler is logged under the "ProxyBinder"
 * tag instead of propagating back into the manager.
 */
package app.zalveren.binders;

import android.os.RemoteException;

import com.v3d.zalveren.external.manager.message.EQMessage;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.exception.ErrorParcel;

import java.util.List;

import app.agent2.MessageSender;
import app.aidl.message.MessageManager;
import app.binder.AbstractProxy;
import app.comlink.MessageListener;
import app.kernel.KernelApi;
import app.log.LogHelper;

public class ComlinkBinder extends AbstractProxy
{
    public ComlinkBinder()
    {
        binder = new MessageManager.ManagerStub()
        {
            @Override
            public void registerListener(final app.aidl.message.MessageListener handler) throws RemoteException
            {
                // A new wrapper is created on every registration. Technical and functional errors
                // both map to handler.onError with an ErrorParcel, and the no-update case maps to
                // handler.onComplete.
                MessageListener listener = new MessageListener()
                {
                    @Override
                    public void onMessagesReceived(List<EQMessage> messages)
                    {
                        try
                        {
                            handler.onMessages(messages);
                        }
                        catch(RemoteException e)
                        {
                            // The exception is caught here so a failing client cannot break the
                            // manager's delivery loop. The messages passed in this call are simply
                            // not delivered to that client.
                            LogHelper.error("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onTechnicalError(EQTechnicalException exception)
                    {
                        try
                        {
                            handler.onError(new ErrorParcel(exception));
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.error("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onFunctionalError(EQFunctionalException exception)
                    {
                        try
                        {
                            handler.onError(new ErrorParcel(exception));
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.error("ProxyBinder", e.getMessage());
                        }
                    }

                    @Override
                    public void onNoUpdate()
                    {
                        try
                        {
                            handler.onComplete();
                        }
                        catch(RemoteException e)
                        {
                            LogHelper.error("ProxyBinder", e.getMessage());
                        }
                    }
                };

                comlinkManager().registerHandler(listener);
            }

            @Override
            public void sendMessage(EQMessage message) throws RemoteException
            {
                comlinkManager().sendMessage(message);
            }
        };
    }

    @Override
    public Object createBinder()
    {
        return binder;
    }

    /**
     * Looked up at call time, so registerListener and sendMessage reach whatever manager KernelApi
     * currently holds under this key.
     */
    public final MessageSender comlinkManager()
    {
        return (MessageSender) KernelApi.getManager("comlink_manager");
    }
}
