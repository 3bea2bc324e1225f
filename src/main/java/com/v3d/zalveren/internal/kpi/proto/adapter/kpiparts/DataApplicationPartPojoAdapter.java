/*
 * Converts per-application data-usage measurements between EQDataAppKpiPart and the
 * DataApplication protocol buffer. Reading copies termination ids, volumes, minimum, average and
 * maximum throughputs, battery use, application identity, foreground state and timing fields.
 * Along the way it parses the terminaison_codemsg text into the integer extended code and hands
 * the percentile sub-messages to the download and upload percentile adapters. Writing reverses
 * each step: the extended code is turned back into text, and the percentiles go through the same
 * two adapters.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQDataAppKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentileDownloadPojoAdapter;
import com.v3d.zalveren.internal.kpi.proto.adapter.percentiles.PercentileUploadPojoAdapter;

import fr.v3d.model.proto.DataApplication;

import app.log.LogHelper;

/**
 * Adapter to generate {@link EQDataAppKpiPart} from {@link DataApplication} protocol buffer and vice-versa
 */
public class DataApplicationPartPojoAdapter implements KpiPartProtoAdapter<EQDataAppKpiPart, DataApplication> {

    @Override
    public EQDataAppKpiPart generateKpiFromProtocolBuffer(DataApplication pProtocolBuffer) {

        // The part is created before the null check, so a null message yields an empty part rather
        // than null.
        EQDataAppKpiPart dataApplicationKpiPart = new EQDataAppKpiPart();

        if(pProtocolBuffer != null) {

            // terminaison_id and terminaison_code are copied as they are, while the extended code
            // below needs parsing.
            dataApplicationKpiPart.setEndId(ProtocolBufferWrapper.getValue(pProtocolBuffer.terminaison_id));
            dataApplicationKpiPart.setTerminaisonCode(ProtocolBufferWrapper.getValue(pProtocolBuffer.terminaison_code));


            // The extended code travels as text: "42" gives 42. Text that is not an integer,
            // including text with spaces around it since it is not trimmed, is logged and leaves
            // the extended code unset without stopping the conversion.
            try {
                String pExtendedCode = ProtocolBufferWrapper.getValue(pProtocolBuffer.terminaison_codemsg);
                
                if(pExtendedCode != null)
                    dataApplicationKpiPart.setExtendedCode(Integer.valueOf(pExtendedCode));

            } catch(NumberFormatException e) {
                LogHelper.info("DataApplicationPartPojoAdapter", e.getMessage());
            }

            // Volumes, the throughput triplets, battery use and application identity map
            // one-to-one with no conversion.
            dataApplicationKpiPart.setDownloadedSize(ProtocolBufferWrapper.getValue(pProtocolBuffer.vol_do));
            dataApplicationKpiPart.setUploadSize(ProtocolBufferWrapper.getValue(pProtocolBuffer.vol_up));
            dataApplicationKpiPart.setMinDlThroughput(ProtocolBufferWrapper.getValue(pProtocolBuffer.min_do_th));
            dataApplicationKpiPart.setMinUlThroughput(ProtocolBufferWrapper.getValue(pProtocolBuffer.min_up_th));
            dataApplicationKpiPart.setDlThroughput(ProtocolBufferWrapper.getValue(pProtocolBuffer.do_th));
            dataApplicationKpiPart.setUlThroughput(ProtocolBufferWrapper.getValue(pProtocolBuffer.up_th));
            dataApplicationKpiPart.setMaxDlThroughput(ProtocolBufferWrapper.getValue(pProtocolBuffer.max_do_th));
            dataApplicationKpiPart.setMaxUlThroughput(ProtocolBufferWrapper.getValue(pProtocolBuffer.max_up_th));
            dataApplicationKpiPart.setBatteryUsed(ProtocolBufferWrapper.getValue(pProtocolBuffer.battery));
            dataApplicationKpiPart.setApplicationName(ProtocolBufferWrapper.getValue(pProtocolBuffer.app_name));
            dataApplicationKpiPart.setPackageName(ProtocolBufferWrapper.getValue(pProtocolBuffer.app_package));
            dataApplicationKpiPart.setApplicationVersion(ProtocolBufferWrapper.getValue(pProtocolBuffer.app_version));

            // foreground is stored as a number in the message and read back as a Boolean.
            Boolean isForeground = ProtocolBufferWrapper.getBooleanValueFromInteger(pProtocolBuffer.foreground);

            // A missing foreground value becomes false, so the part always holds a definite
            // foreground flag.
            dataApplicationKpiPart.setIsForeground(isForeground != null ? isForeground : false);
            // Foreground time and the three timing fields below are read with
            // getLongValueFromInt32.
            dataApplicationKpiPart.setForegroungTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.fg_time));

