/*
 * Pairs one constraint annotation with a validator instance that the registry picks from the
 * annotation type and the field type, and applies it to a field value.
 */
package validation3;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import app.validation4.ValidatorRegistry;

import validators.ConstraintValidator;

import java.lang.annotation.Annotation;

public class ConstraintBinding {
    public final String name;
    public final ConstraintValidator validator;
    public final Annotation annotation;

    public ConstraintBinding(String name, Annotation annotation, Class<?> fieldType) throws KfsValidationException {
        try {
            this.name = name;
            this.annotation = annotation;
            // newInstance calls the validator's no-argument constructor; reflective failures are
            // rethrown as KfsValidationException naming the field path.
            this.validator = (ConstraintValidator) ValidatorRegistry.resolveValidatorClass(annotation.annotationType(), fieldType).newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new KfsValidationException("create constraint meta data for field:" + name + " failed, " + e.getMessage());
        }
    }

    public <T> void validate(T value) throws KfsValidationException {
        if(validator == null) {
            return;
        }
        // initialize runs before every check, not once, so the same validator gets this binding's
        // name and annotation each time it is used.
        validator.initialize(name, annotation);
        if (!validator.isValid(value)) {
            throw new KfsValidationException(validator.getMessage());
        }
    }
}
