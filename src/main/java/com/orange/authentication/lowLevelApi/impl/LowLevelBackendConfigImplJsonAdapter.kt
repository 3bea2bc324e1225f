/*
 * Converts LowLevelBackendConfigImpl to and from a JSON object using Moshi. When reading, each key
 * is matched by its index in a fixed name list. Two fields are read as Long and the rest as
 * String. Unknown keys are skipped, and any JSON null or missing key makes the read fail. When
 * writing, all 21 fields are emitted in the same order as that name list, so the output always
 * contains every key that fromJson requires.
 */
package com.orange.authentication.lowLevelApi.impl

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * The Moshi instance is used only at construction, to look up the two delegate adapters. After
 * that the adapter holds only fixed fields and builds all per-read state as locals.
 */
internal class LowLevelBackendConfigImplJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LowLevelBackendConfigImpl>() {

    /**
     * selectName returns a key's position in this list, so this order fixes the numbers in the
     * when branches of fromJson. For example, 0 is checkConfigurationTimeInterval, 4 is
     * maximumPhoneTimeOffset and 20 is dcamChgidPath. Adding, removing or reordering a name means
     * renumbering those branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("checkConfigurationTimeInterval",
        "createPasswordWebJourney",
        "domain",
        "lostPasswordWebJourney",
        "maximumPhoneTimeOffset",
        "mcAuthenticationPath",
        "mcAvailabilityPath",
        "mcConfirmMethod",
        "mcConfirmMobileConnect",
        "mcConfirmMobileConnectVerify",
        "mcConfirmPassword",
        "mcPollingPath",
        "mcServer",
        "mobileConnectWebJourney",
        "signupWebJourney",
        "wtapiPath",
        "wtapiServer",
        "avatarApiServer",
        "avatarPath",
        "dcamEauthPath",
        "dcamChgidPath")

    /**
     * One Long adapter is shared by checkConfigurationTimeInterval and maximumPhoneTimeOffset. The
     * name passed as the third argument is used by Moshi in error messages and does not limit the
     * adapter to that field.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "checkConfigurationTimeInterval")

    /**
     * This single String adapter is reused for all 19 String fields, not only the one named here.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "createPasswordWebJourney")

    /**
     * Reads one JSON object whose keys may come in any order. Each value waits in a nullable local
     * until the whole object has been consumed. A key that appears twice simply overwrites its
     * earlier value. A JSON null throws at once, while a key that never appears throws only after
     * endObject, when the locals are checked.
     */
    override fun fromJson(reader: JsonReader): LowLevelBackendConfigImpl {
        // In these locals null means "not seen yet". An actual JSON null never reaches them,
        // because each read below throws on it.
        var checkConfigurationTimeInterval: Long? = null
        var maximumPhoneTimeOffset: Long? = null
        var createPasswordWebJourney: String? = null
        var domain: String? = null
        var lostPasswordWebJourney: String? = null
        var mcAuthenticationPath: String? = null
        var mcAvailabilityPath: String? = null
        var mcConfirmMethod: String? = null
        var mcConfirmMobileConnect: String? = null
        var mcConfirmMobileConnectVerify: String? = null
        var mcConfirmPassword: String? = null
        var mcPollingPath: String? = null
        var mcServer: String? = null
        var mobileConnectWebJourney: String? = null
        var signupWebJourney: String? = null
        var wtapiPath: String? = null
        var wtapiServer: String? = null
        var avatarApiServer: String? = null
        var avatarPath: String? = null
        var dcamEauthPath: String? = null
        var dcamChgidPath: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For the key "domain", selectName returns 2 and the value is read as a String. An
            // unrecognised key such as "extra" returns -1.
            when (reader.selectName(options)) {
                // The elvis throw turns a JSON null into an error naming the property and the JSON
                // key, which are the same string for every field in this adapter.
                0 -> checkConfigurationTimeInterval = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkConfigurationTimeInterval",
                    "checkConfigurationTimeInterval", reader)
                1 -> createPasswordWebJourney = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createPasswordWebJourney",
                    "createPasswordWebJourney", reader)
                2 -> domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain",
                    "domain", reader)
                3 -> lostPasswordWebJourney = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lostPasswordWebJourney",
                    "lostPasswordWebJourney", reader)
                // maximumPhoneTimeOffset uses longAdapter like index 0; every other index uses
                // stringAdapter.
                4 -> maximumPhoneTimeOffset = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maximumPhoneTimeOffset",
                    "maximumPhoneTimeOffset", reader)
                5 -> mcAuthenticationPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mcAuthenticationPath",
                    "mcAuthenticationPath", reader)
                6 -> mcAvailabilityPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mcAvailabilityPath",
                    "mcAvailabilityPath", reader)
                7 -> mcConfirmMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mcConfirmMethod",
                    "mcConfirmMethod", reader)
                8 -> mcConfirmMobileConnect = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mcConfirmMobileConnect",
                    "mcConfirmMobileConnect", reader)
                9 -> mcConfirmMobileConnectVerify = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mcConfirmMobileConnectVerify",
                    "mcConfirmMobileConnectVerify", reader)
                10 -> mcConfirmPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mcConfirmPassword",
                    "mcConfirmPassword", reader)
                11 -> mcPollingPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mcPollingPath",
                    "mcPollingPath", reader)
                12 -> mcServer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mcServer",
                    "mcServer", reader)
                13 -> mobileConnectWebJourney = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobileConnectWebJourney",
                    "mobileConnectWebJourney", reader)
                14 -> signupWebJourney = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signupWebJourney",
                    "signupWebJourney", reader)
                15 -> wtapiPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wtapiPath",
                    "wtapiPath", reader)
                16 -> wtapiServer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wtapiServer",
                    "wtapiServer", reader)
                17 -> avatarApiServer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarApiServer",
                    "avatarApiServer", reader)
                18 -> avatarPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarPath",
                    "avatarPath", reader)
                19 -> dcamEauthPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcamEauthPath",
                    "dcamEauthPath", reader)
                20 -> dcamChgidPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dcamChgidPath",
                    "dcamChgidPath", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed. skipName drops the key and skipValue drops its whole
                    // value, including a nested object or array, so the loop resumes at the next
                    // key instead of misreading the value as a name.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the presence checks, so a missing-property error is raised only
        // once the whole object has been consumed.
        reader.endObject()
        // The checks run in this fixed order, so when several keys are missing the error names the
        // first one here. For example, checkConfigurationTimeInterval is reported before domain.
        // After each check Kotlin smart-casts the local to non-null, which the constructor call
        // below depends on.
        if (checkConfigurationTimeInterval == null) throw Util.missingProperty("checkConfigurationTimeInterval",
            "checkConfigurationTimeInterval", reader)
        if (createPasswordWebJourney == null) throw Util.missingProperty("createPasswordWebJourney",
            "createPasswordWebJourney", reader)
        if (domain == null) throw Util.missingProperty("domain", "domain", reader)
        if (lostPasswordWebJourney == null) throw Util.missingProperty("lostPasswordWebJourney",
            "lostPasswordWebJourney", reader)
        if (maximumPhoneTimeOffset == null) throw Util.missingProperty("maximumPhoneTimeOffset",
            "maximumPhoneTimeOffset", reader)
        if (mcAuthenticationPath == null) throw Util.missingProperty("mcAuthenticationPath",
            "mcAuthenticationPath", reader)
        if (mcAvailabilityPath == null) throw Util.missingProperty("mcAvailabilityPath",
            "mcAvailabilityPath", reader)
        if (mcConfirmMethod == null) throw Util.missingProperty("mcConfirmMethod",
            "mcConfirmMethod", reader)
        if (mcConfirmMobileConnect == null) throw Util.missingProperty("mcConfirmMobileConnect",
            "mcConfirmMobileConnect", reader)
        if (mcConfirmMobileConnectVerify == null) throw Util.missingProperty("mcConfirmMobileConnectVerify",
            "mcConfirmMobileConnectVerify", reader)
        if (mcConfirmPassword == null) throw Util.missingProperty("mcConfirmPassword",
            "mcConfirmPassword", reader)
        if (mcPollingPath == null) throw Util.missingProperty("mcPollingPath",
            "mcPollingPath", reader)
        if (mcServer == null) throw Util.missingProperty("mcServer", "mcServer", reader)
        if (mobileConnectWebJourney == null) throw Util.missingProperty("mobileConnectWebJourney",
            "mobileConnectWebJourney", reader)
        if (signupWebJourney == null) throw Util.missingProperty("signupWebJourney",
            "signupWebJourney", reader)
        if (wtapiPath == null) throw Util.missingProperty("wtapiPath", "wtapiPath", reader)
        if (wtapiServer == null) throw Util.missingProperty("wtapiServer", "wtapiServer", reader)
        if (avatarApiServer == null) throw Util.missingProperty("avatarApiServer",
            "avatarApiServer", reader)
        if (avatarPath == null) throw Util.missingProperty("avatarPath", "avatarPath", reader)
        if (dcamEauthPath == null) throw Util.missingProperty("dcamEauthPath",
            "dcamEauthPath", reader)
        if (dcamChgidPath == null) throw Util.missingProperty("dcamChgidPath",
            "dcamChgidPath", reader)

        // Named arguments bind each local to its parameter, so this order does not have to match
        // the option list or the order of the checks.
        return LowLevelBackendConfigImpl(
            checkConfigurationTimeInterval = checkConfigurationTimeInterval,
            createPasswordWebJourney = createPasswordWebJourney,
            domain = domain,
            lostPasswordWebJourney = lostPasswordWebJourney,
            maximumPhoneTimeOffset = maximumPhoneTimeOffset,
            mcAuthenticationPath = mcAuthenticationPath,
            mcAvailabilityPath = mcAvailabilityPath,
            mcConfirmMethod = mcConfirmMethod,
            mcConfirmMobileConnect = mcConfirmMobileConnect,
            mcConfirmMobileConnectVerify = mcConfirmMobileConnectVerify,
            mcConfirmPassword = mcConfirmPassword,
            mcPollingPath = mcPollingPath,
            mcServer = mcServer,
            mobileConnectWebJourney = mobileConnectWebJourney,
            signupWebJourney = signupWebJourney,
            wtapiPath = wtapiPath,
            wtapiServer = wtapiServer,
            avatarApiServer = avatarApiServer,
            avatarPath = avatarPath,
            dcamEauthPath = dcamEauthPath,
            dcamChgidPath = dcamChgidPath
        )
    }

    /**
     * Writes all 21 keys in the option-list order, each value taken straight from value_ through
     * the shared Long or String adapter. The output can be read back by fromJson.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LowLevelBackendConfigImpl?) {
        // This adapter rejects a null value. Wrapping it with nullSafe() makes a null be written
        // as JSON null instead of throwing.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("checkConfigurationTimeInterval")
        longAdapter.toJson(writer, value_.checkConfigurationTimeInterval)
        writer.name("createPasswordWebJourney")
        stringAdapter.toJson(writer, value_.createPasswordWebJourney)
        writer.name("domain")
        stringAdapter.toJson(writer, value_.domain)
        writer.name("lostPasswordWebJourney")
        stringAdapter.toJson(writer, value_.lostPasswordWebJourney)
        writer.name("maximumPhoneTimeOffset")
        longAdapter.toJson(writer, value_.maximumPhoneTimeOffset)
        writer.name("mcAuthenticationPath")
        stringAdapter.toJson(writer, value_.mcAuthenticationPath)
        writer.name("mcAvailabilityPath")
        stringAdapter.toJson(writer, value_.mcAvailabilityPath)
        writer.name("mcConfirmMethod")
        stringAdapter.toJson(writer, value_.mcConfirmMethod)
        writer.name("mcConfirmMobileConnect")
        stringAdapter.toJson(writer, value_.mcConfirmMobileConnect)
        writer.name("mcConfirmMobileConnectVerify")
        stringAdapter.toJson(writer, value_.mcConfirmMobileConnectVerify)
        writer.name("mcConfirmPassword")
        stringAdapter.toJson(writer, value_.mcConfirmPassword)
        writer.name("mcPollingPath")
        stringAdapter.toJson(writer, value_.mcPollingPath)
        writer.name("mcServer")
        stringAdapter.toJson(writer, value_.mcServer)
        writer.name("mobileConnectWebJourney")
        stringAdapter.toJson(writer, value_.mobileConnectWebJourney)
        writer.name("signupWebJourney")
        stringAdapter.toJson(writer, value_.signupWebJourney)
        writer.name("wtapiPath")
        stringAdapter.toJson(writer, value_.wtapiPath)
        writer.name("wtapiServer")
        stringAdapter.toJson(writer, value_.wtapiServer)
        writer.name("avatarApiServer")
        stringAdapter.toJson(writer, value_.avatarApiServer)
        writer.name("avatarPath")
        stringAdapter.toJson(writer, value_.avatarPath)
        writer.name("dcamEauthPath")
        stringAdapter.toJson(writer, value_.dcamEauthPath)
        writer.name("dcamChgidPath")
        stringAdapter.toJson(writer, value_.dcamChgidPath)
        writer.endObject()
    }

    /**
     * The number only presizes the builder. The resulting text is the same for every instance.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("LowLevelBackendConfigImpl").append(')') }
}
