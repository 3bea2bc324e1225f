/*
 * Converts a battery level between the bat_level field of a BatteryBegin message and an
 * EQBatteryKpiPart. Decoding always returns a part, which stays empty when the message is null.
 * Encoding returns null for a null part.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.BatteryBegin;

/**
 * Class Adapter for battery begin kpi part
 */
public class BatteryBeginPojoAdapter implements KpiPartProtoAdapter<EQBatteryKpiPart, BatteryBegin> {

	@Override
	public EQBatteryKpiPart generateKpiFromProtocolBuffer(BatteryBegin pBatteryBegin) {
		EQBatteryKpiPart part = new EQBatteryKpiPart();
		if(pBatteryBegin != null) {
			// Only bat_level is copied, so the part carries nothing else from the message.
			part.setBatteryLevel(ProtocolBufferWrapper.getValue(pBatteryBegin.bat_level));
		}
		return part;
	}

	@Override
	public BatteryBegin generateProtocolBufferFromKpi(EQBatteryKpiPart pBatteryBeginPart) {
		if(pBatteryBeginPart != null) {
			BatteryBegin.Builder builder = new BatteryBegin.Builder();
			// Reads getProtoBatteryLevel, the same getter BatteryEndPojoAdapter uses, so one part
			// type serves both the begin and end messages.
			builder.bat_level(ProtocolBufferWrapper.getValue(pBatteryBeginPart.getProtoBatteryLevel()));
			return builder.build();
		}
		return null;
	}
}
