/*
 * Calls static and instance methods by reflection. Each Method is found once with getMethod and
 * cached under the caller's key, the class name and the parameter type names. callStatic and
 * callInstance pass their work to private invoke functions. These catch any exception, log its
 * message and return null, and the result is then cast unchecked to the requested type.
 */
package app.reflection

import app.log.LogHelper
import java.lang.reflect.Method

open class ReflectionHelper<O : Any> {
    // Resolved methods, looked up by the caller-supplied key together with class and parameter types
    private val methodCache = LinkedHashMap<String, Method?>()

    /**
     * For example, key "size", class java.lang.String and no parameter types give
     * "size|java.lang.String|", so overloads and different classes sharing one key stay apart.
     */
    private fun cacheKey(key: String, c: Class<*>, classes: Array<out Class<*>>): String =
        key + "|" + c.name + "|" + classes.joinToString(",") { it.name }

    private fun findStaticMethod(
        c: Class<*>,
        nameMethod: String,
        key: String,
        classes: Array<out Class<*>>
    ): Method? {
        // getMethod finds only public methods, inherited ones included; if it throws, nothing is
        // cached and the exception reaches invokeStatic's catch.
        val m = methodCache.getOrPut(cacheKey(key, c, classes)) {
            c.getMethod(
                nameMethod,
                *classes
            )
        }
        return m
    }

    /**
     * secondaryMethod becomes the cache key, so by default the method name keys the cache; the
     * cast is unchecked, so a wrong T fails only where the caller uses the result.
     */
    fun <T> callStatic(
        clazz: Class<*>,
        methodName: String,
        secondaryMethod: String = methodName,
        paramsType: Array<out Class<*>> = emptyArray(),
        params: Array<out Any?> = emptyArray()
    ): T? = invokeStatic(clazz, methodName, secondaryMethod, paramsType, params) as T?

    private fun findInstanceMethod(
        target: O,
        nameMethod: String,
        key: String,
        parameters: Array<out Class<*>>
    ): Method? {
        // The cache is keyed by key, target class and parameter types.
        val m = methodCache.getOrPut(cacheKey(key, target::class.java, parameters)) {
            // The target's runtime class is used, so targets of different subclasses get separate
            // entries.
            target::class.java.getMethod(
                nameMethod,
                *parameters
            )

        }
        return m

    }

    open fun <T> callInstance(
        target: O,
        methodName: String,
        secondaryMethod: String = methodName,
        paramsType: Array<out Class<*>> = emptyArray(),
        params: Array<out Any?> = emptyArray()
    ): T? {
        return invokeInstance(
            target,
            methodName,
            secondaryMethod,
            paramsType,
            params
        ) as T?
    }

    private fun invokeStatic(c: Class<*>, methodName: String, key: String, classes: Array<out Class<*>>, parameters: Array<out Any?>): Any? {
        try {
            val method = findStaticMethod(c, methodName, key, classes)
            return method?.invoke(c, *parameters)
        } catch (e: Exception) {
            // A failure in lookup or invocation becomes null, the same result as a method that
            // returns null.
            LogHelper.info("ReflectionHelper", e.message)
        }
        return null
    }

    private fun invokeInstance(target: O, methodName: String, key: String, classes: Array<out Class<*>>, parameters: Array<out Any?>): Any? {
        try {
            val method =
                findInstanceMethod(target, methodName, key, classes)
            return method?.invoke(target, *parameters)
        } catch (expr: Exception) {
            LogHelper.info("ReflectionHelper", expr.message)
        }
        return null
    }

    companion object {
    }
}
