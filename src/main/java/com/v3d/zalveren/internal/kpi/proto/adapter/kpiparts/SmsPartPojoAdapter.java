/*
 * Converts SMS result fields between the Sms protobuf message and an EQSmsKpiPart, one field at a
 * time, with no enum or range handling. The e2e, device connection and network connection times
 * are read through getLongValueFromInt32 into the part's long values. When writing, they go back
 * through getValue from the part's proto getters. The proto names are paired with differently
 * named part fields, for example terminaison_code with the extended code, and the writer keeps the
 * same pairing.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQSmsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Sms;

/**
 * SMS KpiPart to proto adapter
 */
public class SmsPartPojoAdapter implements KpiPartProtoAdapter<EQSmsKpiPart, Sms>{

	@Override
	public EQSmsKpiPart generateKpiFromProtocolBuffer(Sms protoBuffer) {
		
		EQSmsKpiPart smsKpiPart = new EQSmsKpiPart();
		// A null message yields an empty part, so callers always get an object back.
		if (protoBuffer == null) {
			return smsKpiPart;
		}
		
		//Set terminaison id
		smsKpiPart.setEndId(ProtocolBufferWrapper.getValue(protoBuffer.terminaison_id));
		
		//Set extended code
		smsKpiPart.setExtendedCode(ProtocolBufferWrapper.getValue(protoBuffer.terminaison_code));
		
		//Set terminaison code
		smsKpiPart.setTerminaisonCode(ProtocolBufferWrapper.getValue(protoBuffer.terminaison_codemsg));
		
		//Set direction
		smsKpiPart.setDirection(ProtocolBufferWrapper.getValue(protoBuffer.flow_type_id));
		
		//Set Size
		smsKpiPart.setSize(ProtocolBufferWrapper.getValue(protoBuffer.size_character));
		
		//Set parts
		smsKpiPart.setParts(ProtocolBufferWrapper.getValue(protoBuffer.parts));
		
		//Set parts success
		smsKpiPart.setPartsSuccess(ProtocolBufferWrapper.getValue(protoBuffer.parts_success));

		//Set Network retries
		smsKpiPart.setNetworkRetries(ProtocolBufferWrapper.getValue(protoBuffer.retry_network));
		
		//Set retries
		smsKpiPart.setRetries(ProtocolBufferWrapper.getValue(protoBuffer.retry));
		
		//Set phone number
		smsKpiPart.setPhoneNumber(ProtocolBufferWrapper.getValue(protoBuffer.pnum));
		
		//Set short code
		smsKpiPart.setShortCode(ProtocolBufferWrapper.getValue(protoBuffer.shortcode));
		
		//Set transfer time
		smsKpiPart.setTransferTime(ProtocolBufferWrapper.getValue(protoBuffer.transfer_time));
		
		//Set e2e time
		smsKpiPart.setE2eTime(ProtocolBufferWrapper.getLongValueFromInt32(protoBuffer.e2e_time));
		
		//Set device connection time
		smsKpiPart.setDeviceConnectionTime(ProtocolBufferWrapper.getLongValueFromInt32(protoBuffer.device_co_time));
		
		//Set network connection time
		smsKpiPart.setNetworkConnectionTime(ProtocolBufferWrapper.getLongValueFromInt32(protoBuffer.network_co_time));
		
		//Set consumed time
		smsKpiPart.setConsumedTime(ProtocolBufferWrapper.getValue(protoBuffer.consumed_time));
		
		return smsKpiPart;
	}

	@Override
	public Sms generateProtocolBufferFromKpi(EQSmsKpiPart kpiPart) {		
		// Returning null here differs from the reading side, which never returns null.
		if (kpiPart == null) {
			return null;
		}
		Sms.Builder builder = new Sms.Builder();
		// terminaison_code is filled from getProtoExtendedCode and terminaison_codemsg from
		// getProtoTerminaisonCode, the same crossing the reader uses, so each value lands back in
		// the field it was read from.
		builder
			.terminaison_id(ProtocolBufferWrapper.getValue(kpiPart.getProtoEndId()))
			.terminaison_code(ProtocolBufferWrapper.getValue(kpiPart.getProtoExtendedCode()))
			.terminaison_codemsg(ProtocolBufferWrapper.getValue(kpiPart.getProtoTerminaisonCode()))
			.flow_type_id(ProtocolBufferWrapper.getValue(kpiPart.getProtoDirection()))
			.size_character(ProtocolBufferWrapper.getValue(kpiPart.getProtoSize()))
			.parts(ProtocolBufferWrapper.getValue(kpiPart.getProtoParts()))
			.parts_success(ProtocolBufferWrapper.getValue(kpiPart.getProtoPartsSuccess()))
			.retry_network(ProtocolBufferWrapper.getValue(kpiPart.getProtoNetworkRetries()))
			.retry(ProtocolBufferWrapper.getValue(kpiPart.getProtoRetries()))
			.pnum(ProtocolBufferWrapper.getValue(kpiPart.getProtoPhoneNumber()))
			.shortcode(ProtocolBufferWrapper.getValue(kpiPart.getProtoShortCode()))
			.transfer_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoTransferTime()))
			.e2e_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoE2eTime()))
			.device_co_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoDeviceConnectionTime()))
			.network_co_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoNetworkConnectionTime()))
			.consumed_time(ProtocolBufferWrapper.getValue(kpiPart.getProtoConsumedTime()))
		;
        return builder.build();
	}
}
