package reflection;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.net2.Optional;

/**
 * Calls hidden or version-dependent methods by name. Methods found are kept under their cache key;
 * a method that does not exist or fails gives an empty {@link Optional}, so callers can try the
 * next overload.
 */
public class ReflectionInvoker<T> {

    private static final Method MISSING;

    static {
        try {
            MISSING = Object.class.getMethod("toString");
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Map<String, Method> methods = new ConcurrentHashMap<>();

    private Method find(Class<?> type, String methodName, String cacheKey, Class<?>[] paramTypes) {
        String key = type.getName() + '#' + cacheKey;
        Method method = methods.get(key);
        if (method == null) {
            try {
                method = type.getMethod(methodName, paramTypes);
                method.setAccessible(true);
            } catch (NoSuchMethodException | SecurityException e) {
                method = MISSING;
            }
            methods.put(key, method);
        }
        return method == MISSING ? null : method;
    }

    private static Optional<Object> call(Method method, Object target, Object... args) {
        if (method == null) {
            return new Optional<>();
        }
        try {
            return new Optional<>(method.invoke(target, args));
        } catch (Exception e) {
            return new Optional<>();
        }
    }

    public Optional<Object> invokeMethod(T target, String methodName, String cacheKey, Class<?>[] paramTypes, Object... args) {
        if (target == null) {
            return new Optional<>();
        }
        return call(find(target.getClass(), methodName, cacheKey, paramTypes), target, args);
    }

    public Optional<Object> invoke(T target, String methodName, Class<?>[] paramTypes, Object... args) {
        return invokeMethod(target, methodName, methodName, paramTypes, args);
    }

    public Optional<Object> invokeStaticMethod(Class<?> type, String methodName, String cacheKey, Class<?>[] paramTypes, Object... args) {
        if (type == null) {
            return new Optional<>();
        }
        return call(find(type, methodName, cacheKey, paramTypes), null, args);
    }

    public Optional<Object> invokeStatic(Class<?> type, String methodName) {
        return invokeStaticMethod(type, methodName, methodName, new Class<?>[0]);
    }
}
