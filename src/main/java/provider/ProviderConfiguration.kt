package provider

/**
 * Configuration of a configurable provider: the provider may start only while its configuration
 * is valid, that is enabled.
 */
open class ProviderConfiguration(val enabled: Boolean) {

    open val isValid: Boolean
        get() = enabled

    override fun equals(other: Any?): Boolean =
        this === other || (other != null && javaClass == other.javaClass && enabled == (other as ProviderConfiguration).enabled)

    override fun hashCode(): Int = enabled.hashCode()
}