            // Percentiles fields
            if(pProtocolBuffer.percentiles_download != null) {
                dataApplicationKpiPart.setDlPercentile(new PercentileDownloadPojoAdapter().generatePercentileFromProtocolBuffer(pProtocolBuffer.percentiles_download));
            }
            if(pProtocolBuffer.percentiles_upload != null) {
                dataApplicationKpiPart.setUlPercentile(new PercentileUploadPojoAdapter().generatePercentileFromProtocolBuffer(pProtocolBuffer.percentiles_upload));
            }
            
            // bg_time feeds the running time, and the write side sends getProtoRunningTime back to
            // bg_time.
            dataApplicationKpiPart.setRunningTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.bg_time));
            dataApplicationKpiPart.setDlActivityTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.activity_time_do));
            dataApplicationKpiPart.setUlActivityTime(ProtocolBufferWrapper.getLongValueFromInt32(pProtocolBuffer.activity_time_up));
        }

        return dataApplicationKpiPart;
    }

    @Override
    public DataApplication generateProtocolBufferFromKpi(EQDataAppKpiPart pKpi) {

        // Returns null for a null part; otherwise one builder chain writes every field that the
        // read side fills.
        if(pKpi != null) {

            DataApplication.Builder dataApplicationProtocolBuffer = new DataApplication.Builder();

            // The extended code is turned into text with String.valueOf, so 42 is sent as "42",
            // which the read side parses back to 42.
            dataApplicationProtocolBuffer.terminaison_id(ProtocolBufferWrapper.getValue(pKpi.getProtoEndId()))
            .terminaison_code(ProtocolBufferWrapper.getValue(pKpi.getProtoTerminaisonCode()))
            .terminaison_codemsg(ProtocolBufferWrapper.getValue(String.valueOf(pKpi.getProtoExtendedCode())))
            .vol_do(ProtocolBufferWrapper.getValue(pKpi.getProtoDownloadedSize()))
            .vol_up(ProtocolBufferWrapper.getValue(pKpi.getProtoUploadSize()))
            .min_do_th(ProtocolBufferWrapper.getValue(pKpi.getProtoMinDlThroughput()))
            .do_th(ProtocolBufferWrapper.getValue(pKpi.getProtoDlThroughput()))
            .max_do_th(ProtocolBufferWrapper.getValue(pKpi.getProtoMaxDlThroughput()))
            .min_up_th(ProtocolBufferWrapper.getValue(pKpi.getProtoMinUlThroughput()))
            .up_th(ProtocolBufferWrapper.getValue(pKpi.getProtoUlThroughput()))
            .max_up_th(ProtocolBufferWrapper.getValue(pKpi.getProtoMaxUlThroughput()))
            .battery(ProtocolBufferWrapper.getValue(pKpi.getProtoBatteryUsed()))
            .app_name(ProtocolBufferWrapper.getValue(pKpi.getProtoApplicationName()))
            .app_package(ProtocolBufferWrapper.getValue(pKpi.getProtoPackageName()))
            .app_version(ProtocolBufferWrapper.getValue(pKpi.getProtoApplicationVersion()))
            .foreground(ProtocolBufferWrapper.getValue(pKpi.isProtoForeground()))
            .percentiles_download(new PercentileDownloadPojoAdapter().generateProtocolBufferFromPercentile(pKpi.getProtoDlPercentile()))
            .percentiles_upload(new PercentileUploadPojoAdapter().generateProtocolBufferFromPercentile(pKpi.getProtoUlPercentile()))
            .fg_time(ProtocolBufferWrapper.getValue(pKpi.getProtoForegroungTime()))
            .bg_time(ProtocolBufferWrapper.getValue(pKpi.getProtoRunningTime()))
            .activity_time_do(ProtocolBufferWrapper.getValue(pKpi.getProtoDlActivityTime()))
            .activity_time_up(ProtocolBufferWrapper.getValue(pKpi.getProtoUlActivityTime()));


            // The percentile sub-messages are produced by the same adapters used on read, through
            // their generateProtocolBufferFromPercentile methods.
            return dataApplicationProtocolBuffer.build();
        }
        
        return null;
    }

}
