package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Looks up methods of T by name (hidden SDK methods included) and keeps them, so each method is
 * resolved once per class.
 */
public class ReflectionCache<T> {

    public final Map<String, Method> methods = new HashMap<>();

    /**
     * @throws NoSuchMethodException when the target's class has no such method
     */
    public synchronized BoundMethod findMethod(T target, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        String key = target.getClass().getName() + "#" + name + "/" + Arrays.toString(parameterTypes);
        Method method = methods.get(key);
        if (method == null) {
            method = target.getClass().getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            methods.put(key, method);
        }
        return new BoundMethod(target, method);
    }

    /**
     * A method and the object it is called on.
     */
    public static class BoundMethod {
        public final Object target;
        public final Method method;

        public BoundMethod(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        public Object invoke(Object... args) throws InvocationTargetException, IllegalAccessException {
            return method.invoke(target, args);
        }
    }
}
