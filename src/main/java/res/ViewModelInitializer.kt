/*
 * Pairs a view model class with the lambda that builds it from extras.
 */
package res

import androidx.lifecycle.ViewModel

class ViewModelInitializer<T : ViewModel> (
    val modelClass: Class<T>,
    val initializer:(extras: CreationExtras) -> T

)
