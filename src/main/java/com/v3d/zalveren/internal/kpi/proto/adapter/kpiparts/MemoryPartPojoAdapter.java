/*
 * Converts device storage figures between EQMemoryKpiPart and the Memory protocol buffer message.
 * Six long counters move in both directions: used and total for internal memory, SD card memory
 * and RAM. Reading copies only the counters the message actually contains, and writing copies all
 * six accessor values into a builder. Neither method keeps state on the adapter.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQMemoryKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Memory;

public class MemoryPartPojoAdapter implements KpiPartProtoAdapter<EQMemoryKpiPart, Memory> {

    @Override
    public EQMemoryKpiPart generateKpiFromProtocolBuffer(Memory pObject) {
        // A null message returns this part with none of its counters set.
        EQMemoryKpiPart memory = new EQMemoryKpiPart();
        if (pObject != null) {

            // Each counter is set only when its value is non-null, so a field missing from the
            // message leaves the part's own value for that counter in place instead of passing
            // null to the setter; the same guard repeats for all six fields.
            Long protMemoryUsed = ProtocolBufferWrapper.getValue(pObject.mem_used);
            if(protMemoryUsed != null){
                memory.setMemoryUsed(protMemoryUsed);
            }

            Long protMemoryTotal = ProtocolBufferWrapper.getValue(pObject.mem_total);
            if(protMemoryTotal != null){
                memory.setMemoryTotal(protMemoryTotal);
            }

            Long protSdMemoryUsed = ProtocolBufferWrapper.getValue(pObject.sd_mem_used);
            if(protSdMemoryUsed != null){
                memory.setSdMemoryUsed(protSdMemoryUsed);
            }

            Long protSdMemoryTotal = ProtocolBufferWrapper.getValue(pObject.sd_mem_total);
            if(protSdMemoryTotal != null){
                memory.setSdMemoryTotal(protSdMemoryTotal);
            }

            Long protRamUsed = ProtocolBufferWrapper.getValue(pObject.ram_used);
            if(protRamUsed != null){
                memory.setRamUsed(protRamUsed);
            }

            Long protRamTotal = ProtocolBufferWrapper.getValue(pObject.ram_total);
            if(protRamTotal != null){
                memory.setRamTotal(protRamTotal);
            }
        }
        return memory;
    }

    @Override
    public Memory generateProtocolBufferFromKpi(EQMemoryKpiPart pMemory) {
        // A null part yields null rather than an empty message.
        if (pMemory != null) {
            Memory.Builder builder = new Memory.Builder();
            // No null guard is applied on this side; every getProto* value goes through getValue
            // and straight into the builder.
            builder.mem_used(ProtocolBufferWrapper.getValue(pMemory.getProtoMemoryUsed()))
                    .mem_total(ProtocolBufferWrapper.getValue(pMemory.getProtoMemoryTotal()))
                    .sd_mem_used(ProtocolBufferWrapper.getValue(pMemory.getProtoSdMemoryUsed()))
                    .sd_mem_total(ProtocolBufferWrapper.getValue(pMemory.getProtoSdMemoryTotal()))
                    .ram_used(ProtocolBufferWrapper.getValue(pMemory.getProtoRamUsed()))
                    .ram_total(ProtocolBufferWrapper.getValue(pMemory.getProtoRamTotal()));

            return builder.build();
        }

        return null;
    }
}
