/*
 * Consent SDK io.didomi.sdk (not served here; belongs with the stand-in in stubs/java): the API
 * events of the consent screens, one class a type, and the parameters of those that carry some.
 */
package io.didomi.sdk.apiEvents

class ConsentAskedApiEventParameters : ApiEventParameters

class ConsentGivenApiEventParameters : ApiEventParameters

data class PageViewApiEvent(override val user: User, override val source: Source) : ApiEvent()

data class ConsentAskedApiEvent(
    override val user: User,
    override val source: Source,
    val parameters: ConsentAskedApiEventParameters?
) : ApiEvent()

data class ConsentGivenApiEvent(
    override val user: User,
    override val source: Source,
    val parameters: ConsentGivenApiEventParameters?
) : ApiEvent()

data class UIActionShownPurposesApiEvent(override val user: User, override val source: Source) : ApiEvent()

data class UIActionShownVendorsApiEvent(override val user: User, override val source: Source) : ApiEvent()

data class UIActionPurposeChangedApiEvent(override val user: User, override val source: Source) : ApiEvent()

data class UIActionVendorChangedApiEvent(override val user: User, override val source: Source) : ApiEvent()
