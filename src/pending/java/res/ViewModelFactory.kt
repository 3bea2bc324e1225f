/*
 * Builds view models by matching the requested class against registered initializers.
 */
package res

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(vararg val initializers: ViewModelInitializer<*>) : ViewModelProvider.Factory {


    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Runs every initializer whose class equals the request, keeping the last result, so later
        // duplicates win.
        return initializers.fold(null as T?) { instance, initializer ->

            if (initializer.modelClass != modelClass)
                return@fold instance

            initializer.initializer(extras) as? T
        } ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }

}
