package provider

/**
 * Marker for the listeners an InformationProvider keeps; each provider's own listener interface
 * extends it with the callbacks it sends.
 */
interface ProviderCallback
