/*
 * Converts device boot information between the EQDeviceKpiPart object and the Boot protocol buffer
 * message, in both directions. Reading fills a fresh part field by field and reshapes a few values
 * on the way: the SDK version and application provider are parsed from text, cluster_id_error
 * becomes an enum picked by ordinal, dqa_name is split into a version name and a type, and disk
 * sizes are widened to Double. Writing does the reverse through one Boot.Builder chain: it joins
 * the dqa name back together and truncates disk sizes to whole numbers. The nested agreement
 * sub-message goes through AgreementPartPojoAdapter in both directions.
 */
package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts;

import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;
import com.v3d.zalveren.internal.kpi.proto.ProtocolBufferWrapper;
import com.v3d.zalveren.internal.kpi.proto.adapter.KpiPartProtoAdapter;

import fr.v3d.model.proto.Boot;

import app.log.LogHelper;

/**
 * Adapter to generate {@link EQDeviceKpiPart} from {@link Boot} protocol buffer and vice-versa
 */
public class BootPartPojoAdapter implements KpiPartProtoAdapter<EQDeviceKpiPart, Boot> {

    /**
     * Always returns a part and never null; for a null message the part comes back holding only
     * what its constructor sets.
     */
    @Override
    public EQDeviceKpiPart generateKpiFromProtocolBuffer(Boot pProtocolBuffer) {

        EQDeviceKpiPart boot = new EQDeviceKpiPart();

        if(pProtocolBuffer != null) {

            boot.setOsBuild(ProtocolBufferWrapper.getValue(pProtocolBuffer.os_build));
            boot.setOsVersion(ProtocolBufferWrapper.getValue(pProtocolBuffer.os_version));

            // The SDK version travels as text and is trimmed before parsing, so " 29 " gives 29.
            // Text that is not an integer is logged under the SDK-EQ-KPI tag and leaves the SDK
            // version unset, while the rest of the conversion carries on.
            try {
                String osSdkVersion = ProtocolBufferWrapper.getValue(pProtocolBuffer.os_sdk);
                if(osSdkVersion != null)
                    boot.setOsSdkVersion(Integer.valueOf(osSdkVersion.trim()));
            } catch(NumberFormatException e) {
                LogHelper.info("SDK-EQ-KPI", e.getMessage());
            }

            Integer clusterIDError = ProtocolBufferWrapper.getValue(pProtocolBuffer.cluster_id_error);

            // The number is used as an ordinal into ClusterIdError.values(), so 2 picks the third
            // constant. A value equal to or above the number of constants is dropped, and the
            // field stays unset.
            if(clusterIDError != null && EQDeviceKpiPart.ClusterIdError.values().length > clusterIDError)
                boot.setClusterIdError(EQDeviceKpiPart.ClusterIdError.values()[clusterIDError]);

            boot.setKernelVersion(ProtocolBufferWrapper.getValue(pProtocolBuffer.os_kernel));
            boot.setRadioLayerVersion(ProtocolBufferWrapper.getValue(pProtocolBuffer.os_radio));
            boot.setManufacturer(ProtocolBufferWrapper.getValue(pProtocolBuffer.manufacturer));
            boot.setFirmware(ProtocolBufferWrapper.getValue(pProtocolBuffer.firmware));
            boot.setRoot(ProtocolBufferWrapper.getValue(pProtocolBuffer.root));
            boot.setDeviceUID(ProtocolBufferWrapper.getValue(pProtocolBuffer.uid));
            boot.setDeviceIMEI(ProtocolBufferWrapper.getValue(pProtocolBuffer.imei));
            boot.setRelativeFreeInternalHddSpace(toDouble(ProtocolBufferWrapper.getValue(pProtocolBuffer.internal_free_hdd_pct)));
            boot.setInternalFreeHddSpace(toDouble(ProtocolBufferWrapper.getValue(pProtocolBuffer.internal_free_hdd)));
            boot.setInternalTotalHddSize(toDouble(ProtocolBufferWrapper.getValue(pProtocolBuffer.internal_hdd_size)));
            boot.setDqaVersionCode(ProtocolBufferWrapper.getValue(pProtocolBuffer.dqa_version));

            // dqa_name is "<version name>-<type>"
            String dqaNameTrophic = ProtocolBufferWrapper.getValue(pProtocolBuffer.dqa_name);
            // When dqa_name is absent, both the version name and the type stay unset.
            if(dqaNameTrophic != null) {
                // The type is the text after the last '-', so "4.2.1-beta-full" gives type "full"
                // and version name "4.2.1-beta".
                // With no '-' at all the whole string is the type and the version name is empty.
                String typeTrophicValue = dqaNameTrophic.substring(dqaNameTrophic.lastIndexOf('-') + 1);

                // The version name is cut at the last '-', so type text that also appears
                // earlier, as in "full-x-full", does not shorten it.
                String versionNameTrophicValue = dqaNameTrophic.substring(0, Math.max(dqaNameTrophic.lastIndexOf('-'), 0));

                // Trimming removes spaces around the dash, so "1.0 - full" splits into "1.0" and
                // "full". Each piece goes through ProtocolBufferWrapper.getValue, and its value
                // field is stored.
                boot.setDqaVersionName(ProtocolBufferWrapper.getValue(versionNameTrophicValue.trim()).value);
                boot.setDqaType(ProtocolBufferWrapper.getValue(typeTrophicValue.trim()).value);
            }

            boot.setModel(ProtocolBufferWrapper.getValue(pProtocolBuffer.model));
            boot.setConfigVersion(ProtocolBufferWrapper.getValue(pProtocolBuffer.dqa_conf));
            boot.setApplicationName(ProtocolBufferWrapper.getValue(pProtocolBuffer.app_name));
            // app_origin is text, and toInteger turns it into a number: "3" gives 3, while
            // non-numeric text or an absent field gives null.
            boot.setApplicationProvider(toInteger(ProtocolBufferWrapper.getValue(pProtocolBuffer.app_origin)));
            boot.setSdkVersion(ProtocolBufferWrapper.getValue(pProtocolBuffer.sdk_version));
            boot.setScreenHeight(ProtocolBufferWrapper.getValue(pProtocolBuffer.screen_height));
            boot.setScreenWidth(ProtocolBufferWrapper.getValue(pProtocolBuffer.screen_width));
            boot.setScreenDensity(ProtocolBufferWrapper.getValue(pProtocolBuffer.screen_density));
            boot.setTypeAllocationCode(ProtocolBufferWrapper.getValue(pProtocolBuffer.tac));
            boot.setOptIn(ProtocolBufferWrapper.getValue(pProtocolBuffer.opt_in));
            boot.setMultiApp(ProtocolBufferWrapper.getValue(pProtocolBuffer.multi_app));
            boot.setDeviceNumberOfSimSlot(ProtocolBufferWrapper.getValue(pProtocolBuffer.number_of_sim_slot));

            // Device Permission
            Long lDevicePermission = ProtocolBufferWrapper.getValue(pProtocolBuffer.permission_status);
            // Permissions are set only when permission_status is present, so a missing field
            // leaves the part's own default in place.
            if(lDevicePermission != null) boot.setPermissions(lDevicePermission);

            // Agreement
            boot.setAgreementKpiPart(new AgreementPartPojoAdapter().generateKpiFromProtocolBuffer(pProtocolBuffer.agreement));


        }

        return boot;
    }


