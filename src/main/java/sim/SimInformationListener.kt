package sim

import provider.ProviderCallback

/**
 * Callback to follow sim information modifications
 */
interface SimInformationListener : ProviderCallback {
    /**
     * When sims informations changed
     *
     * @param previousSimInformations previous sims list
     * @param currentSimInformations current sims list
     */
    fun onSimInformationsChanged(
        previousSimInformations: List<SimInformation>,
        currentSimInformations: List<SimInformation>
    )
}
