/*
 * Converts the battery part of a time-based KPI to and from the Battery protocol buffer. Reading
 * it fills an EQTbmKpiPart with duration, termination message and battery events. Writing it takes
 * duration and message from the KPI's part, the level status from the end battery info and the
 * power mode from the start battery info.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.base.EQTbmKpi;
import com.v3d.zalveren.internal.kpi.part.EQTbmKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.TbmPartProtoAdapter;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import fr.v3d.model.proto.Battery;

public class TbmBatteryPojoAdapter implements TbmPartProtoAdapter<EQTbmKpi, EQTbmKpiPart, Battery> {
    /**
     * A null Battery still yields an empty part, never null.
     */
    @Override
    public EQTbmKpiPart generateKpiFromProtocolBuffer(Battery battery) {
        EQTbmKpiPart tbmKpi = new EQTbmKpiPart();
        if (battery != null) {
            // The protobuf duration is an int32 and is widened to the part's long duration.
            tbmKpi.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(battery.duration_time_ms));
            tbmKpi.setTerminaisonCodeMsg(ProtocolBufferWrapper.getValue(battery.code_msg));

            // Each event is added only when its field is present, with the integer stored as text:
            // a battery_status_id of 3 adds BATTERY_LEVEL_CHANGED with the value "3".
            Integer batteryLevel = ProtocolBufferWrapper.getValue(battery.battery_status_id);
            if (batteryLevel != null) {
                tbmKpi.addValue(EQKpiEvents.BATTERY_LEVEL_CHANGED, String.valueOf(batteryLevel));
            }
            Integer batteryPowerMode = ProtocolBufferWrapper.getValue(battery.battery_power_mode_id);
            if (batteryPowerMode != null) {
                tbmKpi.addValue(EQKpiEvents.BATTERY_POWER_MODE_CHANGE, String.valueOf(batteryPowerMode));
            }
        }
        return tbmKpi;
    }

    /**
     * Returns null for a null KPI. Status and power mode come from different snapshots: end info
     * for the level, start info for the power mode.
     */
    @Override
    public Battery generateProtocolBufferFromKpi(EQTbmKpi eqKpi) {
        Battery tbmBattery = null;
        if (eqKpi != null) {
            Battery.Builder builder = new Battery.Builder();
            builder.code_msg(ProtocolBufferWrapper.getValue(eqKpi.getTbmKpiPart().getProtoTerminaisonCodeMsg()))
                    .duration_time_ms(ProtocolBufferWrapper.getValue(eqKpi.getTbmKpiPart().getProtoDuration()))
                    .battery_status_id(ProtocolBufferWrapper.getValue(eqKpi.getBatteryInfoEnd().getProtoBatteryLevelStatus()))
                    .battery_power_mode_id(ProtocolBufferWrapper.getValue(eqKpi.getBatteryInfoStart().getProtoBatteryPowerMode()));
            tbmBattery = builder.build();
        }
        return tbmBattery;
    }
}
