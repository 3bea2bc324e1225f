/*
 * Converts a battery level between the bat_level_end field of a BatteryEnd message and an
 * EQBatteryKpiPart. A null message decodes to an empty part, and a null part encodes to null.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.BatteryEnd;

/**
 * Class Adapter for battery end kpi part
 */
public class BatteryEndPojoAdapter implements KpiPartProtoAdapter<EQBatteryKpiPart, BatteryEnd> {

	@Override
	public EQBatteryKpiPart generateKpiFromProtocolBuffer(BatteryEnd pBatteryEnd) {
		EQBatteryKpiPart part = new EQBatteryKpiPart();
		if(pBatteryEnd != null) {
			// The end level goes into the same setBatteryLevel that BatteryBeginPojoAdapter uses.
			// Which message a part came from is known only by which adapter built it.
			part.setBatteryLevel(ProtocolBufferWrapper.getValue(pBatteryEnd.bat_level_end));
		}
		return part;
	}

	@Override
	public BatteryEnd generateProtocolBufferFromKpi(EQBatteryKpiPart pBatteryEndPart) {
		if(pBatteryEndPart != null) {
			BatteryEnd.Builder builder = new BatteryEnd.Builder();
			// Writes to bat_level_end, not bat_level, even though the part getter is the same one
			// the begin adapter reads.
			builder.bat_level_end(ProtocolBufferWrapper.getValue(pBatteryEndPart.getProtoBatteryLevel()));
			return builder.build();
		}
		return null;
	}
}
