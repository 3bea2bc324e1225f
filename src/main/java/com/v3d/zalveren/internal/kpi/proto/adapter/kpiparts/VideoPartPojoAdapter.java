/*
 * Converts a video-streaming KPI part between the VideoStreaming protocol buffer message and an
 * EQVideoKpiPart, in both directions. Reading copies the scalar fields one by one through
 * ProtocolBufferWrapper and passes the three percentile sub-messages (buffering throughput,
 * reproduction throughput and quality) to their own percentile adapters. Writing does the same in
 * reverse through a VideoStreaming.Builder. The two directions do not cover the same fields:
 * writing fills message fields that reading never consumes, such as downloaded_size and the
 * buffering and reproduction latency triples. The adapter keeps no state between calls, so one
 * instance can serve any number of conversions.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentileVideoBufferingPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentileVideoQualityPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentileVideoReproductionPojoAdapter;

import fr.v3d.model.proto.VideoStreaming;

/**
 * Bridge between {@link VideoStreaming} and {@link EQVideoKpiPart}
 */
public class VideoPartPojoAdapter implements KpiPartProtoAdapter<EQVideoKpiPart, VideoStreaming>{

    /**
     * Builds a part from a message and never returns null. Fields are copied in the order the
     * setters appear, and each value goes through ProtocolBufferWrapper.getValue before it reaches
     * the part.
     */
    @Override
    public EQVideoKpiPart generateKpiFromProtocolBuffer(VideoStreaming protoKpi) {

        EQVideoKpiPart kpi = new EQVideoKpiPart();

        // A null message yields a fresh part that holds only its constructor defaults, so callers
        // can use the result without checking it for null.
        if (null == protoKpi) {
            return kpi;
        }

        // The proto and part names do not line up one to one here: terminaison_code feeds the
        // extended code, and terminaison_codemsg feeds the termination code.
        kpi.setEndId(ProtocolBufferWrapper.<Integer>getValue(protoKpi.terminaison_id));
        kpi.setExtendedCode(ProtocolBufferWrapper.<Integer>getValue(protoKpi.terminaison_code));
        kpi.setTerminaisonCode(ProtocolBufferWrapper.<Integer>getValue(protoKpi.terminaison_codemsg));

        kpi.setBufferingCount(ProtocolBufferWrapper.<Integer>getValue(protoKpi.buffering_count));

        // Each throughput float is applied only when the wrapper returns a value. When the message
        // lacks that float, the setter is skipped and the part keeps whatever its constructor gave
        // it, instead of receiving null.
        Float bufferingThrMax = ProtocolBufferWrapper.getValue(protoKpi.buf_th_max);
        if (null != bufferingThrMax) {
            kpi.setThroughputMaxBuffering(bufferingThrMax);
        }

        Float bufferingThrMin = ProtocolBufferWrapper.getValue(protoKpi.buf_th_min);
        if (null != bufferingThrMin) {
            kpi.setThroughputMinBuffering(bufferingThrMin);
        }

        Float bufferingThr = ProtocolBufferWrapper.getValue(protoKpi.buf_th);
        if (null != bufferingThr) {
            kpi.setThroughputBuffering(bufferingThr);
        }

        // The setters, not the local variable names, decide where each value goes: rep_th_min sets
        // the minimum reproduction throughput and rep_th_max sets the maximum.
        Float reproThrMax = ProtocolBufferWrapper.getValue(protoKpi.rep_th_min);
        if (null != reproThrMax) {
            kpi.setThroughputMinReproduction(reproThrMax);
        }

        Float reproThrMin = ProtocolBufferWrapper.getValue(protoKpi.rep_th_max);
        if (null != reproThrMin) {
            kpi.setThroughputMaxReproduction(reproThrMin);
        }

        Float reproThr = ProtocolBufferWrapper.getValue(protoKpi.rep_th);
        if (null != reproThr) {
            kpi.setThroughputReproduction(reproThr);
        }

        // Each percentile block is converted by a new instance of its own adapter. What a missing
        // sub-message turns into is decided inside that adapter, not here.
        kpi.setPercentileBuffering(new PercentileVideoBufferingPojoAdapter().generatePercentileFromProtocolBuffer(protoKpi.buffering_throughput));

        kpi.setPercentileReproduction(new PercentileVideoReproductionPojoAdapter().generatePercentileFromProtocolBuffer(protoKpi.reproduction_throughput));

        // The message field provider is stored as the part's service, and video_protocol is stored
        // as its protocol. The timing fields that follow map to their setters by name.
        kpi.setService(ProtocolBufferWrapper.<Integer>getValue(protoKpi.provider));
        kpi.setProtocol(ProtocolBufferWrapper.<Integer>getValue(protoKpi.video_protocol));
        kpi.setVideoId(ProtocolBufferWrapper.<Integer>getValue(protoKpi.video_id));
        kpi.setDuration(ProtocolBufferWrapper.<Integer>getValue(protoKpi.duration_theorical));
        kpi.setPdpSetupTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.pdp_setup_time));
        kpi.setServiceAccessTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.service_access_time));
        kpi.setInitBufferingTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.init_buffering_time));
        kpi.setReproductionTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.reproduction_time));
        kpi.setTiredownTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.tiredown_time));
        kpi.setPdpReleaseTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.pdp_release_time));

        kpi.setRebufferingTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.rebuffering_time));
        kpi.setSessionTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.session_time));
        kpi.setActivityTime(ProtocolBufferWrapper.<Integer>getValue(protoKpi.activity_time));
        // Advertising travels as an integer in the message. The flag is set only when
        // getBooleanValueFromInteger yields a Boolean; otherwise the part keeps its default.
        Boolean advertisingFlag = ProtocolBufferWrapper.getBooleanValueFromInteger(protoKpi.advertising);
        if (null != advertisingFlag) {
            kpi.setAdvertisingPlayed(advertisingFlag);
        }

        kpi.setQualityStart(ProtocolBufferWrapper.<Integer>getValue(protoKpi.quality_start));
        kpi.setQualityEnd(ProtocolBufferWrapper.<Integer>getValue(protoKpi.quality_end));
        kpi.setQualityChangeNumber(ProtocolBufferWrapper.<Integer>getValue(protoKpi.quality_change_number));

        kpi.setVideoQualityPercentile(
                new PercentileVideoQualityPojoAdapter().generatePercentileFromProtocolBuffer(
                        protoKpi.quality_percentile));

        return kpi;
    }

    /**
     * Returns null for a null part and a newly built message otherwise. Unlike
     * generateKpiFromProtocolBuffer, it never produces an empty placeholder.
     */
    @Override
    public VideoStreaming generateProtocolBufferFromKpi(EQVideoKpiPart kpi) {
        VideoStreaming protoKpi;

        if (null != kpi) {
            VideoStreaming.Builder kpiBuilder = new VideoStreaming.Builder();

            // The setters are chained on one builder. Both setup_time and pdp_setup_time are
            // filled from getProtoPdpSetupTime. The buffering and reproduction percentiles and the
            // quality percentile are each encoded by a new instance of their adapter, mirroring
            // the read side.
            kpiBuilder.terminaison_id(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoEndId()))
                    .terminaison_code(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoExtendedCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoTerminaisonCode()))

                    .downloaded_size(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoVolume()))
                    .buffering_count(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoBufferingCount()))

                    .buf_th_min(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoThroughputMinBuffering()))
                    .buf_th(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoThroughputBuffering()))
                    .buf_th_max(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoThroughputMaxBuffering()))

                    .rep_th_min(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoThroughputMinReproduction()))
                    .rep_th(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoThroughputReproduction()))
                    .rep_th_max(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoThroughputMaxReproduction()))

                    .buf_latency_min(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoRttMinBuffering()))
                    .buf_latency(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoRttAverageBuffering()))
                    .buf_latency_max(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoRttMaxBuffering()))

                    .rep_latency_min(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoRttMinReproduction()))
                    .rep_latency(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoRttAverageReproduction()))
                    .rep_latency_max(ProtocolBufferWrapper.<Float>getValue(kpi.getProtoRttMaxReproduction()))

                    .buffering_throughput(new PercentileVideoBufferingPojoAdapter().generateProtocolBufferFromPercentile(kpi.getProtoPercentileBuffering()))

                    .reproduction_throughput(new PercentileVideoReproductionPojoAdapter().generateProtocolBufferFromPercentile(kpi.getProtoPercentileReproduction()))

                    .provider(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoService()))
                    .video_protocol(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoProtocol()))
                    .video_id(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoVideoId()))
                    .duration_theorical(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoDuration()))
                    .pdp_setup_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoPdpSetupTime()))
                    .service_access_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoServiceAccessTime()))
                    .init_buffering_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoInitBufferingTime()))
                    .reproduction_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoReproductionTime()))
                    .tiredown_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoTiredownTime()))
                    .pdp_release_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoPdpReleaseTime()))

                    .rebuffering_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoRebufferingTime()))
                    .setup_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoPdpSetupTime()))
                    .session_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoSessionTime()))
                    .activity_time(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoActivityTime()))
                    .advertising(ProtocolBufferWrapper.getValue(kpi.isProtoAdvertisingPlayed()))

                    .quality_start(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoQualityStart()))
                    .quality_end(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoQualityEnd()))
                    .quality_change_number(ProtocolBufferWrapper.<Integer>getValue(kpi.getProtoQualityChangeNumber()))

                    .quality_percentile(new PercentileVideoQualityPojoAdapter().generateProtocolBufferFromPercentile(kpi.getProtoVideoQualityPercentile()));

            // build() turns everything set on the builder above into the message that is returned.
            protoKpi = kpiBuilder.build();
        } else {
            protoKpi = null;
        }

        return protoKpi;
    }
}
