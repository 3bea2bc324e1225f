/*
 * Converts hands-free usage data between the EQHandsFreeKpiPart and the HandsFree protocol buffer.
 * Decoding turns the three numeric enum fields into constants by their position in values(), while
 * encoding turns the part's enums into codes through EnumMappers, so positions and codes must
 * agree for values to survive a round trip. Count is copied directly; duration is read with
 * getLongValueFromInt32 and written from getDurationInSeconds.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.manager.result.enums.HandsFreeType;
import com.v3d.zalveren.external.manager.result.enums.HandsFreeVoiceStatus;
import com.v3d.zalveren.external.manager.result.enums.ProximityType;
import com.v3d.zalveren.internal.kpi.part.EQHandsFreeKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.HandsFree;

import app.net2.EnumMappers;

public class HandsFreePartPojoAdapter implements KpiPartProtoAdapter<EQHandsFreeKpiPart, HandsFree> {
    @Override
    public EQHandsFreeKpiPart generateKpiFromProtocolBuffer(HandsFree input) {
        // A null message returns a new part untouched by any setter.
        EQHandsFreeKpiPart handsFreeKpiPart = new EQHandsFreeKpiPart();
        if (input != null) {
            HandsFreeVoiceStatus handsFreeVoiceStatus = null;
            if(input.voice_call_type_detected != null) {
                Integer index = ProtocolBufferWrapper.getValue(input.voice_call_type_detected);
                // An index at or beyond the enum's size leaves the status null instead of
                // throwing; with three constants, index 3 yields null and index 2 the last
                // constant.
                if (index != null && HandsFreeVoiceStatus.values().length > index) {
                    handsFreeVoiceStatus = HandsFreeVoiceStatus.values()[index];
                }
            }

            HandsFreeType handsFreeType = null;
            if (input.hands_free_type != null) {
                Integer index = ProtocolBufferWrapper.getValue(input.hands_free_type);
                if (index != null && HandsFreeType.values().length > index) {
                    handsFreeType = HandsFreeType.values()[index];
                }
            }

            ProximityType proximityType = null;
            if (input.proximity_type != null) {
                Integer index = ProtocolBufferWrapper.getValue(input.proximity_type);
                if (index != null && ProximityType.values().length > index) {
                    proximityType = ProximityType.values()[index];
                }
            }
            // The resolved enums are set even when null, so an unknown or absent code is stored as
            // null.
            handsFreeKpiPart.setCallStatus(handsFreeVoiceStatus);
            handsFreeKpiPart.setProximityType(proximityType);
            handsFreeKpiPart.setCount(ProtocolBufferWrapper.getValue(input.hands_free_count));
            handsFreeKpiPart.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(input.hands_free_duration));
            handsFreeKpiPart.setHandsFreeType(handsFreeType);
        }
        return handsFreeKpiPart;
    }

    @Override
    public HandsFree generateProtocolBufferFromKpi(EQHandsFreeKpiPart input) {
        if (input == null) {
            return null;
        }
        HandsFree.Builder builder = new HandsFree.Builder();
        // Encoding uses EnumMappers codes rather than ordinals, the opposite of the positional
        // lookup used when decoding.
        builder.hands_free_type(ProtocolBufferWrapper.getValue(EnumMappers.toHandsFreeTypeCode(input.getProtocolHandsFreeType())))
                .voice_call_type_detected(ProtocolBufferWrapper.getValue(EnumMappers.toHandsFreeVoiceStatusCode(input.getProtocolCallStatus())))
                .proximity_type(ProtocolBufferWrapper.getValue(EnumMappers.toProximityCode(input.getProtocolProximityType())))
                .hands_free_duration(ProtocolBufferWrapper.getValue(input.getDurationInSeconds()))
                .hands_free_count(ProtocolBufferWrapper.getValue(input.getCount()));
        return builder.build();
    }
}
