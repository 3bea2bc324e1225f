package app.dispatch.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext

/** Dispatcher bound to the main looper, or null when it could not be created. */
@JvmField
@Suppress("INACCESSIBLE_TYPE")
val main: MainDispatcherBase? = try {
    // The handler is created async so posted work is not held back behind sync barriers.
    HandlerContext(Looper.getMainLooper().createHandler(true))
} catch (e: Throwable) {
    // Any failure during setup leaves the dispatcher null instead of failing class initialization.
    null
}

/**
 * Creates a handler on this looper. When [async] is set, an asynchronous handler
 * is obtained through reflection where the platform offers one.
 */
fun Looper.createHandler(async: Boolean): Handler =
    if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        /**
         * createAsync is looked up by reflection and invoked as a static method, hence the null
         * receiver.
         */
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
    else if (async)
        /**
         * Before P the hidden constructor taking an async flag is tried instead.
         */
        try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
            ).newInstance(this, null, true)
        } catch (e: NoSuchMethodException) {
            // Falls back to a plain handler when that constructor is missing
            Handler(this)
        }
    else Handler(this)

/**
 * Volatile so a value written on one thread is seen by readers on others.
 */
@Volatile
private var choreographer: Choreographer? = null
