/*
 * Holds the parameters for Mobile Connect polling, with a default for every field so any subset
 * can be passed. equals and hashCode cover all seven fields, including the mutable cooses and
 * contextId, so neither should change while the object sits in a hash-based set or serves as a map
 * key.
 */
package app.auth.network

import com.orange.authentication.lowLevelApi.api.LowLeveLMobileConnectPollingData

class MobileConnectPollingData(override val delay: Int = 1,
                                        override val period: Int = 0,
                                        override val path: String = "",
                                        override val login: String = "",
                                        override val longCookie: Boolean = true,
                                        var cooses: String = "",
                                        var contextId: String = "") : LowLeveLMobileConnectPollingData {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MobileConnectPollingData) return false
        val that: MobileConnectPollingData? = other
        // other is already known to be a MobileConnectPollingData here, so the !! checks cannot
        // throw.
        if (delay != that!!.delay) return false
        if (period != that!!.period) return false
        if (path != that!!.path) return false
        if (login != that!!.login) return false
        if (longCookie != that!!.longCookie) return false
        if (cooses != that!!.cooses) return false
        if (contextId != that!!.contextId) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 in the same order equals compares them, longCookie
        // counting as 1 or 0, so equal objects get equal hashes.
        return (((((delay.hashCode() * 31 + period.hashCode()) * 31 + path.hashCode()) * 31 + login.hashCode()) * 31 + (if (longCookie) 1 else 0)) * 31 + cooses.hashCode()) * 31 + contextId.hashCode();
    }

    override fun toString(): String {
        return "MCPollingData(delay=$delay, period=$period, path=$path, login=$login, longCookie=$longCookie, cooses=$cooses, contextId=$contextId)"
    }

}