    /**
     * Returns null for a null part; otherwise every proto getter of the part feeds one field of a
     * new Boot.
     */
    @Override
    public Boot generateProtocolBufferFromKpi(EQDeviceKpiPart pKpi) {

        if(pKpi != null) {

            // os_sdk and app_origin are turned back into text with String.valueOf only when they
            // are non-null, so 29 is sent as "29". The three disk sizes go through toLong, which
            // drops any fraction.
            Boot.Builder boot = new Boot.Builder();
            // os_name is written here but never read back in generateKpiFromProtocolBuffer;
            // dqa_name is written in the "<version name>-<type>" form parsed above when both are set.
            boot.os_name(ProtocolBufferWrapper.getValue(pKpi.getProtoOs()))
            .model(ProtocolBufferWrapper.getValue(pKpi.getProtoModel()))
            .os_version(ProtocolBufferWrapper.getValue(pKpi.getProtoOsVersion()))
            .os_build(ProtocolBufferWrapper.getValue(pKpi.getProtoOsBuild()))
            .os_sdk(ProtocolBufferWrapper.getValue(pKpi.getProtoOsSdkVersion() != null ? 
                    String.valueOf(pKpi.getProtoOsSdkVersion()) : null))
                    .os_kernel(ProtocolBufferWrapper.getValue(pKpi.getProtoKernelVersion()))
                    .os_radio(ProtocolBufferWrapper.getValue(pKpi.getProtoRadioLayerVersion()))
                    .manufacturer(ProtocolBufferWrapper.getValue(pKpi.getProtoManufacturer()))
                    .firmware(ProtocolBufferWrapper.getValue(pKpi.getProtoFirmware()))
                    .root(ProtocolBufferWrapper.getValue(pKpi.getProtoRoot()))
                    .uid(ProtocolBufferWrapper.getValue(pKpi.getProtoDeviceUID()))
                    .imei(ProtocolBufferWrapper.getValue(pKpi.getProtoDeviceIMEI()))
                    .internal_free_hdd_pct(ProtocolBufferWrapper.getValue(toLong(pKpi.getProtoRelativeFreeInternalHddSpace())))
                    .internal_free_hdd(ProtocolBufferWrapper.getValue(toLong(pKpi.getProtoInternalFreeHddSpace())))
                    .internal_hdd_size(ProtocolBufferWrapper.getValue(toLong(pKpi.getProtoInternalTotalHddSize())))
                    .dqa_version(ProtocolBufferWrapper.getValue(pKpi.getProtoDqaVersionCode()))
                    .dqa_name(ProtocolBufferWrapper.getValue(pKpi.getProtoDqaVersionName() != null && pKpi.getProtoDqaType() != null ?
                    pKpi.getProtoDqaVersionName() + "-" + pKpi.getProtoDqaType() : pKpi.getProtoDqaVersionName()))
                    .dqa_conf(ProtocolBufferWrapper.getValue(pKpi.getProtoConfigVersion()))
                    .app_name(ProtocolBufferWrapper.getValue(pKpi.getProtoApplicationName()))
                    .app_origin(ProtocolBufferWrapper.getValue(pKpi.getProtoApplicationProvider() != null ?
                    String.valueOf(pKpi.getProtoApplicationProvider()) : null))
                    .sdk_version(ProtocolBufferWrapper.getValue(pKpi.getProtoSdkVersion()))
                    .screen_height(ProtocolBufferWrapper.getValue(pKpi.getProtoScreenHeight()))
                    .screen_width(ProtocolBufferWrapper.getValue(pKpi.getProtoScreenWidth()))
                    .screen_density(ProtocolBufferWrapper.getValue(pKpi.getProtoScreenDensity()))
                    .tac(ProtocolBufferWrapper.getValue(pKpi.getProtoTypeAllocationCode()))
                    .opt_in(ProtocolBufferWrapper.getValue(pKpi.getProtoOptIn()))
                    .multi_app(ProtocolBufferWrapper.getValue(pKpi.getProtoMultiApp()))
                    .cluster_id_error(ProtocolBufferWrapper.getValue(pKpi.getProtoClusterIdError()))
                    .number_of_sim_slot(ProtocolBufferWrapper.getValue(pKpi.getProtoDeviceNumberOfSimSlot()))
                    .permission_status(ProtocolBufferWrapper.getValue(pKpi.getProtoPermissions()))
                    .agreement(new AgreementPartPojoAdapter().generateProtocolBufferFromKpi(pKpi.getAgreementKpiPart()));

            // The agreement sub-message is built by AgreementPartPojoAdapter from the part's
            // agreement part before the Boot is assembled.
            return boot.build();
        }

        return null;
    }


    /**
     * The part keeps the disk sizes as Double while the message carries whole numbers.
     */
    private static Double toDouble(Long pValue) {
        // doubleValue is exact for the whole numbers used here, for example 2048 becomes 2048.0.
        return pValue != null ? pValue.doubleValue() : null;
    }

    /**
     * longValue truncates toward zero, so 55.7 gives 55 and -1.5 gives -1, and null stays null;
     * any fraction held in the part is lost on write.
     */
    private static Long toLong(Double pValue) {
        return pValue != null ? pValue.longValue() : null;
    }

    /**
     * The application provider code travels as text; text that is not a number gives null.
     */
    private static Integer toInteger(String pValue) {
        // Integer.valueOf does not trim, so " 3" gives null here, unlike the SDK version path,
        // which trims first.
        try {
            return pValue != null ? Integer.valueOf(pValue) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
