/*
 * Maps the ResultManagerApi stub onto the manager found under "results_manager". Several getters
 * and setters carry its storage limits (minimum percent, maximum time, minimum size). The other
 * calls clear, enable or query results for each service mode and service type. Mode and type
 * arrive as ints and are turned into EQServiceMode and EQService by indexing values(), so they
 * must be valid ordinals. An out-of-range value throws ArrayIndexOutOfBoundsException before the
 * manager is reached.
 */
package app.zalveren.binders;

import android.os.RemoteException;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;

import java.util.Date;

import app.agent2.ScenarioController;
import app.binder.AbstractProxy;
import app.kernel.KernelApi;
import app.result.ResultManagerApi;

public class ResultsBinder extends AbstractProxy
{
    public ResultsBinder()
    {
        binder = new ResultManagerApi.Stub()
        {
            @Override
            public boolean isEnabled(int mode) throws RemoteException
            {
                return resultsManager().isProviderAvailable(mode);
            }

            @Override
            public void setMode(int mode) throws RemoteException
            {
            }

            @Override
            public int getMode() throws RemoteException
            {
                return resultsManager().getMinStoragePercent();
            }

            @Override
            public void setIndex(int index) throws RemoteException
            {
                resultsManager().setMinStoragePercent(index);
            }

            @Override
            public int getStatus() throws RemoteException
            {
                return resultsManager().getMaxStorageTime();
            }

            @Override
            public void setLevel(int retry) throws RemoteException
            {
                resultsManager().setMaxStorageTime(retry);
            }

            @Override
            public int getLevel() throws RemoteException
            {
                return resultsManager().getMinStorageSize();
            }

            @Override
            public void reset() throws RemoteException
            {
                resultsManager().clearAllResults();
            }

            @Override
            public void select(int id) throws RemoteException
            {
                resultsManager().setMinStorageSize(id);
            }

            @Override
            public void recordEvent(int mode, int type, long timestamp) throws RemoteException
            {
                // Example: mode 0 and type 2 select EQServiceMode.values()[0] and
                // EQService.values()[2], the first declared mode and the third declared service.
                // The long timestamp is read as milliseconds since the epoch, as Date expects.
                resultsManager().clearResults(EQServiceMode.values()[mode], EQService.values()[type], new Date(timestamp));
            }

            @Override
            public void setTimestamp(long timestamp) throws RemoteException
            {
                resultsManager().clearResultsBefore(new Date(timestamp));
            }

            @Override
            public void setRange(int mode, int type) throws RemoteException
            {
                resultsManager().clearResults(EQServiceMode.values()[mode], EQService.values()[type]);
            }

            @Override
            public void setValues(int mode, int[] indexes) throws RemoteException
            {
                // Each index is enabled separately for the same mode, and an empty array does
                // nothing. An invalid entry throws partway through, leaving the entries before it
                // already enabled.
                for(int entry : indexes)
                {
                    resultsManager().enableResults(EQServiceMode.values()[mode], EQService.values()[entry]);
                }
            }

            @Override
            public boolean isAllowed(int mode, int type) throws RemoteException
            {
                return resultsManager().isResultEnabled(EQServiceMode.values()[mode], EQService.values()[type]);
            }
        };
    }

    @Override
    public Object createBinder()
    {
        return binder;
    }

    public final ScenarioController resultsManager()
    {
        return (ScenarioController) KernelApi.getManager("results_manager");
    }
}
