/*
 * Converts IP address KPI parts to and from the IpAddress protocol buffer message, handling a
 * private and a public address, each with its protocol code. The adapter is built with an Internet
 * service provider string. It writes that string into every message it produces but never fills it
 * from an incoming one. Protocol codes become EQIpProtocol values only when they fall below the
 * enum's size.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.enums.EQIpProtocol;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.IpAddress;

public class IpAddressPartPojoAdapter implements KpiPartProtoAdapter<EQIpAddressKpiPart, IpAddress> {

    /**
     * Fixed for the adapter's lifetime and written into every message it builds.
     */
    private final String mInternetServiceProvider;

    public IpAddressPartPojoAdapter(String mInternetServiceProvider) {
        this.mInternetServiceProvider = mInternetServiceProvider;
    }

    @Override
    public EQIpAddressKpiPart generateKpiFromProtocolBuffer(IpAddress protoIpAddressKpiPart) {

        // Created before the null check so a null message still yields an empty part.
        EQIpAddressKpiPart ipAddressKpiPart = new EQIpAddressKpiPart();

        if (protoIpAddressKpiPart != null) {

            ipAddressKpiPart.setPrivateIpAddress(
                    ProtocolBufferWrapper.getValue(protoIpAddressKpiPart.private_ip));

            Integer protocolPrivateIpAddress = ProtocolBufferWrapper.getValue(
                    protoIpAddressKpiPart.private_ip_protocol);

            // The code is only mapped while smaller than the number of EQIpProtocol constants.
            // With, say, 3 constants, codes 0 to 2 are looked up through valueForKey, while 3 or
            // above leaves the protocol unset.
            if (protocolPrivateIpAddress != null && EQIpProtocol.values().length > protocolPrivateIpAddress) {
                ipAddressKpiPart.setProtocolPrivateIpAddress(
                        EQIpProtocol.valueForKey(protocolPrivateIpAddress));
            }

            ipAddressKpiPart.setPublicIpAddress(
                    ProtocolBufferWrapper.getValue(protoIpAddressKpiPart.public_ip));
            Integer protocolPublicIpAddress = ProtocolBufferWrapper.getValue(
                    protoIpAddressKpiPart.public_ip_protocol);

            // Same bound as for the private address, applied independently, so one protocol can be
            // set while the other stays unset.
            if (protocolPublicIpAddress != null && EQIpProtocol.values().length > protocolPublicIpAddress) {
                ipAddressKpiPart.setProtocolPublicIpAddress(
                        EQIpProtocol.valueForKey(protocolPublicIpAddress));
            }

            // The Internet Service Provider value is not read back.
        }

        return ipAddressKpiPart;
    }

    @Override
    public IpAddress generateProtocolBufferFromKpi(EQIpAddressKpiPart pIpAddressKpiPart) {

        // A null part gives null, whereas a null message on the reading side gives an empty part.
        if (pIpAddressKpiPart != null) {

            IpAddress.Builder ipAdressBuilder = new IpAddress.Builder();

            // Fields are written only when at least one address is present. With neither, the
            // method still returns a built message, just with nothing set, rather than null.
            if (pIpAddressKpiPart.getPrivateIpAddress() != null
                    || pIpAddressKpiPart.getPublicIpAddress() != null) {

                ipAdressBuilder.private_ip(
                        ProtocolBufferWrapper.getValue(pIpAddressKpiPart.getProtoPrivateIpAddress()))
                        .private_ip_protocol(
                                ProtocolBufferWrapper.getValue(pIpAddressKpiPart.getProtoProtocolPrivateIpAddress()))
                        .public_ip(
                                ProtocolBufferWrapper.getValue(pIpAddressKpiPart.getProtoPublicIpAddress()))
                        .public_ip_protocol(
                                ProtocolBufferWrapper.getValue(pIpAddressKpiPart.getProtoProtocolPublicIpAddress()))
                        .internet_provider_service(
                                ProtocolBufferWrapper.getValue(mInternetServiceProvider))
                        .build();
            }

            return ipAdressBuilder.build();
        }

        return null;
    }
}
