/*
 * Implements the NotEmpty check for float[] values. initialize resolves and keeps the message, and
 * isValid checks only the length, so it keeps no state between calls.
 */
package validation.array;

import constraints.NotEmpty;

import messages.MessageHelper;

import validation.ConstraintValidator;

public class FloatArrayValidator implements ConstraintValidator<NotEmpty, float[]> {

    public String message;

    @Override
    public void initialize(String propertyName, NotEmpty constraintAnnotation) {
        this.message = MessageHelper.resolve(constraintAnnotation, propertyName);
    }

    // A null array passes; only an empty one fails
    @Override
    public boolean isValid(float[] array) {
        if (array == null) {
            return true;
        }

        // Element values play no part, so an array holding only 0.0f passes.
        return array.length > 0;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
