/*
 * Extracts the long alphabetic operator name from a service state.
 */
package telephony5

import android.telephony.ServiceState
import indicator.core.IndicatorExtractor

class OperatorNameExtractor : IndicatorExtractor<ServiceState, CharSequence> {

    override fun extract(source: ServiceState): CharSequence? = source.operatorAlphaLong
}
