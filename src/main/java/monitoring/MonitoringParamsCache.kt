/*
 * Per-brand cache of monitoring parameters, backed by PreferenceStore, with every entry stored
 * under its key plus brandId. The constructor loads all stored values. The six properties with
 * setters write to the store on every assignment, so later writes need no separate save. The four
 * domain fields are plain fields that are persisted only through updateDomain, which is called by
 * updateCsdsDomains along with a timestamp update. brandName is never stored; it is resolved from
 * string resources when the object is built.
 */
package monitoring

import app.monitoring.AppContextHolder
import brand.BrandStringIds
import com.evdedex.infra.errors.ErrorCode
import app.logging.Logger2
import preferences2.PreferenceStore

open class MonitoringParamsCache(val brandId: String) {

    /**
     * Each assignment, including the ones in init and clear, is written to the store under this
     * brand. Assigning the value just loaded therefore writes the same value back.
     */
    var lastCsdsUpdateTimestamp: Long = 0L
        set(value) {
            field = value
            PreferenceStore.getInstance().setLongValue(lastCsdsUpdateTimestampKey, brandId, field)
        }

    /**
     * A null assignment is passed on to setStringValue as null.
     */
    var sessionId : String? = null
        set(value) {
            field = value
            PreferenceStore.getInstance().setStringValue(sessionIdKey, brandId, field)
        }
    var visitorId : String? = null
        set(value) {
            field = value
            PreferenceStore.getInstance().setStringValue(visitorIdKey, brandId, field)
        }
    var connectorId : String? = null
        set(value) {
            field = value
            PreferenceStore.getInstance().setStringValue(connectorIdKey, brandId, field)
        }
    var appInstallId : String? = null
        set(value) {
            field = value
            PreferenceStore.getInstance().setStringValue(appInstallIdKey, brandId, field)
        }
    var sdkInfoSendEnabled : Boolean = false
        set(value) {
            field = value
            PreferenceStore.getInstance().setBooleanValue(sdkInfoSendKey, brandId, field)
        }

    /**
     * These fields are not written to the store when assigned. Only updateDomain persists a domain
     * value.
     */
    var brandName : String? = null
    var smtDomain : String? = null
    var fenratecDomain : String? = null
    var idpDomain : String? = null
    var valdeRaDomain : String? = null

    companion object {
        private const val TAG = "MonitoringParamsCache"
        /**
         * The domain keys serve both as preference keys and as the keys looked up in the map given
         * to updateCsdsDomains. Renaming one changes both the stored entry and which map entry is
         * read.
         */
        private const val smtDomainKey = "smt"
        private const val fenratecDomainKey = "fenratec"
        private const val idpDomainKey = "idp"
        private const val valdeRaDomainKey = "valdeRaDomain"
        private const val lastCsdsUpdateTimestampKey = "lastCsdsUpdateTimestampKey"
        private const val sessionIdKey = "sessionIdKey"
        private const val visitorIdKey = "visitorIdKey"
        private const val connectorIdKey = "connectorIdKey"
        private const val appInstallIdKey = "appInstallIdKey"
        private const val sdkInfoSendKey = "sdkInfoSendKey"
    }

    /**
     * The four domains are read into plain fields. The setter-backed values that follow write
     * their loaded value straight back to the store.
     */
    init {
        smtDomain = PreferenceStore.getInstance().getStringValue(smtDomainKey, brandId, null)
        fenratecDomain = PreferenceStore.getInstance().getStringValue(fenratecDomainKey, brandId, null)
        idpDomain = PreferenceStore.getInstance().getStringValue(idpDomainKey, brandId, null)
        valdeRaDomain = PreferenceStore.getInstance().getStringValue(valdeRaDomainKey, brandId, null)
        lastCsdsUpdateTimestamp = PreferenceStore.getInstance().getLongValue(lastCsdsUpdateTimestampKey, brandId, 0L)
        sessionId = PreferenceStore.getInstance().getStringValue(sessionIdKey, brandId, null)
        visitorId = PreferenceStore.getInstance().getStringValue(visitorIdKey, brandId, null)
        connectorId = PreferenceStore.getInstance().getStringValue(connectorIdKey, brandId, null)
        appInstallId = PreferenceStore.getInstance().getStringValue(appInstallIdKey, brandId, null)
        sdkInfoSendEnabled = PreferenceStore.getInstance().getBooleanValue(sdkInfoSendKey, brandId, false)

        // Brands prefixed with "qa" or "le" use a separate string resource
        brandName = if (brandId.startsWith("qa") || brandId.startsWith("le")) {
            // If the SDK context is null, brandName stays null.
            AppContextHolder.sdk.context?.resources?.getString(BrandStringIds.qaBrandName)
        } else {
            AppContextHolder.sdk.context?.resources?.getString(BrandStringIds.defaultBrandName)
        }
    }

