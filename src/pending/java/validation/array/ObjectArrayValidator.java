/*
 * Implements the NotEmpty check for Object[] values. initialize stores the resolved message, and
 * isValid inspects length only, not the elements.
 */
package validation.array;

import constraints.NotEmpty;

import messages.MessageHelper;

import validation.ConstraintValidator;

public class ObjectArrayValidator implements ConstraintValidator<NotEmpty, Object[]> {

    public String message;

    @Override
    public void initialize(String propertyName, NotEmpty constraintAnnotation) {
        this.message = MessageHelper.resolve(constraintAnnotation, propertyName);
    }

    // A null array passes; only an empty one fails
    @Override
    public boolean isValid(Object[] array) {
        if (array == null) {
            return true;
        }

        // Null elements are not checked, so new Object[]{null} passes.
        return array.length > 0;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
