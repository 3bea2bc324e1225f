/*
 * Reads a validator's target type: the second type argument of the first interface the class
 * directly declares, which must be parameterized.
 */
package app.validation4;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import validators.ConstraintValidator;

public class ValidatorTypes {
    public static Type getTargetType(Class<? extends ConstraintValidator<?, ?>> validatorClass) {
        return ((ParameterizedType) validatorClass.getGenericInterfaces()[0]).getActualTypeArguments()[1];
    }
}
