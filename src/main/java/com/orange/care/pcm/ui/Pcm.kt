/*
 * Holds one mobile-change programme result as nullable properties that outside code can read but
 * not assign, and gives it value semantics. equals, hashCode and toString all cover the same ten
 * fields, including the three private ones that are not otherwise exposed. PcmFragment reads
 * eligible, progression, the durations, the message, the button label and the link to decide what
 * to draw.
 */
package com.orange.care.pcm.ui

import com.orange.care.core.model.erable.AbstractError
import com.orange.care.core.model.link.Link

class Pcm : AbstractError() {

    /**
     * Tri-state: null and false both keep PcmFragment from inflating the eligible panel, and it is
     * consulted only when progression is not 100.
     */
    var eligible: Boolean? = null
        private set

    private var mobileDescription: String? = null
    private var startDate: String? = null
    private var endDate: String? = null
    var endDuration: String? = null
        private set
    var totalDuration: String? = null
        private set
    /**
     * Percentage of the programme already used: PcmFragment treats exactly 100 as completed and
     * otherwise maps it onto a remaining-progress bar.
     */
    var progression: Int? = null
        private set

    var dynamicMessage: String? = null
        private set

    var buttonLabel: String? = null
        private set
    var link: Link? = null
        private set

    /**
     * Equal only when every one of the ten fields matches, including the private dates and
     * description; a new field must go here and in hashCode together to keep the equals/hashCode
     * contract.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pcm) return false

        if (eligible != other.eligible) return false
        if (mobileDescription != other.mobileDescription) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (totalDuration != other.totalDuration) return false
        if (endDuration != other.endDuration) return false
        if (progression != other.progression) return false
        if (dynamicMessage != other.dynamicMessage) return false
        if (buttonLabel != other.buttonLabel) return false
        return link == other.link
    }

    override fun hashCode(): Int {
        // Same fields as equals, so equal instances hash alike; a null field adds 0 and each step
        // multiplies the running result by 31.
        var result = eligible?.hashCode() ?: 0
        result = 31 * result + (mobileDescription?.hashCode() ?: 0)
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + (totalDuration?.hashCode() ?: 0)
        result = 31 * result + (endDuration?.hashCode() ?: 0)
        result = 31 * result + (progression?.hashCode() ?: 0)
        result = 31 * result + (dynamicMessage?.hashCode() ?: 0)
        result = 31 * result + (buttonLabel?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field; PcmFragment writes this to the verbose log after rendering.
     */
    override fun toString(): String {
        return "Pcm(eligible=$eligible, mobileDescription=$mobileDescription, startDate=$startDate, endDate=$endDate," +
                " totalDuration=$totalDuration, endDuration=$endDuration, " +
                "progression=$progression, dynamicMessage=$dynamicMessage, buttonLabel=$buttonLabel, link=$link)"
    }
}
