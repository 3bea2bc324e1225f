package kpi.provider;

import com.v3d.zalveren.internal.kpi.part.EQRadioEventKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;

import app.lorvinex.LorviNexMapper;
import radio.RadioInformation;
import sim.SimInformationExtended;
import radio.information.RadioInformationListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Register "Radio event" to build the event aggregation in EQ-KPI.
 */
public class RadioEventAggregator implements RadioInformationListener
{
    /** Information provider list **/
    public final InformationProviderSet providers;

    /** Mapper of LorviNex object to EQRadioEventKpiPart **/
    public final LorviNexMapper converter;

    /** Set of registered radio event parts **/
    public Set<EQRadioEventKpiPart> radioEventParts = new HashSet<>();

    /** Contructor
     *
     * @param providers
     * @param converter
     */
    public RadioEventAggregator(InformationProviderSet providers, LorviNexMapper converter)
    {
        this.providers = providers;
        this.converter = converter;
    }

    /**
     * Register a new RadioEvent that contain same Radio info (can have different timecontrol for example)
     * @param subscriptionId
     * @param part
     */
    public synchronized void registerEvent(int subscriptionId, EQRadioEventKpiPart part)
    {
        // Listens to the radio only on the transition from empty to one part; later parts reuse
        // that callback even if they pass a different subscriptionId.
        if(radioEventParts.add(part) && radioEventParts.size() == 1)
        {
            // If 1st parts, register callback to new radio
            List<SimInformationExtended> simInformationList = providers.getSimProvider().getCurrentSimInformations();
            for(SimInformationExtended simInfo : simInformationList)
            {
                Integer slotIndex = simInfo.getSlotIndex();
                // Matches the subscription id against the SIM slot index, and skips SIMs with no
                // slot index.
                if(slotIndex != null && slotIndex.intValue() == subscriptionId)
                {
                    providers.getRadioProvider().addCallback(this, simInfo);
                }
            }
        }
    }

    /**
     * Unregister a Radio event
     * @param part
     */
    public synchronized void unregisterEvent(EQRadioEventKpiPart part)
    {
        // Stops listening only when the last part is removed; removing a part that was never
        // registered changes nothing.
        if(radioEventParts.remove(part) && radioEventParts.size() == 0)
        {
            providers.getRadioProvider().removeListener(this);
        }
    }

    @Override
    public synchronized void onRadioInformationsChanged(List<RadioInformation> previousRadioList, List<RadioInformation> radioList)
    {
        for(EQRadioEventKpiPart part : radioEventParts)
        {
            // Each part gets its own new radio KPI part, built from the current radio list only;
            // the previous list is ignored.
            part.addRadioEvent(converter.mapLorviNex(new EQLorviNexPart(), radioList));
        }
    }
}
