/*
 * Converts ISHO KPI parts, a change type and a voice identifier, to and from the Isho protocol
 * buffer message. A null message gives an empty part and a null part gives a null message.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQIshoKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.Isho;

public class IshoPartPojoAdapter implements KpiPartProtoAdapter<EQIshoKpiPart, Isho> {

  @Override
  public EQIshoKpiPart generateKpiFromProtocolBuffer(Isho protoIshoKpiPart) {

    EQIshoKpiPart ishoKpiPart = new EQIshoKpiPart();

    if (protoIshoKpiPart != null) {

      Int32Value protoChangeType = protoIshoKpiPart.change_type;
      if (protoChangeType != null) {
        Integer changeType = ProtocolBufferWrapper.getValue(protoChangeType);
        // The change type is used as an index into EQIshoChangeType.values(), so 0 maps to the
        // first constant and 1 to the second. Values at or above the constant count leave it
        // unset, and reordering the enum changes the mapping.
        if (changeType != null && EQIshoKpiPart.EQIshoChangeType.values().length > changeType) {
          ishoKpiPart.setChangeType(EQIshoKpiPart.EQIshoChangeType.values()[changeType]);
        }
      }
      Long isho_voice_identifier =
          ProtocolBufferWrapper.getValue(protoIshoKpiPart.isho_voice_identifier);
      // Only set when present, so an absent identifier leaves the part's own default in place.
      if (isho_voice_identifier != null) ishoKpiPart.setVoiceIdentifier(isho_voice_identifier);
    }
    return ishoKpiPart;
  }

  @Override
  public Isho generateProtocolBufferFromKpi(EQIshoKpiPart kpiPart) {

    // Both fields are written through the part's getProto getters, wrapped by
    // ProtocolBufferWrapper.getValue.
    if (kpiPart != null) {
      Isho.Builder ishoBuilder = new Isho.Builder();
      ishoBuilder
          .change_type(ProtocolBufferWrapper.getValue(kpiPart.getProtoChangeType()))
          .isho_voice_identifier(ProtocolBufferWrapper.getValue(kpiPart.getProtoVoiceIdentifier()));
      return ishoBuilder.build();
    }

    return null;
  }
}
