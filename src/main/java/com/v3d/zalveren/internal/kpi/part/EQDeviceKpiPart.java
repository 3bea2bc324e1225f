package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Part of the boot KPI describing the device: model, OS, identities, storage and memory, screen,
 * the agent's application and configuration, the granted permissions (bit mask), the SIM slots,
 * the agreement and the result of the cluster id computation.
 */
@DatabaseTable(tableName = "device_kpipart")
public class EQDeviceKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    /**
     * Result of the cluster id computation; the ordinal is what the KPI sends.
     */
    public enum ClusterIdError {
        SUCCESS,
        INVALID_IMEI,
        MISSING_PERMISSION,
        MISSING_ALGORITHM
    }

    @DatabaseField(generatedId = true, columnName = "device_part_id")
    private int mId;

    @DatabaseField(columnName = "device_cluster_id_error")
    private ClusterIdError mClusterIdError;

    private AgreementKpiPart mAgreementKpiPart;

    @DatabaseField(columnName = "device_wifi_device_mac_address")
    private String mWifiDeviceMacAddress;
    @DatabaseField(columnName = "device_model")
    private String mModel;
    @DatabaseField(columnName = "device_os_version")
    private String mOsVersion;
    @DatabaseField(columnName = "device_os_build")
    private String mOsBuild;
    @DatabaseField(columnName = "device_os_sdk_version")
    private Integer mOsSdkVersion;
    @DatabaseField(columnName = "device_kernel_version")
    private String mKernelVersion;
    @DatabaseField(columnName = "device_manufacturer")
    private String mManufacturer;
    @DatabaseField(columnName = "device_firmware")
    private String mFirmware;
    @DatabaseField(columnName = "device_type_allocation_code")
    private String mTypeAllocationCode;
    @DatabaseField(columnName = "device_device_imei")
    private String mDeviceIMEI;
    @DatabaseField(columnName = "device_device_uid")
    private String mDeviceUID;
    @DatabaseField(columnName = "device_dqa_version_code")
    private Integer mDqaVersionCode;
    @DatabaseField(columnName = "device_dqa_version_name")
    private String mDqaVersionName;
    @DatabaseField(columnName = "device_radio_layer_version")
    private String mRadioLayerVersion;
    @DatabaseField(columnName = "device_internal_total_hdd_size")
    private Double mInternalTotalHddSize;
    @DatabaseField(columnName = "device_internal_free_hdd_space")
    private Double mInternalFreeHddSpace;
    @DatabaseField(columnName = "device_relative_free_internal_hdd_space")
    private Double mRelativeFreeInternalHddSpace;
    @DatabaseField(columnName = "device_application_name")
    private String mApplicationName;
    @DatabaseField(columnName = "device_application_provider")
    private Integer mApplicationProvider;
    @DatabaseField(columnName = "device_sdk_version")
    private String mSdkVersion;
    @DatabaseField(columnName = "device_config_version")
    private String mConfigVersion;
    @DatabaseField(columnName = "device_dqa_type")
    private String mDqaType;
    @DatabaseField(columnName = "device_root")
    private Integer mRoot;
    @DatabaseField(columnName = "device_screen_height")
    private Integer mScreenHeight;
    @DatabaseField(columnName = "device_screen_width")
    private Integer mScreenWidth;
    @DatabaseField(columnName = "device_screen_density")
    private Integer mScreenDensity;
    @DatabaseField(columnName = "device_multi_app")
    private Integer mMultiApp;
    @DatabaseField(columnName = "device_opt_in")
    private Integer mOptIn;
    @DatabaseField(columnName = "device_device_number_of_sim_slot")
    private Integer mDeviceNumberOfSimSlot;
    @DatabaseField(columnName = "device_current_sim_count")
    private Integer mCurrentSimCount;
    @DatabaseField(columnName = "device_permissions")
    private Long mPermissions;
    @DatabaseField(columnName = "device_memory_used")
    private Long mMemoryUsed;
    @DatabaseField(columnName = "device_memory_total")
    private Long mMemoryTotal;
    @DatabaseField(columnName = "device_sd_memory_used")
    private Long mSdMemoryUsed;
    @DatabaseField(columnName = "device_sd_memory_total")
    private Long mSdMemoryTotal;
    @DatabaseField(columnName = "device_ram_used")
    private Long mRamUsed;
    @DatabaseField(columnName = "device_ram_total")
    private Long mRamTotal;

    public EQDeviceKpiPart() {
        super();
    }

    public ClusterIdError getClusterIdError() {
        return mClusterIdError;
    }

    public void setClusterIdError(ClusterIdError clusterIdError) {
        mClusterIdError = clusterIdError;
    }

    /**
     * @return the ordinal of the cluster id result, or null when it was not computed
     */
    public Integer getProtoClusterIdError() {
        return mClusterIdError != null ? mClusterIdError.ordinal() : null;
    }

    public AgreementKpiPart getAgreementKpiPart() {
        return mAgreementKpiPart;
    }

    public void setAgreementKpiPart(AgreementKpiPart agreementKpiPart) {
        mAgreementKpiPart = agreementKpiPart;
    }

    /**
     * @return the name of the operating system
     */
    public String getProtoOs() {
        return "Android";
    }

    public String getWifiDeviceMacAddress() {
        return mWifiDeviceMacAddress;
    }

    public void setWifiDeviceMacAddress(String value) {
        mWifiDeviceMacAddress = value;
    }

    public String getProtoWifiDeviceMacAddress() {
        return mWifiDeviceMacAddress;
    }

    public String getModel() {
        return mModel;
    }

    public void setModel(String value) {
        mModel = value;
    }

    public String getProtoModel() {
        return mModel;
    }

    public String getOsVersion() {
        return mOsVersion;
    }

    public void setOsVersion(String value) {
        mOsVersion = value;
    }

    public String getProtoOsVersion() {
        return mOsVersion;
    }

    public String getOsBuild() {
        return mOsBuild;
    }

    public void setOsBuild(String value) {
        mOsBuild = value;
    }

    public String getProtoOsBuild() {
        return mOsBuild;
    }

    public Integer getOsSdkVersion() {
        return mOsSdkVersion;
    }

    public void setOsSdkVersion(Integer value) {
        mOsSdkVersion = value;
    }

    public Integer getProtoOsSdkVersion() {
        return mOsSdkVersion;
    }

    public String getKernelVersion() {
        return mKernelVersion;
    }

    public void setKernelVersion(String value) {
        mKernelVersion = value;
    }

    public String getProtoKernelVersion() {
        return mKernelVersion;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String value) {
        mManufacturer = value;
    }

    public String getProtoManufacturer() {
        return mManufacturer;
    }

    public String getFirmware() {
        return mFirmware;
    }

    public void setFirmware(String value) {
        mFirmware = value;
    }

    public String getProtoFirmware() {
        return mFirmware;
    }

    public String getTypeAllocationCode() {
        return mTypeAllocationCode;
    }

    public void setTypeAllocationCode(String value) {
        mTypeAllocationCode = value;
    }

    public String getProtoTypeAllocationCode() {
        return mTypeAllocationCode;
    }

    public String getDeviceIMEI() {
        return mDeviceIMEI;
    }

    public void setDeviceIMEI(String value) {
        mDeviceIMEI = value;
    }

    public String getProtoDeviceIMEI() {
        return mDeviceIMEI;
    }

    public String getDeviceUID() {
        return mDeviceUID;
    }

    public void setDeviceUID(String value) {
        mDeviceUID = value;
    }

    public String getProtoDeviceUID() {
        return mDeviceUID;
    }

    public Integer getDqaVersionCode() {
        return mDqaVersionCode;
    }

    public void setDqaVersionCode(Integer value) {
        mDqaVersionCode = value;
    }

    public Integer getProtoDqaVersionCode() {
        return mDqaVersionCode;
    }

    public String getDqaVersionName() {
        return mDqaVersionName;
    }

    public void setDqaVersionName(String value) {
        mDqaVersionName = value;
    }

    public String getProtoDqaVersionName() {
        return mDqaVersionName;
    }

    public String getRadioLayerVersion() {
        return mRadioLayerVersion;
    }

    public void setRadioLayerVersion(String value) {
        mRadioLayerVersion = value;
    }

    public String getProtoRadioLayerVersion() {
        return mRadioLayerVersion;
    }

    public Double getInternalTotalHddSize() {
        return mInternalTotalHddSize;
    }

    public void setInternalTotalHddSize(Double value) {
        mInternalTotalHddSize = value;
    }

    public Double getProtoInternalTotalHddSize() {
        return mInternalTotalHddSize;
    }

    public Double getInternalFreeHddSpace() {
        return mInternalFreeHddSpace;
    }

    public void setInternalFreeHddSpace(Double value) {
        mInternalFreeHddSpace = value;
    }

    public Double getProtoInternalFreeHddSpace() {
        return mInternalFreeHddSpace;
    }

    public Double getRelativeFreeInternalHddSpace() {
        return mRelativeFreeInternalHddSpace;
    }

    public void setRelativeFreeInternalHddSpace(Double value) {
        mRelativeFreeInternalHddSpace = value;
    }

    public Double getProtoRelativeFreeInternalHddSpace() {
        return mRelativeFreeInternalHddSpace;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public void setApplicationName(String value) {
        mApplicationName = value;
    }

    public String getProtoApplicationName() {
        return mApplicationName;
    }

    public Integer getApplicationProvider() {
        return mApplicationProvider;
    }

    public void setApplicationProvider(Integer value) {
        mApplicationProvider = value;
    }

    public Integer getProtoApplicationProvider() {
        return mApplicationProvider;
    }

    public String getSdkVersion() {
        return mSdkVersion;
    }

    public void setSdkVersion(String value) {
        mSdkVersion = value;
    }

    public String getProtoSdkVersion() {
        return mSdkVersion;
    }

    public String getConfigVersion() {
        return mConfigVersion;
    }

    public void setConfigVersion(String value) {
        mConfigVersion = value;
    }

    public String getProtoConfigVersion() {
        return mConfigVersion;
    }

    public String getDqaType() {
        return mDqaType;
    }

    public void setDqaType(String value) {
        mDqaType = value;
    }

    public String getProtoDqaType() {
        return mDqaType;
    }

    public Integer getRoot() {
        return mRoot;
    }

    public void setRoot(Integer value) {
        mRoot = value;
    }

    public Integer getProtoRoot() {
        return mRoot;
    }

    public Integer getScreenHeight() {
        return mScreenHeight;
    }

    public void setScreenHeight(Integer value) {
        mScreenHeight = value;
    }

    public Integer getProtoScreenHeight() {
        return mScreenHeight;
    }

    public Integer getScreenWidth() {
        return mScreenWidth;
    }

    public void setScreenWidth(Integer value) {
        mScreenWidth = value;
    }

    public Integer getProtoScreenWidth() {
        return mScreenWidth;
    }

    public Integer getScreenDensity() {
        return mScreenDensity;
    }

    public void setScreenDensity(Integer value) {
        mScreenDensity = value;
    }

    public Integer getProtoScreenDensity() {
        return mScreenDensity;
    }

    public Integer getMultiApp() {
        return mMultiApp;
    }

    public void setMultiApp(Integer value) {
        mMultiApp = value;
    }

    public Integer getProtoMultiApp() {
        return mMultiApp;
    }

    public Integer getOptIn() {
        return mOptIn;
    }

    public void setOptIn(Integer value) {
        mOptIn = value;
    }

    public Integer getProtoOptIn() {
        return mOptIn;
    }

    public Integer getDeviceNumberOfSimSlot() {
        return mDeviceNumberOfSimSlot;
    }

    public void setDeviceNumberOfSimSlot(Integer value) {
        mDeviceNumberOfSimSlot = value;
    }

    public Integer getProtoDeviceNumberOfSimSlot() {
        return mDeviceNumberOfSimSlot;
    }

    public Integer getCurrentSimCount() {
        return mCurrentSimCount;
    }

    public void setCurrentSimCount(Integer value) {
        mCurrentSimCount = value;
    }

    public Integer getProtoCurrentSimCount() {
        return mCurrentSimCount;
    }

    public Long getPermissions() {
        return mPermissions;
    }

    public void setPermissions(Long value) {
        mPermissions = value;
    }

    public Long getProtoPermissions() {
        return mPermissions;
    }

    public Long getMemoryUsed() {
        return mMemoryUsed;
    }

    public void setMemoryUsed(Long value) {
        mMemoryUsed = value;
    }

    public Long getProtoMemoryUsed() {
        return mMemoryUsed;
    }

    public Long getMemoryTotal() {
        return mMemoryTotal;
    }

    public void setMemoryTotal(Long value) {
        mMemoryTotal = value;
    }

    public Long getProtoMemoryTotal() {
        return mMemoryTotal;
    }

    public Long getSdMemoryUsed() {
        return mSdMemoryUsed;
    }

    public void setSdMemoryUsed(Long value) {
        mSdMemoryUsed = value;
    }

    public Long getProtoSdMemoryUsed() {
        return mSdMemoryUsed;
    }

    public Long getSdMemoryTotal() {
        return mSdMemoryTotal;
    }

    public void setSdMemoryTotal(Long value) {
        mSdMemoryTotal = value;
    }

    public Long getProtoSdMemoryTotal() {
        return mSdMemoryTotal;
    }

    public Long getRamUsed() {
        return mRamUsed;
    }

    public void setRamUsed(Long value) {
        mRamUsed = value;
    }

    public Long getProtoRamUsed() {
        return mRamUsed;
    }

    public Long getRamTotal() {
        return mRamTotal;
    }

    public void setRamTotal(Long value) {
        mRamTotal = value;
    }

    public Long getProtoRamTotal() {
        return mRamTotal;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(mClusterIdError != null ? String.valueOf(mClusterIdError.ordinal()) : "\\N");
        builder.append(';').append(mWifiDeviceMacAddress != null ? String.valueOf(mWifiDeviceMacAddress) : "\\N");
        builder.append(';').append(mModel != null ? String.valueOf(mModel) : "\\N");
        builder.append(';').append(mOsVersion != null ? String.valueOf(mOsVersion) : "\\N");
        builder.append(';').append(mOsBuild != null ? String.valueOf(mOsBuild) : "\\N");
        builder.append(';').append(mOsSdkVersion != null ? String.valueOf(mOsSdkVersion) : "\\N");
        builder.append(';').append(mKernelVersion != null ? String.valueOf(mKernelVersion) : "\\N");
        builder.append(';').append(mManufacturer != null ? String.valueOf(mManufacturer) : "\\N");
        builder.append(';').append(mFirmware != null ? String.valueOf(mFirmware) : "\\N");
        builder.append(';').append(mTypeAllocationCode != null ? String.valueOf(mTypeAllocationCode) : "\\N");
        builder.append(';').append(mDeviceIMEI != null ? String.valueOf(mDeviceIMEI) : "\\N");
        builder.append(';').append(mDeviceUID != null ? String.valueOf(mDeviceUID) : "\\N");
        builder.append(';').append(mDqaVersionCode != null ? String.valueOf(mDqaVersionCode) : "\\N");
        builder.append(';').append(mDqaVersionName != null ? String.valueOf(mDqaVersionName) : "\\N");
        builder.append(';').append(mRadioLayerVersion != null ? String.valueOf(mRadioLayerVersion) : "\\N");
        builder.append(';').append(mInternalTotalHddSize != null ? String.valueOf(mInternalTotalHddSize) : "\\N");
        builder.append(';').append(mInternalFreeHddSpace != null ? String.valueOf(mInternalFreeHddSpace) : "\\N");
        builder.append(';').append(mRelativeFreeInternalHddSpace != null ? String.valueOf(mRelativeFreeInternalHddSpace) : "\\N");
        builder.append(';').append(mApplicationName != null ? String.valueOf(mApplicationName) : "\\N");
        builder.append(';').append(mApplicationProvider != null ? String.valueOf(mApplicationProvider) : "\\N");
        builder.append(';').append(mSdkVersion != null ? String.valueOf(mSdkVersion) : "\\N");
        builder.append(';').append(mConfigVersion != null ? String.valueOf(mConfigVersion) : "\\N");
        builder.append(';').append(mDqaType != null ? String.valueOf(mDqaType) : "\\N");
        builder.append(';').append(mRoot != null ? String.valueOf(mRoot) : "\\N");
        builder.append(';').append(mScreenHeight != null ? String.valueOf(mScreenHeight) : "\\N");
        builder.append(';').append(mScreenWidth != null ? String.valueOf(mScreenWidth) : "\\N");
        builder.append(';').append(mScreenDensity != null ? String.valueOf(mScreenDensity) : "\\N");
        builder.append(';').append(mMultiApp != null ? String.valueOf(mMultiApp) : "\\N");
        builder.append(';').append(mOptIn != null ? String.valueOf(mOptIn) : "\\N");
        builder.append(';').append(mDeviceNumberOfSimSlot != null ? String.valueOf(mDeviceNumberOfSimSlot) : "\\N");
        builder.append(';').append(mCurrentSimCount != null ? String.valueOf(mCurrentSimCount) : "\\N");
        builder.append(';').append(mPermissions != null ? String.valueOf(mPermissions) : "\\N");
        builder.append(';').append(mMemoryUsed != null ? String.valueOf(mMemoryUsed) : "\\N");
        builder.append(';').append(mMemoryTotal != null ? String.valueOf(mMemoryTotal) : "\\N");
        builder.append(';').append(mSdMemoryUsed != null ? String.valueOf(mSdMemoryUsed) : "\\N");
        builder.append(';').append(mSdMemoryTotal != null ? String.valueOf(mSdMemoryTotal) : "\\N");
        builder.append(';').append(mRamUsed != null ? String.valueOf(mRamUsed) : "\\N");
        builder.append(';').append(mRamTotal != null ? String.valueOf(mRamTotal) : "\\N");
        return builder.toString();
    }
}
