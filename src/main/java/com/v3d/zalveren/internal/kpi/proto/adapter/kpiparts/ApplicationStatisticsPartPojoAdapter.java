/*
 * Converts between the ApplicationStatistics protocol buffer message and an
 * EQApplicationStatisticsKpiPart, in both directions. Decoding reads each scalar message field
 * through ProtocolBufferWrapper and passes it to the matching setter on the part. It also packs
 * the numbered percentile fields into fixed-size int arrays: ten for download throughput, ten for
 * upload throughput and six for usage duration. Encoding reads the part's getProto getters,
 * including per-index percentile getters, and sets every message field on a builder. The class
 * holds no state, so one instance can serve both directions. A null input gives an empty part when
 * decoding but null when encoding.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQApplicationStatisticsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.ApplicationStatistics;

/**
 * Adapter converting ApplicationStatistics proto in POJO {@link EQApplicationStatisticsKpiPart}
 */
public class ApplicationStatisticsPartPojoAdapter implements KpiPartProtoAdapter<EQApplicationStatisticsKpiPart, ApplicationStatistics> {
	
	
	/**
	 * Builds a part from a message. Each scalar field is copied one-for-one, and each family of
	 * numbered percentile fields is gathered into one array, so the part sees percentiles as
	 * indexed lists rather than separate fields.
	 */
	@Override
	public EQApplicationStatisticsKpiPart generateKpiFromProtocolBuffer(ApplicationStatistics pApplicationStatistics) {
		// The part is created before the null check, so this method never returns null. For a null
		// message every setter is skipped and the caller gets a part with only its default values.
		EQApplicationStatisticsKpiPart part = new EQApplicationStatisticsKpiPart();
		if(pApplicationStatistics != null) {
			part.setApplicationName(ProtocolBufferWrapper.getValue(pApplicationStatistics.app_name));
			part.setPackageName(ProtocolBufferWrapper.getValue(pApplicationStatistics.app_package));
			part.setApplicationVersion(ProtocolBufferWrapper.getValue(pApplicationStatistics.app_version));
			// measure_time, and total_use_duration below, go through getLongValueFromInt32 instead
			// of getValue. If either field's message type or setter type changes, this pairing
			// must change with it.
			part.setDuration(ProtocolBufferWrapper.getLongValueFromInt32(pApplicationStatistics.measure_time));
			part.setDownloadVolume(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_do));
			part.setUploadVolume(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_up));
			part.setFreeFieldInfo(ProtocolBufferWrapper.getValue(pApplicationStatistics.kpi_info));
			part.setTotalVolume(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_total));
			part.setVolumeUploadForeground(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_up_fg));
			part.setVolumeUploadBackground(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_up_bg));
			part.setVolumeDownloadBackground(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_do_bg));
			part.setVolumeDownloadForeground(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_do_fg));
			part.setTotalUseDuration(ProtocolBufferWrapper.getLongValueFromInt32(pApplicationStatistics.total_use_duration));
			part.setLaunches(ProtocolBufferWrapper.getValue(pApplicationStatistics.launches));

			// Java zero-fills a new int array, so a percentile whose wrapper is absent from the
			// message stays 0 and cannot be told apart from a reported 0. For example, if only
			// th_do_percentile_0 = 5 and th_do_percentile_9 = 80 are present, the array becomes
			// {5,0,0,0,0,0,0,0,0,80}. Slot i always holds th_do_percentile_i, and encoding reads
			// it back with getProtoThroughputPercentilesDownloadAtIndex(i), so the index mapping
			// must stay the same on both sides.
			int[] lTPD = new int[10];
			if(pApplicationStatistics.th_do_percentile_0 != null) 	lTPD[0] = pApplicationStatistics.th_do_percentile_0.value;
			if(pApplicationStatistics.th_do_percentile_1 != null) 	lTPD[1] = pApplicationStatistics.th_do_percentile_1.value;
			if(pApplicationStatistics.th_do_percentile_2 != null) 	lTPD[2] = pApplicationStatistics.th_do_percentile_2.value;
			if(pApplicationStatistics.th_do_percentile_3 != null) 	lTPD[3] = pApplicationStatistics.th_do_percentile_3.value;
			if(pApplicationStatistics.th_do_percentile_4 != null) 	lTPD[4] = pApplicationStatistics.th_do_percentile_4.value;
			if(pApplicationStatistics.th_do_percentile_5 != null) 	lTPD[5] = pApplicationStatistics.th_do_percentile_5.value;							
			if(pApplicationStatistics.th_do_percentile_6 != null) 	lTPD[6] = pApplicationStatistics.th_do_percentile_6.value;
			if(pApplicationStatistics.th_do_percentile_7 != null) 	lTPD[7] = pApplicationStatistics.th_do_percentile_7.value;
			if(pApplicationStatistics.th_do_percentile_8 != null) 	lTPD[8] = pApplicationStatistics.th_do_percentile_8.value;
			if(pApplicationStatistics.th_do_percentile_9 != null) 	lTPD[9] = pApplicationStatistics.th_do_percentile_9.value;	
			// The array is handed over only after all ten slots are filled, so the part never sees
			// a partly built array from this method.
			part.setThroughputPercentilesDownload(lTPD);

			// Same scheme as the download array: ten zero-filled slots, and slot i comes from
			// th_up_percentile_i only when that wrapper is present. Encoding reads it back with
			// getProtoThroughputPercentilesUploadAtIndex(i).
			int[] lTPU = new int[10];
			if(pApplicationStatistics.th_up_percentile_0 != null) 	lTPU[0] = pApplicationStatistics.th_up_percentile_0.value;
			if(pApplicationStatistics.th_up_percentile_1 != null) 	lTPU[1] = pApplicationStatistics.th_up_percentile_1.value;
			if(pApplicationStatistics.th_up_percentile_2 != null) 	lTPU[2] = pApplicationStatistics.th_up_percentile_2.value;
			if(pApplicationStatistics.th_up_percentile_3 != null) 	lTPU[3] = pApplicationStatistics.th_up_percentile_3.value;
			if(pApplicationStatistics.th_up_percentile_4 != null) 	lTPU[4] = pApplicationStatistics.th_up_percentile_4.value;
			if(pApplicationStatistics.th_up_percentile_5 != null) 	lTPU[5] = pApplicationStatistics.th_up_percentile_5.value;
			if(pApplicationStatistics.th_up_percentile_6 != null) 	lTPU[6] = pApplicationStatistics.th_up_percentile_6.value;
			if(pApplicationStatistics.th_up_percentile_7 != null) 	lTPU[7] = pApplicationStatistics.th_up_percentile_7.value;
			if(pApplicationStatistics.th_up_percentile_8 != null) 	lTPU[8] = pApplicationStatistics.th_up_percentile_8.value;	
			if(pApplicationStatistics.th_up_percentile_9 != null) 	lTPU[9] = pApplicationStatistics.th_up_percentile_9.value;
			part.setThroughputPercentilesUpload(lTPU);
			// These screen-on volumes and the average, maximum and activity-time values are plain
			// scalar copies, like the fields above the percentile blocks.
			part.setVolumeDownloadScreenOn(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_do_screen_on));
			part.setVolumeUploadScreenOn(ProtocolBufferWrapper.getValue(pApplicationStatistics.volume_up_screen_on));
			part.setAverageThroughputDownload(ProtocolBufferWrapper.getValue(pApplicationStatistics.th_do_avg));
			part.setAverageThroughputUpload(ProtocolBufferWrapper.getValue(pApplicationStatistics.th_up_avg));
			part.setMaximumThroughputDownload(ProtocolBufferWrapper.getValue(pApplicationStatistics.th_do_max));
			part.setMaximumThroughputUpload(ProtocolBufferWrapper.getValue(pApplicationStatistics.th_up_max));
			part.setActivityTimeDownload(ProtocolBufferWrapper.getValue(pApplicationStatistics.activity_time_do));
			part.setActivityTimeUpload(ProtocolBufferWrapper.getValue(pApplicationStatistics.activity_time_up));

			// Usage percentiles have six slots, 0 to 5, not ten. Encoding asks for indices 0 to 5
			// only, so growing this array also needs new builder calls there.
			int[] lUTP = new int[6];
			if(pApplicationStatistics.use_duration_percentile_0 != null) 	lUTP[0] = pApplicationStatistics.use_duration_percentile_0.value;
			if(pApplicationStatistics.use_duration_percentile_1 != null) 	lUTP[1] = pApplicationStatistics.use_duration_percentile_1.value;
			if(pApplicationStatistics.use_duration_percentile_2 != null) 	lUTP[2] = pApplicationStatistics.use_duration_percentile_2.value;
			if(pApplicationStatistics.use_duration_percentile_3 != null) 	lUTP[3] = pApplicationStatistics.use_duration_percentile_3.value;
			if(pApplicationStatistics.use_duration_percentile_4 != null) 	lUTP[4] = pApplicationStatistics.use_duration_percentile_4.value;
			if(pApplicationStatistics.use_duration_percentile_5 != null) 	lUTP[5] = pApplicationStatistics.use_duration_percentile_5.value;	
			// A missing use_duration_percentile_i leaves slot i at 0, just as in the throughput
			// arrays.
			part.setUsagePercentiles(lUTP);

		}
		// The same part is returned whether it was filled or left empty because the message was
		// null.
		return part;
	}


	/**
	 * Builds a message from a part by chaining one builder setter per message field. Percentile
	 * arrays are turned back into numbered fields through the part's per-index getters.
	 */
	@Override
	public ApplicationStatistics generateProtocolBufferFromKpi(EQApplicationStatisticsKpiPart pApplicationStatisticsPart) {
		// Unlike decoding, a null part gives null (see the final return) rather than an empty
		// message. Callers must handle both results.
		if(pApplicationStatisticsPart != null) {
			ApplicationStatistics.Builder builder = new ApplicationStatistics.Builder();
			// Each value comes from a getProto getter and passes through
			// ProtocolBufferWrapper.getValue before reaching the builder. The order of the chained
			// calls has no effect, because each setter names its own field. The fixed indices used
			// here are 0–5 for usage and 0–9 for each throughput list, which matches the array
			// sizes used in decoding.
			builder.app_name(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoApplicationName()))
			.app_package(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoPackageName()))
			.app_version(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoApplicationVersion()))
			.measure_time(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoDuration()))
			.volume_do(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoDownloadVolume()))
			.volume_up(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoUploadVolume()))
			.kpi_info(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoFreeFieldInfo()))
			.volume_total(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoTotalVolume()))
			.volume_up_fg(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoVolumeUploadForeground()))
			.volume_up_bg(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoVolumeUploadBackground()))
			.volume_do_fg(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoVolumeDownloadForeground()))
			.volume_do_bg(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoVolumeDownloadBackground()))
			.total_use_duration(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoTotalUseDuration()))
			.launches(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoLaunches()))

			.use_duration_percentile_0(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoUsagePercentileAtIndex(0)))
			.use_duration_percentile_1(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoUsagePercentileAtIndex(1)))
			.use_duration_percentile_2(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoUsagePercentileAtIndex(2)))
			.use_duration_percentile_3(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoUsagePercentileAtIndex(3)))
			.use_duration_percentile_4(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoUsagePercentileAtIndex(4)))
			.use_duration_percentile_5(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoUsagePercentileAtIndex(5)))

			.volume_do_screen_on(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoVolumeDownloadScreenOn()))
			.volume_up_screen_on(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoVolumeUploadScreenOn()))

			.th_do_avg(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoAverageThroughputDownload()))
			.th_do_max(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoMaximumThroughputDownload()))
			.th_up_avg(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoAverageThroughputUpload()))
			.th_up_max(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoMaximumThroughputUpload()))
			.activity_time_do(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoActivityTimeDownload()))
			.activity_time_up(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoActivityTimeUpload()))

			.th_do_percentile_0(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(0)))
			.th_do_percentile_1(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(1)))
			.th_do_percentile_2(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(2)))
			.th_do_percentile_3(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(3)))
			.th_do_percentile_4(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(4)))
			.th_do_percentile_5(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(5)))
			.th_do_percentile_6(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(6)))
			.th_do_percentile_7(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(7)))
			.th_do_percentile_8(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(8)))
			.th_do_percentile_9(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesDownloadAtIndex(9)))

			.th_up_percentile_0(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(0)))
			.th_up_percentile_1(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(1)))
			.th_up_percentile_2(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(2)))
			.th_up_percentile_3(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(3)))
			.th_up_percentile_4(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(4)))
			.th_up_percentile_5(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(5)))
			.th_up_percentile_6(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(6)))
			.th_up_percentile_7(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(7)))
			.th_up_percentile_8(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(8)))
			.th_up_percentile_9(ProtocolBufferWrapper.getValue(pApplicationStatisticsPart.getProtoThroughputPercentilesUploadAtIndex(9)));
			// The message is built only after every field has been set on the builder.
			return builder.build();
		}
		return null;
	}

}
