package com.v3d.android.library.radio.radio.model

/**
 * This enumeration data describes the type of data generation
 * UNKNOWN
 * 2G
 * 3G
 * 4G
 * 5G
 *
 */
enum class Generation {

    //======================================================================
    // Values
    //======================================================================
    GENERATION_UNKNOWN,
    /**
     * Declared from oldest to newest, so ordinal comparison orders generations, with UNKNOWN
     * lowest.
     */
    GENERATION_2G,
    GENERATION_3G,
    GENERATION_4G,
    GENERATION_5G;

    //======================================================================
    // Overridden methods
    //======================================================================
    override fun toString(): String {
        // Short labels such as "4G" are used wherever the generation is printed, so name() and
        // toString() differ.
        return when (this) {
            GENERATION_UNKNOWN -> "UNKNOWN"
            GENERATION_2G -> "2G"
            GENERATION_3G -> "3G"
            GENERATION_4G -> "4G"
            GENERATION_5G -> "5G"
        }
    }
}
