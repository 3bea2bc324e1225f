/*
 * Converts radio fields (network and data state, cell identifiers, signal levels, LTE and NR
 * values) between the RadioEnd protobuf message and an EQLorviNexPart, in both directions. Reading
 * copies each wrapped proto field through ProtocolBufferWrapper.getValue. It turns integer codes
 * into enum constants by position only when the code is below the enum's size, and gathers a
 * second group of cell fields into an EQLorviNexPartExtended attached to the part. Writing fills a
 * RadioEnd.Builder from the part's proto getters, with EnumMappers turning the network and data
 * states into codes. The adapter keeps no fields, so the two methods share no state and can be
 * called in any order.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPartExtended;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.provider.impl.radio.monitoring.v2.RawRadio;

import fr.v3d.model.proto.RadioEnd;

import app.net2.EnumMappers;

/**
 * Radio end KpiPart to proto adapter
 */
public class RadioEndPojoAdapter implements KpiPartProtoAdapter<EQLorviNexPart, RadioEnd>{

	@Override
	public EQLorviNexPart generateKpiFromProtocolBuffer(RadioEnd protoBuffer) {

		EQLorviNexPart kpiPart = new EQLorviNexPart();
		// A null message yields an empty, non-null part, while the opposite method returns null
		// for a null part, so callers of this direction never need a null check.
		if (protoBuffer == null) {
			return kpiPart;
		}
		
		//Set NetState
		Integer netState = ProtocolBufferWrapper.getValue(protoBuffer.rad_net_state_end);
		// The stored code is an index into EQNetworkStatus.values(): code 2 becomes the third
		// constant. A code equal to or above the number of constants leaves the state unset
		// instead of throwing on the array access.
		if (netState != null && EQNetworkStatus.values().length > netState) {
			kpiPart.setNetState(EQNetworkStatus.values()[netState]);
		}
		
		//Set DataState
		Integer csDataState = ProtocolBufferWrapper.getValue(protoBuffer.rad_data_state_end);
		// Same index lookup as the network state, against EQDataStatus; the data state stays unset
		// when the code is at or above its size.
		if (csDataState != null && EQDataStatus.values().length > csDataState) {
			kpiPart.setDataState(EQDataStatus.values()[csDataState]);
		}
		
		//Set LAC
		kpiPart.setLac(ProtocolBufferWrapper.getValue(protoBuffer.rad_lac_end));
		
		//Set CID
		kpiPart.setCid(ProtocolBufferWrapper.getValue(protoBuffer.rad_ci_end_backward_compatibility));
		
		//Set MCC
		kpiPart.setMcc(ProtocolBufferWrapper.getValue(protoBuffer.rad_mcc_end));
		
		//Set MNC
		kpiPart.setMnc(ProtocolBufferWrapper.getValue(protoBuffer.rad_mnc_end));
		
		//Set Technology
		Integer technology = ProtocolBufferWrapper.getValue(protoBuffer.rad_bearer_end);
		// The bearer code is read as a position in EQNetworkType, so reordering or inserting
		// constants in that enum changes what every stored code means.
		if (technology != null && EQNetworkType.values().length > technology) {
			kpiPart.setTechnology(EQNetworkType.values()[technology]);
		}
		
		//Set RSSI /!\ This is rssi_dbm in reality
		kpiPart.setRssiDbm(ProtocolBufferWrapper.getValue(protoBuffer.rad_rssi_end));

		//Set Band
		kpiPart.setBand(ProtocolBufferWrapper.getValue(protoBuffer.rad_band_end));

		//Set Source
		Integer source = ProtocolBufferWrapper.getValue(protoBuffer.api_end);
		// api_end is a position in RawRadio.Source; as with the other enums, a code at or above
		// its size leaves the source unset.
		if (source != null && RawRadio.Source.values().length > source) {
			kpiPart.setSource(RawRadio.Source.values()[source]);
		}
		
		//Set LTE BandWidth
		kpiPart.setLteBandWidth(ProtocolBufferWrapper.getValue(protoBuffer.lte_bandwidth_end));
		
		//Set Earfcn
		kpiPart.setEarfcn(ProtocolBufferWrapper.getValue(protoBuffer.earfcn_end));
		
		//NR
		kpiPart.setNrState(ProtocolBufferWrapper.getValue(protoBuffer.nr_status_end));
		// The NR values go straight into the part with no range or enum check, unlike the state
		// fields above.
		kpiPart.setNrSsRsrp(ProtocolBufferWrapper.getValue(protoBuffer.nr_ss_rsrp_end));
		kpiPart.setNrSsRsrq(ProtocolBufferWrapper.getValue(protoBuffer.nr_ss_rsrq_end));
		kpiPart.setNrSsSinr(ProtocolBufferWrapper.getValue(protoBuffer.nr_ss_sinr_end));
		kpiPart.setNrCi(ProtocolBufferWrapper.getValue(protoBuffer.nr_ci_end));
		kpiPart.setNrTac(ProtocolBufferWrapper.getValue(protoBuffer.nr_tac_end));
		kpiPart.setNrCsiRsrp(ProtocolBufferWrapper.getValue(protoBuffer.nr_csi_rsrp_end));
		kpiPart.setNrCsiRsrq(ProtocolBufferWrapper.getValue(protoBuffer.nr_csi_rsrq_end));
		kpiPart.setNrCsiSinr(ProtocolBufferWrapper.getValue(protoBuffer.nr_csi_sinr_end));
		kpiPart.setNrPci(ProtocolBufferWrapper.getValue(protoBuffer.nr_pci_end));
		kpiPart.setNrArfcn(ProtocolBufferWrapper.getValue(protoBuffer.nr_arfcn_end));
		
		//Set Extended Radio KpiPart
		EQLorviNexPartExtended lorviNexPartExtended = new EQLorviNexPartExtended();
		// The extended part is created and attached on every non-null message, even when none of
		// these proto fields carry a value.
		lorviNexPartExtended.setPci(ProtocolBufferWrapper.getValue(protoBuffer.pci_end));
		lorviNexPartExtended.setApn(ProtocolBufferWrapper.getValue(protoBuffer.apn_end));
		lorviNexPartExtended.setCI(ProtocolBufferWrapper.getValue(protoBuffer.lte_ci_end));
		lorviNexPartExtended.setCqi(ProtocolBufferWrapper.getValue(protoBuffer.cqi_end));
		lorviNexPartExtended.setEnodeB(ProtocolBufferWrapper.getValue(protoBuffer.enb_end));
		lorviNexPartExtended.setRnc(ProtocolBufferWrapper.getValue(protoBuffer.rnc_end));
		lorviNexPartExtended.setPsc(ProtocolBufferWrapper.getValue(protoBuffer.psc_end));
		lorviNexPartExtended.setServedQuality(ProtocolBufferWrapper.getValue(protoBuffer.signal_quality_end));
		lorviNexPartExtended.setServedSignal(ProtocolBufferWrapper.getValue(protoBuffer.served_signal_end));
		lorviNexPartExtended.setSnr(ProtocolBufferWrapper.getValue(protoBuffer.snr_end));

		//Set Extended Part
		kpiPart.setLorviNexPartExtended(lorviNexPartExtended);
		
		return kpiPart;
	}

