/*
 * Converts SIM details (IMSI, MCC, MNC, MSISDN, operator label, status, slot number and user data,
 * voice and message preferences) between the Sim protobuf message and an EQSimKpiPart. Each field
 * is copied one-to-one through ProtocolBufferWrapper.getValue. The SIM status is the only coded
 * field: reading applies it by ordinal after a range check, and writing produces it through
 * EnumMappers.toSimStatusCode.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Sim;

import app.net2.EnumMappers;

/**
 * SIM KpiPart to proto adapter
 */
public class SimPojoAdapter implements KpiPartProtoAdapter<EQSimKpiPart, Sim>{

	@Override
	public EQSimKpiPart generateKpiFromProtocolBuffer(Sim protoBuffer) {

		EQSimKpiPart simKpiPart = new EQSimKpiPart();
		// A null message still yields a new, empty part rather than null.
		if (protoBuffer == null) {
			return simKpiPart;
		}

		//Set IMSI
		simKpiPart.setImsi(ProtocolBufferWrapper.getValue(protoBuffer.sim_imsi));

		//Set Mcc
		simKpiPart.setMcc(ProtocolBufferWrapper.getValue(protoBuffer.sim_mcc));

		//Set Mnc
		simKpiPart.setMnc(ProtocolBufferWrapper.getValue(protoBuffer.sim_mnc));

		//Set Msisdn
		simKpiPart.setMsisdn(ProtocolBufferWrapper.getValue(protoBuffer.sim_msisdn));

		//Set Operator Label
		simKpiPart.setOperatorLabel(ProtocolBufferWrapper.getValue(protoBuffer.sim_operator));

		//Set SIM Status (or state)
		Integer sim_state = ProtocolBufferWrapper.getValue(protoBuffer.sim_state);
		// The status code is only handed to setSimStatusFromOrdinal when it is below
		// EQSimStatus.values().length. A larger code leaves the status as a freshly created
		// EQSimKpiPart has it, instead of failing inside the ordinal lookup.
		if(sim_state != null && EQSimStatus.values().length > sim_state) {
			simKpiPart.setSimStatusFromOrdinal(sim_state);
		}

		//Set slot number
		simKpiPart.setSlotNumber(ProtocolBufferWrapper.getValue(protoBuffer.sim_slot));

		//Set user data preference
		simKpiPart.setUserPreferenceData(ProtocolBufferWrapper.getValue(protoBuffer.sim_user_pref_data));

		//Set voice preference
		simKpiPart.setUserPreferenceVoice(ProtocolBufferWrapper.getValue(protoBuffer.sim_user_pref_voice));

		//Set message preference
		simKpiPart.setUserPreferenceMessage(ProtocolBufferWrapper.getValue(protoBuffer.sim_user_pref_message));

		return simKpiPart;
	}

	@Override
	public Sim generateProtocolBufferFromKpi(EQSimKpiPart kpiPart) {
		// Null in gives null out in this direction, unlike the reverse method.
		if (kpiPart == null) {
			return null;
		}
		Sim.Builder builder = new Sim.Builder();
		// The status goes through EnumMappers rather than being written as a raw ordinal. The slot
		// comes from getSlotNumber, while every other field uses a getProto* getter.
		builder
				.sim_imsi(ProtocolBufferWrapper.getValue(kpiPart.getProtoImsi()))
				.sim_mcc(ProtocolBufferWrapper.getValue(kpiPart.getProtoMcc()))
				.sim_mnc(ProtocolBufferWrapper.getValue(kpiPart.getProtoMnc()))
				.sim_msisdn(ProtocolBufferWrapper.getValue(kpiPart.getProtoMsisdn()))
				.sim_operator(ProtocolBufferWrapper.getValue(kpiPart.getProtoOperatorLabel()))
				.sim_state(ProtocolBufferWrapper.getValue(EnumMappers.toSimStatusCode(kpiPart.getProtoStatus())))
				.sim_slot(ProtocolBufferWrapper.getValue(kpiPart.getSlotNumber()))
				.sim_user_pref_data(ProtocolBufferWrapper.getValue(kpiPart.getProtoUserPreferenceData()))
				.sim_user_pref_voice(ProtocolBufferWrapper.getValue(kpiPart.getProtoUserPreferenceVoice()))
				.sim_user_pref_message(ProtocolBufferWrapper.getValue(kpiPart.getProtoUserPreferenceMessage()))
		;
		return builder.build();
	}
}
