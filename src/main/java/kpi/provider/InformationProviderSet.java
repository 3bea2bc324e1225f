package kpi.provider;

import android.content.Context;

import app.location.LocationProviderGroup;
import anonymous.AnonymousConfig;
import location.client.LocationClient;

import com.v3d.android.library.core.provider.InformationProvider;
import com.v3d.android.library.location.gls.activity.ActivityInformationProvider;
import com.v3d.android.library.radio.radio.RadioInformationProvider;
import com.v3d.android.library.radio.sim.SimInformationProvider;

import java.util.ArrayList;
import java.util.List;

import service.ReleasableServiceManager;

/**
 * This class is responsible for initializing and on-boarding the Equal core information-providers
 * - SimInformationProvider
 * - RadioInformationProvider
 * - LocationProviderGroup
 * - ActivityInformationProvider
 *
 */
public class InformationProviderSet implements ReleasableServiceManager
{
    /** Sim information provider **/
    public final SimInformationProvider simProvider;

    /** Radio information provider **/
    public final RadioInformationProvider radioProvider;

    /** Location provider **/
    public final LocationProviderGroup connectivityProvider;

    /** Activity Information provider **/
    public final ActivityInformationProvider activityProvider;

    /** Combined location and activity provider **/
    public final LocationClient combinedProvider;

    /** Radio event listener **/
    public final RadioEventDetector listener;

    /** List of information provider **/
    public final List<InformationProvider<?>> providerList = new ArrayList<>();

    public InformationProviderSet(Context context, final AnonymousConfig anonymousConfig, RadioEventDetector.EventCallback eventCallback)
    {
        this.simProvider = new SimInformationProvider(context, anonymousConfig);
        this.radioProvider = new RadioInformationProvider(context, simProvider);
        // Both providers are created with a null second argument, and the combined location client
        // wraps them, so location and activity come from the same instances that release later
        // stops.
        this.connectivityProvider = new LocationProviderGroup(context, null);
        this.activityProvider = new ActivityInformationProvider(context, null);
        this.combinedProvider = new LocationClient(connectivityProvider, activityProvider);
        // The list holds only the four raw providers; the combined client and the event detector
        // are not in it.
        this.providerList.add(simProvider);
        this.providerList.add(radioProvider);
        this.providerList.add(connectivityProvider);
        this.providerList.add(activityProvider);
        this.listener = new RadioEventDetector(eventCallback);
    }

    /**
     * register different service listener.
     */
    public synchronized void registerListeners()
    {
        // One detector instance listens to SIM, radio and activity changes; unregisterListeners
        // undoes these three calls.
        simProvider.registerCallback(listener);
        radioProvider.addListener(listener);
        activityProvider.registerCallback(listener);
    }

    /**
     * unregister different service listener.
     */
    public synchronized void unregisterListeners()
    {
        radioProvider.removeListener(listener);
        simProvider.unregisterCallback(listener);
        activityProvider.removeCallback(listener);
    }

    /**
     * Release internal services
     */
    @Override
    public void release()
    {
        // Quits only the providers listed in providerList and leaves the listeners registered, so
        // unregisterListeners should run first.
        simProvider.quit();
        radioProvider.quit();
        connectivityProvider.quit();
        activityProvider.quit();
    }

    /**
     * Get activity provider
     * @return extended activity provider
     */
    public ActivityInformationProvider getActivityProvider()
    {
        return activityProvider;
    }

    /**
     * Get Provider List
     * @return list of providers
     */
    public List<InformationProvider<?>> getProviders()
    {
        return providerList;
    }

    /**
     * Get combined provider
     * @return combined provider
     */
    public LocationClient getCombinedProvider()
    {
        return combinedProvider;
    }

    /**
     * Get connectivity provider
     * @return connectivity provider
     */
    public LocationProviderGroup getConnectivityProvider()
    {
        return connectivityProvider;
    }


    /**
     * Get radio information provider
     * @return RadioInformationProvider
     */
    public RadioInformationProvider getRadioProvider()
    {
        return radioProvider;
    }

    /**
     * Get Sim information provider
     * @return SimInformationProvider
     */

    public SimInformationProvider getSimProvider()
    {
        return simProvider;
    }
}
