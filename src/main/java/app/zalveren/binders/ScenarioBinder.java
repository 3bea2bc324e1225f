/*
 * Exposes the manager found under "scenario_manager" to remote clients through the OnClickManager
 * stub. Most calls forward an id and, where needed, a mode int converted with
 * EQServiceMode.values(). registerCallback is the main path: it passes runScenario a
 * ScenarioListener that relays each lifecycle and step event to the client's ScenarioCallback,
 * packing step configs and KPIs into Bundles under the key "DATA". An EQFunctionalException from
 * runScenario is rethrown as a RemoteException, while most failures to reach the client are
 * ignored. setOptions reads a KPI back out of such a Bundle and registers it for the given id.
 */
package app.zalveren.binders;

import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;

import com.v3d.zalveren.script.model.ScriptIdentifier;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.configuration.model.scenario.StepConfig;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.scenario.EQBaseStepExecutor;

import java.io.Serializable;
import java.util.ArrayList;

import app.agent2.SurveyService;
import app.binder.AbstractProxy;
import app.binder.RemoteExceptionFactory;
import app.kernel.KernelApi;
import scenariostep.ScenarioListener;
import onclick.aidl.OnClickManager;
import onclick.aidl.ScenarioCallback;

public class ScenarioBinder extends AbstractProxy
{
    public ScenarioBinder()
    {
        binder = new OnClickManager.Stub()
        {
            @Override
            public ScriptIdentifier[] getClickEvents() throws RemoteException
            {
                // The manager's list is copied into the array type the AIDL signature uses; an
                // empty list gives a zero-length array.
                ArrayList<ScriptIdentifier> identifiers = scenarioManager().getAllScenarioDetails();

                return identifiers.toArray(new ScriptIdentifier[identifiers.size()]);
            }

            @Override
            public boolean isClickable(int id)
            {
                return scenarioManager().isGpsEnabled(id);
            }

            @Override
            public boolean isClickAllowed(int id, int mode) throws RemoteException
            {
                // mode is an EQServiceMode ordinal. A value outside values() throws
                // ArrayIndexOutOfBoundsException in this process before the manager is called.
                return scenarioManager().isRunning(id, EQServiceMode.values()[mode]);
            }

            @Override
            public boolean hasClick(int id, int mode) throws RemoteException
            {
                return scenarioManager().abortScenario(id, EQServiceMode.values()[mode]);
            }

            @Override
            public void registerCallback(final int id, final int mode, final ScenarioCallback callback) throws RemoteException
            {
                try
                {
                    // The anonymous listener captures id and callback, so every event from this
                    // run goes to this one client callback.
                    scenarioManager().runScenario(id, EQServiceMode.values()[mode], new ScenarioListener()
                    {
                        @Override
                        public void onSessionTimeReached()
                        {
                            // Each relay catches and drops RemoteException, so a client that has
                            // gone away never makes the exception reach the code that fires the
                            // listener.
                            try
                            {
                                callback.onTimeout();
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        @Override
                        public void onComplete()
                        {
                            try
                            {
                                callback.onComplete();
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        @Override
                        public void onStarted()
                        {
                            try
                            {
                                callback.onStart();
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        @Override
                        public void onAborted()
                        {
                            try
                            {
                                callback.onStop();
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        // Iteration events reuse generic callbacks: the start status goes to
                        // onStatus, and the completion code goes to onError.
                        @Override
                        public void onIterationStart(int status)
                        {
                            try
                            {
                                callback.onStatus(status);
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        @Override
                        public void onIterationComplete(int code)
                        {
                            try
                            {
                                callback.onError(code);
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        @Override
                        public boolean onStepError(int subs, String message)
                        {
                            try
                            {
                                // forwarded with the sub-step index
                                return callback.onMessage(subs, message);
                            }
                            catch(RemoteException e)
                            {
                                // If the client cannot be reached, the step error is answered with
                                // false.
                                return false;
                            }
                        }

                        @Override
                        public void onStepUpdate(int subs, StepConfig config)
                        {
                            try
                            {
                                callback.onDataReceived(subs, configBundle(config));
                            }
                            catch(RemoteException e)
                            {
                                scenarioManager().registerKpi(id, null);
                            }
                        }

                        @Override
                        public void onStepReady(int init, int upper, EQBaseStepExecutor base)
                        {
                            try
                            {
                                // base may be null. In that case configBundle gets null, and the
                                // client receives a null Bundle rather than an empty one.
                                callback.notifyEvent(init, upper, configBundle(base != null ? base.getStepConfig() : null));
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        @Override
                        public void onStepComplete(int init, int upper, EQBaseStepExecutor base, EQKpiInterface kpi)
                        {
                            try
                            {
                                callback.notifyDetails(init, upper, configBundle(base != null ? base.getStepConfig() : null), kpiBundle(kpi));
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        @Override
                        public void onStepProgress(int init, int upper, EQBaseStepExecutor base, int step, int error, EQKpiInterface kpi, int best, int good)
                        {
                            try
                            {
                                callback.notifyFullState(init, upper, configBundle(base != null ? base.getStepConfig() : null), step, error, kpiBundle(kpi), best, good);
                            }
                            catch(RemoteException ignore)
                            { }
                        }

                        // A null KPI still produces a Bundle: dataBundle(null) stores null under
                        // "DATA", so the client always gets a non-null KPI Bundle. configBundle,
                        // by contrast, returns null for a null config.
                        public final Bundle kpiBundle(EQKpiInterface kpi)
                        {
                            return kpi != null ? kpi.generateBundle() : dataBundle(null);
                        }

                        public final Bundle configBundle(StepConfig config)
                        {
                            return config != null ? dataBundle(config) : null;
                        }

                        // Both helpers write under the same "DATA" key that setOptions reads back.
                        // Passing StepConfig here compiles only because it is Serializable.
                        private Bundle dataBundle(Serializable data)
                        {
                            Bundle b = new Bundle();

                            b.putSerializable("DATA", data);

                            return b;
                        }
                    });
                }
                catch(EQFunctionalException e)
                {
                    // Only the message is passed to the factory, so the client does not receive
                    // the original exception type.
                    throw RemoteExceptionFactory.createRemoteException(e.getMessage());
                }
            }

            @Override
            public void setSurvey(int id, EQSurvey survey) throws RemoteException
            {
                scenarioManager().setSurvey(id, survey);
            }

            @Override
            public void setOptions(int id, Bundle result) throws RemoteException
            {
                // From TIRAMISU on, the typed getSerializable overload is used. It returns null
                // when the stored value is not an EQKpiInterface, and older releases use the
                // untyped call on the same "DATA" key.
                Serializable data = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? result.getSerializable("DATA", (Class) EQKpiInterface.class)
                        : result.getSerializable("DATA");

                // A missing entry, or any value that is not an EQKpiInterface, is registered as
                // null for this id.
                scenarioManager().registerKpi(id, data instanceof EQKpiInterface ? (EQKpiInterface) data : null);
            }

            @Override
            public void setClickExtras(int id, int mode, Bundle extras) throws RemoteException
            {
                scenarioManager().prepareScenario(id, EQServiceMode.values()[mode], extras);
            }

            @Override
            public int getClickCount(int id) throws RemoteException
            {
                return scenarioManager().getGpsAccuracy(id);
            }

            @Override
            public ScriptIdentifier getClickEvent(int id) throws RemoteException
            {
                return scenarioManager().getScenarioDetails(id);
            }

            @Override
            public int getStatus(int id)
            {
                // Returns the enum's ordinal, so the client must decode it using the same enum
                // order.
                return scenarioManager().getOnClickSurveyMode(id).ordinal();
            }

            @Override
            public EQSurvey getSurvey(int id) throws RemoteException
            {
                return scenarioManager().getSurvey(id);
            }
        };
    }

    @Override
    public Object createBinder()
    {
        return binder;
    }

    public final SurveyService scenarioManager()
    {
        return (SurveyService) KernelApi.getManager("scenario_manager");
    }
}
