/*
 * Pairs a section string with an optional id, with equality and hashing over both fields, so equal
 * pairs match in sets and maps.
 */
package app.dashboard.model

class DashboardDeviceSection(val section: String, val id: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DashboardDeviceSection) return false

        if (section != other.section) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = section.hashCode()
        // A null id hashes as 0 and is folded in with the usual 31 multiplier.
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DashboardDeviceSection(section=$section, id=$id)"
    }
}
