package activity

import provider.ProviderConfiguration

/**
 * Activity toggle.
 *
 * @param enabled value of activity toggle to set (default = false)
 */
class ActivityToggle(enabled: Boolean = false) : ProviderConfiguration(enabled)
