/*
 * Collects initializers one by one, then packs them into a view model factory.
 */
package res

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class ViewModelFactoryBuilder {
    val initializers = mutableListOf<ViewModelInitializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (extras: CreationExtras) -> T) {
        // Stores the Java class, which the factory compares against the requested class.
        initializers.add(ViewModelInitializer(clazz.java, initializer))
    }
    fun build(): ViewModelProvider.Factory {
        // Copies the list into an array, so initializers added after build do not reach that
        // factory.
        return ViewModelFactory(*initializers.toTypedArray())
    }
}