	@Override
	public RadioEnd generateProtocolBufferFromKpi(EQLorviNexPart kpiPart) {
		// A null part gives no message at all, unlike the reverse direction, which returns an
		// empty part.
		if (kpiPart == null) {
			return null;
		}
		RadioEnd.Builder builder = new RadioEnd.Builder();
		// timing_advance_end and distance_from_cell_end are written here but never read by
		// generateKpiFromProtocolBuffer, so they do not come back on a round trip.
		builder
				.rad_net_state_end(ProtocolBufferWrapper.getValue(EnumMappers.toNetworkStatusCode(kpiPart.getProtoNetState())))
				.rad_data_state_end(ProtocolBufferWrapper.getValue(EnumMappers.toDataStatusCode(kpiPart.getProtoDataState())))
				.rad_mcc_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoMcc()))
				.rad_mnc_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoMnc()))
				.rad_ci_end_backward_compatibility(ProtocolBufferWrapper.getValue(kpiPart.getProtoCid()))
				.rad_lac_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLac()))
				.rad_bearer_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoTechnologyKey()))
				.rad_rssi_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoRssiDbm()))
				.rad_band_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoBand()))
				.timing_advance_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoTimingAdvance()))
				.earfcn_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoEarfcn()))
				.distance_from_cell_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoDistanceFromCell()))
		;

		//Set Source
		if (kpiPart.getProtoSource() != null && RawRadio.Source.values().length > kpiPart.getProtoSource()) {
			// values()[i].ordinal() equals i, so a source in range is written as the same number
			// it holds; a code at or above the size of RawRadio.Source leaves api_end unset.
			builder.api_end(ProtocolBufferWrapper.getValue(Integer.valueOf(RawRadio.Source.values()[kpiPart.getProtoSource()].ordinal())));
		}
		// Each line dereferences getProtoLorviNexPartExtended(), so the part must supply a
		// non-null extended part here. rad_ci_end receives the same CID widened to long as
		// rad_ci_end_backward_compatibility above, but reading takes the CID only from the
		// backward-compatibility field.
		builder
				.lte_bandwidth_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLteBandWidth()))
				.psc_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getPsc()))
				.rnc_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getRnc()))
				.served_signal_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getServedSignal()))
				.signal_quality_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getServedQuality()))
				.apn_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getApn()))
				.cqi_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getCqi()))
				.snr_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getSnr()))
				.pci_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getPci()))
				.enb_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getEnodeB()))
				.lte_ci_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoLorviNexPartExtended().getCI()))
				.rad_ci_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoCid() != null ? (long) kpiPart.getProtoCid() : null))
		;
		// The SS signal values come from the getProto* getters, while the other NR values use the
		// plain getters, matching the setters used when reading.
		builder
				.nr_ci_end(ProtocolBufferWrapper.getValue(kpiPart.getNrCi()))
				.nr_tac_end(ProtocolBufferWrapper.getValue(kpiPart.getNrTac()))
				.nr_status_end(ProtocolBufferWrapper.getValue(kpiPart.getNrState()))
				.nr_ss_rsrp_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoNrSsRsrp()))
				.nr_ss_rsrq_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoNrSsRsrq()))
				.nr_ss_sinr_end(ProtocolBufferWrapper.getValue(kpiPart.getProtoNrSsSinr()))
				.nr_csi_rsrp_end(ProtocolBufferWrapper.getValue(kpiPart.getNrCsiRsrp()))
				.nr_csi_rsrq_end(ProtocolBufferWrapper.getValue(kpiPart.getNrCsiRsrq()))
				.nr_csi_sinr_end(ProtocolBufferWrapper.getValue(kpiPart.getNrCsiSinr()))
				.nr_pci_end(ProtocolBufferWrapper.getValue(kpiPart.getNrPci()))
				.nr_arfcn_end(ProtocolBufferWrapper.getValue(kpiPart.getNrArfcn()))
		;

		return builder.build();
	}
}
