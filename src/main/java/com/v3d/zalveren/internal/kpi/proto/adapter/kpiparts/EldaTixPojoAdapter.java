/*
 * Converts the EldaTix kpi part to and from a TimeBasedQuestionnaire protocol buffer, where the
 * only field exchanged is the end id, stored in the message as terminaison_id.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EldaTixKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.TimeBasedQuestionnaire;

public class EldaTixPojoAdapter implements KpiPartProtoAdapter<EldaTixKpiPart, TimeBasedQuestionnaire> {

    @Override
    public EldaTixKpiPart generateKpiFromProtocolBuffer(TimeBasedQuestionnaire input) {
        // Always returns a new part, left without an end id when the message is null.
        EldaTixKpiPart timeBasedQuestionnaireKpiPart = new EldaTixKpiPart();
        if (input != null) {
            timeBasedQuestionnaireKpiPart.setEndId(ProtocolBufferWrapper.getValue(input.terminaison_id));
        }
        return timeBasedQuestionnaireKpiPart;
    }

    @Override
    public TimeBasedQuestionnaire generateProtocolBufferFromKpi(EldaTixKpiPart input) {
        if (input == null) {
            return null;
        }
        TimeBasedQuestionnaire.Builder builder = new TimeBasedQuestionnaire.Builder();
        // Writing reads getProtoEndId rather than a plain getter, the same getProto pairing the
        // Ftp adapter uses for its fields.
        builder.terminaison_id(ProtocolBufferWrapper.getValue(input.getProtoEndId()));
        return builder.build();
    }
}
