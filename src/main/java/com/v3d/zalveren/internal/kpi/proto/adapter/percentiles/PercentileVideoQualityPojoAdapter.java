/*
 * Converts between the Wire VideoQuality message and VideoQualityPercentile, covering six indexed
 * values (video_quality_percentile_0 to _5) rather than sixteen. Decoding hands each present field
 * to addVideoQualityPercentile along with its index. Encoding reads getProtoPercentile(i) for 0 to
 * 5 through ProtocolBufferWrapper.getValue.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.percentiles;

import com.v3d.zalveren.internal.kpi.part.VideoQualityPercentile;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;

import fr.v3d.model.proto.Int32Value;
import fr.v3d.model.proto.VideoQuality;

public class PercentileVideoQualityPojoAdapter implements PercentileProtoAdapter<VideoQualityPercentile,VideoQuality> {

    /**
     * Builds a new VideoQualityPercentile. Indices whose field is unset are never passed to
     * addVideoQualityPercentile.
     */
    @Override
    public VideoQualityPercentile generatePercentileFromProtocolBuffer(VideoQuality videoQuality) {

        VideoQualityPercentile videoQualityPercentile = new VideoQualityPercentile();

        // Null input returns the empty object, so callers never get null back.
        if(videoQuality == null)
            return videoQualityPercentile;

        // For example, a message with fields 0 and 4 set makes exactly two calls:
        // addVideoQualityPercentile(0, ...) and addVideoQualityPercentile(4, ...).
        if(videoQuality.video_quality_percentile_0 != null)
            videoQualityPercentile.addVideoQualityPercentile(0, videoQuality.video_quality_percentile_0.value);

        if(videoQuality.video_quality_percentile_1 != null)
            videoQualityPercentile.addVideoQualityPercentile(1, videoQuality.video_quality_percentile_1.value);

        if(videoQuality.video_quality_percentile_2 != null)
            videoQualityPercentile.addVideoQualityPercentile(2, videoQuality.video_quality_percentile_2.value);

        if(videoQuality.video_quality_percentile_3 != null)
            videoQualityPercentile.addVideoQualityPercentile(3, videoQuality.video_quality_percentile_3.value);

        if(videoQuality.video_quality_percentile_4 != null)
            videoQualityPercentile.addVideoQualityPercentile(4, videoQuality.video_quality_percentile_4.value);

        if(videoQuality.video_quality_percentile_5 != null)
            videoQualityPercentile.addVideoQualityPercentile(5, videoQuality.video_quality_percentile_5.value);


        return videoQualityPercentile;
    }

    /**
     * The argument must be non-null. Only indices 0 to 5 are read, matching the six message
     * fields.
     */
    @Override
    public VideoQuality generateProtocolBufferFromPercentile(VideoQualityPercentile videoQuality) {

        //conv to protoBuffer
        return new VideoQuality.Builder()
                .video_quality_percentile_0(ProtocolBufferWrapper.getValue(videoQuality.getProtoPercentile(0)))
                .video_quality_percentile_1(ProtocolBufferWrapper.getValue(videoQuality.getProtoPercentile(1)))
                .video_quality_percentile_2(ProtocolBufferWrapper.getValue(videoQuality.getProtoPercentile(2)))
                .video_quality_percentile_3(ProtocolBufferWrapper.getValue(videoQuality.getProtoPercentile(3)))
                .video_quality_percentile_4(ProtocolBufferWrapper.getValue(videoQuality.getProtoPercentile(4)))
                .video_quality_percentile_5(ProtocolBufferWrapper.getValue(videoQuality.getProtoPercentile(5)))
                .build();
    }
}
