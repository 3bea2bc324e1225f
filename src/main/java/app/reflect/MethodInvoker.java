/*
 * Calls public methods on one wrapped target by reflection, caching each resolved Method in a map
 * under a string key. The call overloads all lead to invokeMethod, which resolves the Method
 * through getMethod and wraps the return value in an Optional. Any Exception from lookup or
 * invocation is logged and becomes an empty Optional instead of propagating.
 */
package app.reflect;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.log.LogHelper;
import app.net2.Optional;

public class MethodInvoker<O> {
	public Map<String, Method> methodCache;

	public final O target;

	public MethodInvoker(O instance) {
		methodCache = new HashMap<>();

		target = instance;
	}

	// Methods are cached by the caller-supplied key, not by name and parameter types.
	public final Method getMethod(final String methodName, final String cacheKey, final Class<?>... parameterTypes)
			throws NoSuchMethodException {
		// A cache hit returns the stored Method without checking methodName or parameterTypes
		// against it.
		if (methodCache.containsKey(cacheKey)) {
			return methodCache.get(cacheKey);
		} else {
			// Class.getMethod finds only public methods, inherited ones included, on the target's
			// runtime class.
			Method m = target.getClass().getMethod(methodName, parameterTypes);
			methodCache.put(cacheKey, m);
			return m;
		}
	}

	public <T> Optional<T> call(final String methodName) {
		// The bare name is the cache key and the parameter types are null, so only a no-argument
		// method is looked up and called with no arguments.
		return call(methodName, methodName, null);
	}

	public final Optional<Object> invokeMethod(final String methodName, final String cacheKey, final Class<?>[] parameterTypes, final Object... args) {
		Optional<Object> res;
		try {
			Method m = getMethod(methodName, cacheKey, parameterTypes);
			res = new Optional<>(m.invoke(target, args));
		} catch (final Exception e) {
			LogHelper.debug("ReflectionFactory", "Failed to invoke method (" + e + ")");
			res = new Optional<>();
		}
		return res;
	}

	@SuppressWarnings("unchecked")
	public <T> Optional<T> call(final String methodName, final String cacheKey, final Class<?>[] parameterTypes, final Object... args) {
		return (Optional<T>) invokeMethod(methodName, cacheKey, parameterTypes, args);
	}

	public <T> Optional<T> call(final String name, final Class<?>[] parameterTypes, final Object... args) {
		// The key adds the type list to the name: "setValue" with {int.class} gives
		// "setValue[int]", so overloads of one name get separate cache entries.
		return call(name, name + Arrays.toString(parameterTypes), parameterTypes, args);
	}
}
