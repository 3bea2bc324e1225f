/*
 * Holds the settings that configure the ticket library and derives an enabled flag from whether a
 * questionnaire is present. Equality and hashing are hand-written and kept consistent with each
 * other, since both use the same five fields.
 */
package com.v3d.android.library.ticket.configuration

import androidx.annotation.Keep

import com.v3d.android.library.core.configuration.GpsConfiguration

/**
 * Information provided to configure the library.
 */
@Keep
public data class TicketConfiguration(
    val questionnaire: Questionnaire?,
    val twoWaysEnabled: Boolean = false,
    val showStatus: Boolean = false,
    val purge: Int?,
    val gpsConfiguration: GpsConfiguration,
    internal val campaignIdentifier: Int,
    internal val dqaId: String
) {

    /**
     * Computed once at construction, so it always tracks the questionnaire and needs no place in
     * equality.
     */
    val enabled: Boolean = questionnaire != null

    // campaignIdentifier and dqaId are left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TicketConfiguration

        if (questionnaire != other.questionnaire) return false
        if (twoWaysEnabled != other.twoWaysEnabled) return false
        if (showStatus != other.showStatus) return false
        if (purge != other.purge) return false
        if (gpsConfiguration != other.gpsConfiguration) return false

        return true
    }

    override fun hashCode(): Int {
        var result = questionnaire?.hashCode() ?: 0
        result = 31 * result + twoWaysEnabled.hashCode()
        result = 31 * result + showStatus.hashCode()
        // A null purge hashes like 0, which only collides the hashes, because equals still tells
        // null from 0 apart.
        result = 31 * result + (purge ?: 0)
        result = 31 * result + gpsConfiguration.hashCode()
        return result
    }
}
