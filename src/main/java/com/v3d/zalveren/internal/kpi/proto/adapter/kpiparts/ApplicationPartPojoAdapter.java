/*
 * Translates application usage measurements between the KPI part and the ApplicationUsage message.
 * These cover termination details, volumes, throughput bounds, battery, app identity, foreground
 * state, percentiles and timing. Scalar fields pass through ProtocolBufferWrapper one by one,
 * while the download and upload percentiles go to their own percentile adapters, created fresh on
 * each call. The message's bg_time pairs with the part's run time in both directions. Decoding
 * always returns a part, even from a null message, while encoding returns null for a null part.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQApplicationKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentileDownloadPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentileUploadPojoAdapter;

import fr.v3d.model.proto.ApplicationUsage;

public class ApplicationPartPojoAdapter
        implements KpiPartProtoAdapter<EQApplicationKpiPart, ApplicationUsage> {

    @Override
    public EQApplicationKpiPart generateKpiFromProtocolBuffer(ApplicationUsage protoApplicationKpiPart) {
        // Created before the null check, so a null message still yields an empty part with default
        // values.
        EQApplicationKpiPart applicationKpiPart = new EQApplicationKpiPart();

        if (protoApplicationKpiPart != null) {
            // Fields are copied without presence checks. Only foreground below is guarded.
            applicationKpiPart.setTerminaisonCode(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.terminaison_code));
            applicationKpiPart.setTerminaisonCodeMsg(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.terminaison_codemsg));
            applicationKpiPart.setTerminaisonId(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.terminaison_id));
            applicationKpiPart.setVolDo(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.vol_do));
            applicationKpiPart.setVolUp(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.vol_up));
            applicationKpiPart.setMinDoTh(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.min_do_th));
            applicationKpiPart.setMaxDoTh(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.max_do_th));
            applicationKpiPart.setMinUpTh(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.min_up_th));
            applicationKpiPart.setUpTh(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.up_th));
            applicationKpiPart.setMaxUpTh(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.max_up_th));
            applicationKpiPart.setBattery(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.battery));
            applicationKpiPart.setAppName(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.app_name));
            applicationKpiPart.setAppPackage(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.app_package));
            applicationKpiPart.setAppVersion(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.app_version));

            // Foreground travels as an integer. It is converted to Boolean and applied only when
            // present, so otherwise the part keeps its default foreground value.
            Boolean foreground = ProtocolBufferWrapper.getBooleanValueFromInteger(protoApplicationKpiPart.foreground);
            if ( foreground != null)
                applicationKpiPart.setForeground(foreground);

            // Percentile blocks are decoded by dedicated adapters, which receive the message
            // fields as they are.
            applicationKpiPart.setPercentileDl(new PercentileDownloadPojoAdapter().generatePercentileFromProtocolBuffer(protoApplicationKpiPart.percentiles_download));
            applicationKpiPart.setPercentileUl(new PercentileUploadPojoAdapter().generatePercentileFromProtocolBuffer(protoApplicationKpiPart.percentiles_upload));

            // Timing fields are int32 in the message and are widened to Long for the part.
            applicationKpiPart.setFgTime(ProtocolBufferWrapper.getLongValueFromInt32(protoApplicationKpiPart.fg_time));
            // bg_time from the message is stored as the part's run time. Encoding below reads it
            // back from the same getter.
            applicationKpiPart.setRunTime(ProtocolBufferWrapper.getLongValueFromInt32(protoApplicationKpiPart.bg_time));
            applicationKpiPart.setActivityTimeDo(ProtocolBufferWrapper.getLongValueFromInt32(protoApplicationKpiPart.activity_time_do));
            applicationKpiPart.setActivityTimeUp(ProtocolBufferWrapper.getLongValueFromInt32(protoApplicationKpiPart.activity_time_up));

            applicationKpiPart.setDoTh(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.do_th));
            applicationKpiPart.setUpTh(ProtocolBufferWrapper.getValue(protoApplicationKpiPart.up_th));

        }

        return applicationKpiPart;
    }

    @Override
    public ApplicationUsage generateProtocolBufferFromKpi(EQApplicationKpiPart applicationKpiPart) {
        // A null part gives a null message. Otherwise every scalar field is written without
        // checking for nulls.
        if (applicationKpiPart != null) {
            ApplicationUsage.Builder builder = new ApplicationUsage.Builder();
            // The builder chain writes fields in a different order from decoding. Each call names
            // a different field, so the order does not change the resulting message.
            builder
                    .terminaison_id(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoTerminaisonId()))
                    .terminaison_code(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoTerminaisonCode()))
                    .terminaison_codemsg(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoTerminaisonCodeMsg()))
                    .vol_do(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoVolDo()))
                    .vol_up(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoVolUp()))
                    .min_do_th(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoMinDoTh()))
                    .do_th(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoDoTh()))
                    .max_do_th(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoMaxDoTh()))
                    .min_up_th(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoMinUpTh()))
                    .up_th(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoUpTh()))
                    .max_up_th(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoMaxUpTh()))
                    .battery(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoBattery()))
                    .app_name(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoAppName()))
                    .app_package(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoAppPackage()))
                    .app_version(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoAppVersion()))
                    .foreground(ProtocolBufferWrapper.getValue(applicationKpiPart.isProtoForeground()));

            // Percentiles are encoded only when the part has them, and otherwise the message field
            // stays unset.
            if (applicationKpiPart.getProtoPercentileDl() != null)
                builder.percentiles_download(new PercentileDownloadPojoAdapter().generateProtocolBufferFromPercentile(applicationKpiPart.getProtoPercentileDl()));

            if (applicationKpiPart.getProtoPercentileUl() != null)
                builder.percentiles_upload(new PercentileUploadPojoAdapter().generateProtocolBufferFromPercentile(applicationKpiPart.getProtoPercentileUl()));

            // Timing fields are set after the percentiles, and run time fills bg_time, mirroring
            // the decoding side.
            builder
                    .fg_time(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoFgTime()))
                    .bg_time(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoRunTime()))
                    .activity_time_do(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoActivityTimeDo()))
                    .activity_time_up(ProtocolBufferWrapper.getValue(applicationKpiPart.getProtoActivityTimeUp()))
                    .build();

            // The message is built from everything accumulated on the builder, including the
            // percentile fields that were set only when present.
            return builder.build();
        } else
            return null;
    }
}
