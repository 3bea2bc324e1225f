/*
 * Annotation processor registered as a Processor service through AutoService. process does nothing
 * and returns false each round, leaving annotations unclaimed for other processors.
 */
package processing

import com.google.auto.service.AutoService
import target.ProviderTarget
import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Processor
import javax.annotation.processing.RoundEnvironment
import javax.lang.model.element.TypeElement

@AutoService(Processor::class)
class ClassProcessor : AbstractProcessor() {
    val targetType: Class<ProviderTarget> = ProviderTarget::class.java

    var generateReport = true

    var strictMode = true

    override fun process(annotations: MutableSet<out TypeElement>, roundEnv: RoundEnvironment): Boolean {
        return false
    }
}
