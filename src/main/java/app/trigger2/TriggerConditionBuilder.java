/*
 * Turns TriggerData into an ordered list of NetworkResultFilter objects, each applicable to an
 * ApplicationVolumeBucket list, adding one filter for each condition that holds. The list order
 * follows the checks below and is empty when none match.
 */
package app.trigger2;

import com.v3d.zalveren.internal.provider.impl.applications.trigger.TriggerData;

import java.util.ArrayList;

import netfilter.GenerationOverrideFilter;
import netfilter.ModeExclusionFilter;
import netfilter.SimCountFilter;
import netfilter.TetheringAdjustFilter;
import netfilter.UserActivityWifiFilter;

public class TriggerConditionBuilder {

    public ArrayList<NetworkResultFilter> buildConditions(
            final TriggerData triggerData,
            final TriggerData defaultTriggerData,
            final boolean isWifi,
            final int networkChanged,
            final boolean filterGeneration) {

        ArrayList<NetworkResultFilter> filterList = new ArrayList<>();

        // An empty isDefaultDataSim value counts as false, so the mode-exclusion filter is added
        // unless the trigger is known to be on the default data SIM.
        if (!(boolean) triggerData.isDefaultDataSim().orElse(false)){
            filterList.add(new ModeExclusionFilter(networkChanged));
        }

        // The tethering filter needs tethering state 1 and a networkChanged value other than 3;
        // both conditions must hold.
        if(triggerData.getTetheringState() == 1){
            if(networkChanged != 3){
                filterList.add(new TetheringAdjustFilter());
            }
        }

        if(triggerData.getGeneration() != null){
            if(filterGeneration) {
                filterList.add(new GenerationOverrideFilter(triggerData.getGeneration()));
            } // else leave generation unchanged
        }

        // A coverage of -1 or below adds no filter; e.g. coverage 2 builds SimCountFilter(true),
        // while coverage 0 or 1 builds SimCountFilter(false).
        if (triggerData.getRoamingCoverage() > -1) {
            filterList.add(new SimCountFilter(triggerData.getRoamingCoverage() == 2));
        }

        // Data activity on either the trigger or the default trigger data is enough to add the
        // filter.
        if( triggerData.isDataActivity() || defaultTriggerData.isDataActivity() ) {
            filterList.add(new UserActivityWifiFilter(true,isWifi));
        }

        return filterList;
    }
}
