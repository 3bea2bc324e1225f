/*
 * Defines the Room entity for the attribute_cache table: one row per string key in id, holding a
 * value string that callers can overwrite in place because value is a var. It implements
 * Serializable so instances can go where Java serialization is required. The companion gathers the
 * key strings used for the id column.
 */
package com.orange.care.cache.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "attribute_cache")
data class AttributeCache(
  @PrimaryKey val id: String,
  var value: String
) : Serializable {
  
  /**
   * These strings are what the id primary key stores, so two constants with the same value would
   * address one row; lookups match on the value, never on the constant name.
   */
  companion object {
    const val PAYMENT_MEANS_CONTRACT = "PAYMENT_MEANS_CONTRACT"
    const val PAYMENT_MEAN_CONTRACT = "PAYMENT_MEAN_CONTRACT"
    const val ID_DASHBOARD = "ID_DASHBOARD"
    const val ID_ASTER = "ID_ASTER"
    const val ID_BILL_SUMMARIES = "ID_BILL_SUMMARIES"
    const val ID_APPOINTMENTS = "ID_APPOINTMENTS"
    const val ID_APPOINTMENT = "ID_APPOINTMENT"
    const val ID_MOTIFS = "ID_MOTIFS"
    const val ID_OFFER = "ID_OFFER"
    const val ID_CHARACTERISTICS = "ID_CHARACTERISTICS"
    const val ID_CONSO_CRA = "ID_CONSO_CRA"
    const val ID_CONSO_REPORT = "ID_CONSO_REPORT"
    const val ID_CONTRACTS = "ID_CONTRACTS"
    const val ID_HP_SIM = "ID_HP_SIM"
    /**
     * The stored key carries a _2 suffix the constant name lacks, so only rows saved under that
     * exact string match.
     */
    const val ID_CONTRACTS_RECO = "ID_CONTRACTS_RECO_2"
    const val ID_ACCOUNT = "ID_ACCOUNT"
    const val ID_CONSUMPTION = "ID_CONSUMPTION"
    const val ID_BILLS_AND_PAYMENT = "ID_BILLS_AND_PAYMENT"
    const val ID_OLD_BILLS = "ID_OLD_BILLS"
    const val ID_CANCEL_OPTIONS = "ID_CANCEL_OPTIONS"
    const val ID_CHANGE_CIVILITY = "ID_CHANGE_CIVILITY"
    const val ID_CIVILITY_CHANGE = "ID_CIVILITY_CHANGE"
    const val ID_SIM_UNLOCK_MAIL = "ID_SIM_UNLOCK_MAIL"
    /**
     * The stored key repeats the ID_ prefix, so code reading this row must use this exact string
     * rather than one built from the constant name.
     */
    const val ID_DOCUMENTS = "ID_ID_DOCUMENTS"
    const val ID_IDENTIFICATION = "ID_IDENTIFICATION"
    const val ID_START = "ID_START"
    const val ID_AUTHENTICATION = "ID_AUTHENTICATION"
    const val ID_NOTIFICATIONS = "ID_NOTIFICATIONS"
    const val ID_DEST_INFOS = "ID_DEST_INFOS"
    const val ID_AVATAR = "ID_AVATAR"
    const val ID_CHECK_INFO_CONTACT = "ID_CHECK_INFO_CONTACT"
    const val ID_CONFIDENTIALITY = "ID_CONFIDENTIALITY"
    const val ID_DISCOUNT_RIGHTS = "ID_DISCOUNT_RIGHTS"
    const val ID_NETWORK_QUALITY = "ID_NETWORK_QUALITY"
    const val ID_EQUIPMENT = "ID_EQUIPMENT"
    const val ID_STORE_LIST = "ID_STORE_LIST"
    const val ID_FAMILY = "ID_FAMILY"
    const val ID_FAMILY_ADVANTAGE = "ID_FAMILY_ADVANTAGE"
    const val ID_ADVANTAGES = "ID_ADVANTAGES"
    const val ID_ADVANTAGE_SPONSOR = "ID_ADVANTAGE_SPONSOR"
    const val ID_WIFI_PARAMETERS = "ID_WIFI_PARAMETERS"
  }
}
