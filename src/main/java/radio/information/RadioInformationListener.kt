/*
 * Extends ProviderCallback with one notification that receives the previous RadioInformation list
 * followed by the current one.
 */
package radio.information

import provider.ProviderCallback
import radio.RadioInformation

interface RadioInformationListener : ProviderCallback {

    fun onRadioInformationsChanged(
        previousRadioInformations: List<RadioInformation>,
        currentRadioInformations: List<RadioInformation>
    )
}
