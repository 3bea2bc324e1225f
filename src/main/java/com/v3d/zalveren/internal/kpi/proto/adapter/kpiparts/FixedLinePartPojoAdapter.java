/*
 * Builds a FixedLine protocol buffer from a gateway kpi part, while the opposite direction returns
 * null. Line type becomes a code through EnumMappers, line speeds are divided by 1000 for the kbps
 * fields, throughputs are copied as they are, and load percentages are rounded to PRECISION
 * decimals.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.GatewayKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.FixedLine;

import app.net2.EnumMappers;

public class FixedLinePartPojoAdapter implements KpiPartProtoAdapter<GatewayKpiPart, FixedLine> {
    /**
     * Number of decimals kept for load percentages by round.
     */
    private static final int PRECISION = 1;

    /**
     * Rounds half up at the given number of decimals, e.g. 12.345 with precision 1 gives
     * Math.round(123.45) = 123, then 123 / 10 = 12.3; null passes through as null.
     */
    private Double round(Double value, int precision) {
        if (value != null) {
            double scale = Math.pow(10, precision);
            return Math.round(value * scale) / scale;
        }
        return null;
    }

    @Override
    public GatewayKpiPart generateKpiFromProtocolBuffer(FixedLine input) {
        // Only the kpi to protocol buffer direction is supported
        return null;
    }

    @Override
    public FixedLine generateProtocolBufferFromKpi(GatewayKpiPart input) {
        // A part without a CPE model produces no message at all.
        if (input == null || input.getCPEModel() == null) {
            return null;
        }

        FixedLine.Builder builder = new FixedLine.Builder();

        final Long rxBw = input.getRxLineSpeed();
        final Long txBw = input.getTxLineSpeed();

        // Integer division truncates, so 2,345,678 gives 2345 and anything under 1000 gives 0; a
        // null speed stays null.
        final Long rxBw2 = (rxBw != null) ? Long.valueOf(rxBw / 1000) : rxBw;
        final Long txBw2 = (txBw != null) ? Long.valueOf(txBw / 1000) : txBw;

        return builder.fl_fixed_line_techno(ProtocolBufferWrapper.getValue(EnumMappers.toLineTypeCode(input.getLineType())))
                .fl_rx_line_speed_kbps(ProtocolBufferWrapper.getValue(rxBw2))
                .fl_tx_line_speed_kbps(ProtocolBufferWrapper.getValue(txBw2))
                .fl_rx_throughput(ProtocolBufferWrapper.getValue(input.getRxBandwidth()))
                .fl_tx_throughput(ProtocolBufferWrapper.getValue(input.getTxBandwidth()))
                .fl_rx_load_percent(ProtocolBufferWrapper.getValue(round(input.getRxLoadInPercent(), PRECISION)))
                .fl_tx_load_percent(ProtocolBufferWrapper.getValue(round(input.getTxLoadInPercent(), PRECISION)))
                .build();
    }
}
