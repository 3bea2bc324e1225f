/*
 * Holds the table name and the column names under which device details are stored, from hardware
 * and OS build data to app identity, user profile fields and storage sizes. Storage code finds
 * each column by the string value, not by the constant's name, so changing a value gives a
 * different column name. All members are interface constants, so they are implicitly public static
 * final compile-time constants; Java copies such values into each class that uses them, so those
 * classes must be recompiled after a value changes.
 */
package com.v3d.zalveren.internal.kpi.naming;

/**
 * Database naming for device kpis
 */
public interface DeviceDatabaseNaming {

    /**
     * DB related to the Device infos
     */
    String TABLE_NAME = "device_kpipart";
    /**
     * Primary key column of the device table; its value follows the "device_part" pattern rather
     * than the table name.
     */
    String FIELD_ID = "device_part_id";
    String COLUMN_NAME_DEVICE_UID = "device_uid";
    String COLUMN_NAME_DEVICE_MANUFACTURER = "device_manufacturer";
    String COLUMN_NAME_DEVICE_MODEL = "device_model";
    String COLUMN_NAME_DEVICE_ROOT = "device_root";
    /**
     * The stored column name is exactly this string, spelling included; code that reads or writes
     * the column has to use the same characters.
     */
    String COLUMN_NAME_DEVICE_OS_VERSION = "device_os_verison";
    String COLUMN_NAME_DEVICE_OS_BUILD = "device_os_build";
    String COLUMN_NAME_DEVICE_OS_SDK_VERSION = "device_os_sdk_version";
    String COLUMN_NAME_DEVICE_SCREEN_WIDTH = "device_screen_width";
    String COLUMN_NAME_DEVICE_SCREEN_HEIGHT = "device_screen_height";
    String COLUMN_NAME_DEVICE_SCREEN_DENSITY = "device_screen_density";
    /**
     * Constant and value keep the same wording, so the name is all that describes this column.
     */
    String COLUMN_NAME_DEVICE_MULTI_APP = "device_multi_app";
    /**
     * Columns from here to the opt-in column hold identity and profile data tied to the device and
     * its user.
     */
    String COLUMN_NAME_DEVICE_IMEI = "device_imei";
    String COLUMN_NAME_DEVICE_MAIL = "device_mail";
    String COLUMN_NAME_DEVICE_FIRST_NAME = "device_first_name";
    String COLUMN_NAME_DEVICE_LAST_NAME = "device_last_name";
    String COLUMN_NAME_DEVICE_OPT_IN = "device_opt_in";
    String COLUMN_NAME_DEVICE_APPLICATION_PROVIDER = "device_application_provider";
    String COLUMN_NAME_DEVICE_APPLICATION_NAME = "device_application_name";
    String COLUMN_NAME_DEVICE_SDK_VERSION = "device_sdk_version";
    /**
     * The version name and version code are kept in two separate columns.
     */
    String COLUMN_NAME_DEVICE_DQA_VERSION_NAME = "device_dqa_version_name";
    String COLUMN_NAME_DEVICE_DQA_VERSION_CODE = "device_dqa_version_code";
    String COLUMN_NAME_DEVICE_DQA_TYPE = "device_dqa_type";
    /**
     * Count of SIM slots; the SIM table keeps each slot's number separately.
     */
    String COLUMN_NAME_DEVICE_NUMBER_OF_SIM_SLOT = "device_number_of_sim_slot";
    String COLUMN_NAME_DEVICE_CLUSTER_ID_ERROR = "device_cluster_id_error";
    String COLUMN_NAME_DEVICE_TYPE_ALLOCATION_CODE = "device_type_allocation_code";
    String COLUMN_NAME_DEVICE_PERMISSIONS = "device_permissions";
    String COLUMN_NAME_DEVICE_KERNEL_VERSION = "device_kernel_version";
    String COLUMN_NAME_DEVICE_FIRMWARE = "device_firmware";
    String COLUMN_NAME_DEVICE_CONFIGURATION_VERSION = "device_config_version";
    String COLUMN_NAME_DEVICE_RADIO_LAYER_VERSION = "device_radio_layer_version";
    /**
     * The last three columns describe internal storage: a relative free-space value, a total size
     * and an absolute free-space value.
     */
    String COLUMN_NAME_DEVICE_RELATIVE_FREE_INTERNAL_HDD_SPACE = "device_relative_free_internal_hdd_space";
    String COLUMN_NAME_DEVICE_INTERNAL_TOTAL_HDD_SIZE = "device_internal_total_hdd_size";
    String COLUMN_NAME_DEVICE_INTERNAL_FREE_HDD_SPACE = "device_internal_free_hdd_space";

}
