/*
 * Names the SIM table, its id column and the per-SIM columns: operator codes, identity numbers,
 * slot, state and the services the user prefers that SIM for.
 */
package com.v3d.zalveren.internal.kpi.naming;

public interface SimDatabaseNaming {
    String TABLE_NAME="sim_kpipart";

    String FIELD_ID="sim_part_id";

    String COLUMN_NAME_SIM_MCC="sim_mcc";
    String COLUMN_NAME_SIM_MNC="sim_mnc";
    String COLUMN_NAME_SIM_IMSI="sim_imsi";
    /**
     * Subscription id, stored separately from the slot number further down.
     */
    String COLUMN_NAME_SIM_SUBSCRIPTION_ID = "sim_subscription_id";
    String COLUMN_NAME_SIM_MSISDN = "sim_msisdn";
    /**
     * Preference is kept per service, so one SIM can be preferred for data but not for voice or
     * messages.
     */
    String COLUMN_NAME_SIM_USER_PREFERENCE_DATA = "sim_user_preference_data";
    String COLUMN_NAME_SIM_USER_PREFERENCE_VOICE = "sim_user_preference_voice";
    String COLUMN_NAME_SIM_USER_PREFERENCE_MESSAGE = "sim_user_preference_message";
    String COLUMN_NAME_SIM_OPERATOR_LABEL = "sim_operator_label";
    String COLUMN_NAME_SIM_SLOT_NUMBER = "sim_slot_number";
    String COLUMN_NAME_SIM_STATE = "sim_state";

}
