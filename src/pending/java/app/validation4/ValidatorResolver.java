/*
 * Picks a validator class for a field class; ValidatorRegistry treats a null answer as
 * unsupported.
 */
package app.validation4;

import java.lang.annotation.Annotation;

import validators.ConstraintValidator;

public interface ValidatorResolver<A extends Annotation> {

    Class<? extends ConstraintValidator<A, ?>> getValidatorClass(Class<?> targetFieldClass);
}