    /**
     * The listed keys are removed first. The assignments below then go through the setters, so a
     * timestamp of 0L, false and the null strings are written back to the store. connectorIdKey is
     * not in the removal list; it is reset only by writing null through its setter.
     */
    open fun clear() {
        PreferenceStore.getInstance().remove(smtDomainKey, brandId)
        PreferenceStore.getInstance().remove(fenratecDomainKey, brandId)
        PreferenceStore.getInstance().remove(idpDomainKey, brandId)
        PreferenceStore.getInstance().remove(valdeRaDomainKey, brandId)
        PreferenceStore.getInstance().remove(lastCsdsUpdateTimestampKey, brandId)
        PreferenceStore.getInstance().remove(sessionIdKey, brandId)
        PreferenceStore.getInstance().remove(visitorIdKey, brandId)
        PreferenceStore.getInstance().remove(appInstallIdKey, brandId)
        PreferenceStore.getInstance().remove(sdkInfoSendKey, brandId)

        brandName = null
        // clearDomains plus the line below null all four domain fields in memory.
        clearDomains()
        idpDomain = null
        lastCsdsUpdateTimestamp = 0L
        sessionId  = null
        visitorId  = null
        connectorId  = null
        appInstallId  = null
        sdkInfoSendEnabled  = false
    }

    /**
     * Clears smt, fenratec and valdeRa in memory only; idpDomain and all persisted domain entries are
     * kept.
     */
    fun clearDomains() {
        smtDomain = null
        fenratecDomain = null
        valdeRaDomain = null
    }

    /**
     * This checks memory only. After clearDomains it returns false even though the stored smt
     * entry remains and will be loaded again on the next construction.
     */
    open fun hasSmtDomain(): Boolean {
        return smtDomain != null
    }

    /**
     * An empty map logs an error and returns false without touching the timestamp. Otherwise the
     * result is true if at least one stored domain was replaced by a different value.
     */
    open fun updateCsdsDomains(csdsDomains: HashMap<String, String>): Boolean {
        if (csdsDomains.isEmpty()) {
            Logger2.error(TAG, ErrorCode.ERR_00000001, "updateCsdsDomains: no domains received")
            return false
        }

        var domainsChanged = false
        // updateDomain is placed on the left of `||` so that it runs for every key. If it were on
        // the right, short-circuiting would skip the remaining keys once one of them had changed.
        domainsChanged =
            updateDomain(csdsDomains, smtDomainKey, smtDomain) || domainsChanged
        domainsChanged =
            updateDomain(csdsDomains, fenratecDomainKey, fenratecDomain) || domainsChanged
        domainsChanged =
            updateDomain(csdsDomains, idpDomainKey, idpDomain) || domainsChanged
        domainsChanged =
            updateDomain(csdsDomains, valdeRaDomainKey, valdeRaDomain) || domainsChanged
        // The time is stamped even when none of the four keys were in the map.
        lastCsdsUpdateTimestamp = System.currentTimeMillis()
        return domainsChanged
    }

    /**
     * A key that is absent from the map does nothing and returns false. A key that is present is
     * persisted and assigned to its field. A change is reported only when the old value was
     * non-null and different. For example, "a" to "b" gives true, null to "b" gives false but is
     * still stored, and "a" to "a" gives false but is rewritten.
     */
    fun updateDomain(
        csdsDomains: HashMap<String, String>,
        csdsDomainKey: String,
        oldDomainValue: String?
    ): Boolean {
        var domainChanged = false
        val newDomain = csdsDomains[csdsDomainKey]
        newDomain?.let {
            PreferenceStore.getInstance().setStringValue(csdsDomainKey, brandId, it)
            oldDomainValue?.let { if (it != newDomain) domainChanged = true }
            // The key picks the field to update. A key outside these four would be persisted but
            // not assigned to any field.
            when (csdsDomainKey) {
                fenratecDomainKey -> fenratecDomain = it
                idpDomainKey -> idpDomain = it
                smtDomainKey -> smtDomain = it
                valdeRaDomainKey -> valdeRaDomain = it
            }
        }
        return domainChanged
    }
}
