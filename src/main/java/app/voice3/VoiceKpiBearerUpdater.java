/*
 * Overwrites the start and end technology bearers of a voice KPI with network types derived from
 * the KPI's own start and end radio info. An end is left as is when its event was VoWiFi.
 */
package app.voice3;

import com.v3d.zalveren.internal.kpi.base.EQVoiceKpi;
import com.v3d.zalveren.internal.provider.impl.voice.voiceoverdata.VoiceOverDataType;

import java.util.ArrayList;

import app.net2.EnumMappers;
import voice.call.VoiceCallEvent;

public class VoiceKpiBearerUpdater {
    public EQVoiceKpi fixTechnologyBearers(EQVoiceKpi kpi, ArrayList<VoiceCallEvent> events) {
        // A call with fewer than two events leaves the KPI untouched. The KPI is changed in place
        // and the same object is returned.
        if (!events.isEmpty() && events.size() > 1) {
            VoiceCallEvent firstEvent = events.get(0);
            VoiceCallEvent lastEvent = events.get(events.size() - 1);

            if (!firstEvent.getVoiceOverDataType().equals(VoiceOverDataType.VOWIFI)) {
                kpi.getTechnologyStart().setTechnologyBearer(EnumMappers.NetworkGenerationMapper.toNetworkTypeOf(kpi.getRadioInfoStart().getNetworkTechnology()));
            }
            if (!lastEvent.getVoiceOverDataType().equals(VoiceOverDataType.VOWIFI)) {
                kpi.getTechnologyEnd().setTechnologyBearer(EnumMappers.NetworkGenerationMapper.toNetworkTypeOf(kpi.getRadioInfoEnd().getNetworkTechnology()));
            }
        }
        return kpi;
    }
}
