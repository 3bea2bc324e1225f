/*
 * Converts location data between the EQGpsKpiPart and the Gps protocol buffer. Decoding copies
 * every field and maps the numeric gps_state to a location status through EnumMappers, leaving the
 * status unset when the state is missing. Encoding writes fields only for a part whose status is
 * set and not UNKNOWN; any other non-null part still yields a Gps message, built with no fields
 * set.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.external.manager.result.enums.EQLocationStatus;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Gps;

import app.net2.EnumMappers;

public class GpsPojoAdapter implements KpiPartProtoAdapter<EQGpsKpiPart, Gps> {
    @Override
    public EQGpsKpiPart generateKpiFromProtocolBuffer(Gps input) {
        // A null message gives back an empty part rather than null.
        EQGpsKpiPart gpsKpiPart = new EQGpsKpiPart();
        if(input != null) {
            Integer gpsState = ProtocolBufferWrapper.getValue(input.gps_state);
            // Only a present state is mapped, so an absent gps_state leaves the part's status as
            // it was after construction.
            if(gpsState != null) {
                gpsKpiPart.setStatus(EnumMappers.toLocationStatus(gpsState));
            }
            // Provider, coordinates, accuracy, speed and time go across unchanged; gps_radius
            // holds the part's accuracy.
            gpsKpiPart.setProvider(ProtocolBufferWrapper.getValue(input.gps_provider));
            gpsKpiPart.setLatitude(ProtocolBufferWrapper.getValue(input.gps_lat));
            gpsKpiPart.setLongitude(ProtocolBufferWrapper.getValue(input.gps_lon));
            gpsKpiPart.setAltitude(ProtocolBufferWrapper.getValue(input.gps_alt));
            gpsKpiPart.setAccuracy(ProtocolBufferWrapper.getValue(input.gps_radius));
            gpsKpiPart.setAltitudeAccuracy(ProtocolBufferWrapper.getValue(input.gps_alt_accuracy));
            gpsKpiPart.setSpeed(ProtocolBufferWrapper.getValue(input.gps_speed));
            gpsKpiPart.setTime(ProtocolBufferWrapper.getValue(input.gps_tm));

            gpsKpiPart.setDetailedLocation(ProtocolBufferWrapper.getValue(input.detailed_location));
            gpsKpiPart.setLocationConfidence(ProtocolBufferWrapper.getValue(input.location_confidence));
            gpsKpiPart.setAddress(ProtocolBufferWrapper.getValue(input.address));
            gpsKpiPart.setZipCode(ProtocolBufferWrapper.getValue(input.zip_code));
            gpsKpiPart.setCity(ProtocolBufferWrapper.getValue(input.city));
            gpsKpiPart.setCountryCode(ProtocolBufferWrapper.getValue(input.country_code));
        }
        return gpsKpiPart;
    }

    @Override
    public Gps generateProtocolBufferFromKpi(EQGpsKpiPart input) {
        // Null input is the only case that returns null; every other part produces a message.
        if (input == null) {
            return null;
        }
        Gps.Builder builder = new Gps.Builder();

        // Just send coordinates with a valid status
        if (input.getStatus() != null && !input.getStatus().equals(EQLocationStatus.UNKNOWN)) {
            builder.gps_provider(ProtocolBufferWrapper.getValue(input.getProtoProvider()));
            if (input.getProtoStatus() != null) {
                // Here the state is first set from the enum ordinal; the gps_state call further
                // down the chain sets it again from EnumMappers.toLocationStatusCode, and that
                // later value is the one built.
                builder.gps_state(ProtocolBufferWrapper.getValue(input.getProtoStatus().ordinal()));
            }
            builder.gps_lat(ProtocolBufferWrapper.getValue(input.getProtoLatitude()))
                    .gps_lon(ProtocolBufferWrapper.getValue(input.getProtoLongitude()))
                    .gps_alt(ProtocolBufferWrapper.getValue(input.getProtoAltitude()))
                    .gps_radius(ProtocolBufferWrapper.getValue(input.getProtoAccuracy()))
                    .gps_alt_accuracy(ProtocolBufferWrapper.getValue(input.getProtoAltitudeAccuracy()))
                    .gps_speed(ProtocolBufferWrapper.getValue(input.getProtoSpeed()))
                    .gps_tm(ProtocolBufferWrapper.getValue(input.getProtoTime()))
                    .gps_state(ProtocolBufferWrapper.getValue(EnumMappers.toLocationStatusCode(input.getProtoStatus())))
                    .detailed_location(ProtocolBufferWrapper.getValue(input.getProtoDetailedLocation()))
                    .location_confidence(ProtocolBufferWrapper.getValue(input.getProtoLocationConfidence()))
                    .address(ProtocolBufferWrapper.getValue(input.getProtoAddress()))
                    .zip_code(ProtocolBufferWrapper.getValue(input.getProtoZipCode()))
                    .city(ProtocolBufferWrapper.getValue(input.getProtoCity()))
                    .country_code(ProtocolBufferWrapper.getValue(input.getProtoCountryCode()));

        }
        return builder.build();
    }
}
