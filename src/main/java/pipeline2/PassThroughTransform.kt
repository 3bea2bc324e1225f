/*
 * Returns the input unchanged, only cast to the output type; source is ignored.
 */
package pipeline2

import indicator.core.IndicatorConverter

class PassThroughTransform<S : Any, I, O : Any> : IndicatorConverter<S, I, O> {

    override fun convert(initialValue: I, source: S?): O? = initialValue as O
}
