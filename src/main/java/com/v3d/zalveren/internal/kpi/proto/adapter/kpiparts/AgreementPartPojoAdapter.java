/*
 * Converts agreement consent data, a date and a version for privacy and another pair for terms,
 * between the KPI part and the Agreement protocol-buffer message. Dates travel as 32-bit integers:
 * they are widened to Long on decoding and narrowed with intValue on encoding.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.AgreementKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Agreement;
import fr.v3d.model.proto.Int32Value;

public class AgreementPartPojoAdapter implements KpiPartProtoAdapter<AgreementKpiPart, Agreement>{

	@Override
	public AgreementKpiPart generateKpiFromProtocolBuffer(Agreement protoValue) {
		// A null message yields a part whose four fields are all null, not a null part.
		AgreementKpiPart result = new AgreementKpiPart(null, null, null, null);

		if (protoValue != null) {
			Long privacyDate = ProtocolBufferWrapper.getLongValueFromInt32(protoValue.privacy_date);
			Integer privacyVersion = ProtocolBufferWrapper.getValue(protoValue.privacy_version);
			Long termsDate = ProtocolBufferWrapper.getLongValueFromInt32(protoValue.terms_date);
			Integer termsVersion = ProtocolBufferWrapper.getValue(protoValue.terms_version);
			
			result = new AgreementKpiPart(privacyDate, privacyVersion, termsDate, termsVersion);
		}

		return result;
	}

	@Override
	public Agreement generateProtocolBufferFromKpi(AgreementKpiPart objectPojo) {
		
		if(objectPojo != null){
			Agreement.Builder agreementBuilder = new Agreement.Builder();
			Int32Value protoPrivacyDate = null;
			Int32Value protoTermsDate = null;
			Long privacyDate = objectPojo.getPrivacyDate();
			Long termsDate = objectPojo.getTermsAndConditionsDate();
			if(privacyDate != null){
				// intValue keeps only the low 32 bits, so a date must fit in an int to come back
				// unchanged after decoding.
				protoPrivacyDate = ProtocolBufferWrapper.getValue(Integer.valueOf(privacyDate.intValue()));
			}
			Int32Value protoPrivacyVersion = ProtocolBufferWrapper.getValue(objectPojo.getPrivacyVersion());
			if(termsDate != null){
				protoTermsDate = ProtocolBufferWrapper.getValue(Integer.valueOf(termsDate.intValue()));
			}
			Int32Value protoTermsVersion = ProtocolBufferWrapper.getValue(objectPojo.getTermsAndConditionsVersion());
			
			// Fields are written only when at least one date-version pair is complete, and then
			// all four go in. Example: a privacy date and version with both terms fields null
			// gives a message carrying only the privacy fields. A privacy date with no version and
			// nothing else gives an empty message.
			if((protoPrivacyDate != null && protoPrivacyVersion != null) || (protoTermsDate != null && protoTermsVersion != null)){
				agreementBuilder.privacy_date(protoPrivacyDate).privacy_version(protoPrivacyVersion).terms_date(protoTermsDate).terms_version(protoTermsVersion).build();
			}
			
			return agreementBuilder.build();
		}
		// A null part maps to a null message, unlike decoding, which never returns null.
		return null;
	}

}
