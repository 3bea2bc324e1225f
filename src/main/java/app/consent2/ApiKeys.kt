package app.consent2

import io.didomi.sdk.DidomiInitializeParameters

/**
 * Only the trimmed length is checked, which must be exactly 36. The characters themselves are not
 * validated.
 */
@Throws(Exception::class)
fun DidomiInitializeParameters.validateApiKey() {
    // A valid API key is 36 characters long once trimmed
    if (this.apiKey.trim().length != 36) {
        throw Exception("Invalid Didomi API key")
    }
}
