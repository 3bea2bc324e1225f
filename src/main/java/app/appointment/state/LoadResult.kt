/*
 * Models the state of a load as loading, success with data, data source and online flag, or
 * failure with an exception and optional code.
 */
package app.appointment.state

import com.orange.care.core.business.retrofit.utils.DataSource

sealed class LoadResult<out T> {
    object Loading : LoadResult<Nothing>()
    class Success<T>(val data: T, val source: DataSource = DataSource.NETWORK, val isOnline: Boolean = true) : LoadResult<T>()
    class Failure(val exception: Exception, val code: Int? = null) : LoadResult<Nothing>()
}
