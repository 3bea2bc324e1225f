package com.evdedex.infra.utils

/**
 * Version of the encryption of a stored value; the database keeps its ordinal.
 */
enum class EncryptionVersion {
    NONE,
    VERSION_1;

    companion object {
        /**
         * The version stored as the given ordinal; an unknown number gives NONE.
         */
        @JvmStatic
        fun fromInt(value: Int?): EncryptionVersion = values().getOrNull(value ?: 0) ?: NONE
    }
}
