/*
 * Converts between the activity part of a KPI and its protocol-buffer Activity message, in both
 * directions. Decoding turns the integer fields back into enum constants by their position and
 * parses the age string into a timestamp. Encoding writes all four fields only when the activity
 * type is known.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;
import com.v3d.zalveren.internal.kpi.part.EQActivityKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Activity;
import fr.v3d.model.proto.Int32Value;

import app.log.LogHelper;

public class ActivityPartPojoAdapter
		implements KpiPartProtoAdapter<EQActivityKpiPart, Activity> {

	@Override
	public EQActivityKpiPart generateKpiFromProtocolBuffer(Activity activity) {
		// A part is returned even for a null message, so callers get a part with its default
		// values rather than null.
		EQActivityKpiPart result = new EQActivityKpiPart();

		if (activity != null) {
			// gls_state
			Int32Value glsState = activity.gls_state;
			if (glsState != null) {
				int glsStateValue = glsState.value;
				// The raw integer is used as an index into the enum's constants. A value equal to
				// or above their count is skipped, and the status keeps its default.
				if (EQActivityConnectionStatus.values().length > glsStateValue) {
					result.setActivityConnectionStatus(EQActivityConnectionStatus.values()[glsStateValue]);
				}
			}

			// user_activity
			Integer userActivity = ProtocolBufferWrapper.getValue(activity.user_activity);

			if (userActivity != null) {
				// The same index rule as for the connection status applies here: a value outside
				// the constants' count leaves the type unset.
				if (EQActivityType.values().length > userActivity.intValue()) {
					result.setActivityType(EQActivityType.values()[userActivity.intValue()]);
				}
			}

			// activity_confidence
			Integer activityConfidence = ProtocolBufferWrapper.getValue(activity.activity_confidence);

			if (activityConfidence != null) {
				result.setConfidence(activityConfidence);
			}

			// activity_age
			try {
				String protoActivityAge = ProtocolBufferWrapper.getValue(activity.activity_age);

				if (protoActivityAge != null) {
					// The age arrives as a string. A string that is not a number is logged as a
					// warning, and the timestamp stays unset without failing the rest of the
					// conversion.
					result.setTimestamp(Long.parseLong(protoActivityAge));
				}
			} catch(NumberFormatException exception) {
				LogHelper.warn("ActivityPartPojoAdapter", exception.getMessage());
			}
		}

		return result;
	}

	@Override
	public Activity generateProtocolBufferFromKpi(EQActivityKpiPart activityKpi) {

		if (activityKpi == null)
			return null;

		Activity.Builder result = new Activity.Builder();
		EQActivityType activityType = activityKpi.getProtoActivityType();

		// With an UNKNOWN type no field is set, and an empty Activity is returned rather than
		// null.
		if (activityType != EQActivityType.UNKNOWN) {
			result
					.user_activity(ProtocolBufferWrapper.getValue(Integer.valueOf(activityType.ordinal())))
					.activity_confidence(ProtocolBufferWrapper.getValue(Integer.valueOf(activityKpi.getProtoConfidence())))
					.activity_age(ProtocolBufferWrapper.getValue(activityKpi.getProtoTimestampInSeconds()))
					.gls_state(ProtocolBufferWrapper.getValue(Integer.valueOf(activityKpi.getProtoActivityConnectionStatus().getCode())))
					.build();
		}

		return result.build();
	}

}
