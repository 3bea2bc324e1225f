/*
 * Builds a Typeface from a single font family object by calling a non-public Typeface factory
 * method found by reflection. findFamilyMethod resolves the method for a given family type, and
 * createTypeface invokes it through the familyType and createMethod fields this class inherits.
 */
package font;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FontFamilyCreator extends FontCreator {

    @Override
    public Typeface createTypeface(Object obj) {
        try {
            Object familyArray = Array.newInstance(familyType, 1);
            Array.set(familyArray, 0, obj);
            // The receiver is null because the method is static; the family goes in as a
            // one-element array, with "sans-serif" as the fallback name and -1 for both int
            // arguments.
            return (Typeface) createMethod.invoke(null, familyArray, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures are rethrown unchecked, so callers do not have to handle checked
            // exceptions.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Method findFamilyMethod(Class<?> familyType) throws NoSuchMethodException {
        // Typeface.createFromFamiliesWithDefault(FontFamily[], String, int, int) is hidden, so it is reached by reflection
        Object familyArray = Array.newInstance(familyType, 1);
        // The one-element array exists only to supply the array class that matches the method's
        // first parameter in this lookup.
        Method createMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault",
                familyArray.getClass(), String.class, Integer.TYPE, Integer.TYPE);
        // Without setAccessible, invoking the non-public method would throw
        // IllegalAccessException.
        createMethod.setAccessible(true);
        return createMethod;

    }
}
