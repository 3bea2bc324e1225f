/*
 * Accepts a byte[] whose length lies within a Size2 annotation's min and max, both inclusive.
 * initialize must run first: it checks the bounds through SizeRangeValidator, which may throw, and
 * builds the message that getMessage returns.
 */
package validation2;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import constraints.Size2;

import messages.MessageFormatter;

import validator.ConstraintValidator;

import app.validation4.SizeRangeValidator;

public class ByteArrayLengthValidator implements ConstraintValidator<Size2, byte[]> {

    public int minLength;

    public int maxLength;
    public String errorMessage;

    @Override
    public void initialize(String fieldName, Size2 size) throws KfsValidationException {
        SizeRangeValidator.validateMinMax(size);
        this.minLength = size.min();
        this.maxLength = size.max();
        this.errorMessage = MessageFormatter.format(size, fieldName);
    }

    @Override
    public boolean isValid(byte[] value) {
        int length = 0;
        // Null passes. Example: with min 1 and max 3, an empty array fails and length 3 passes.
        if (value == null) return true;
            length = value.length;
        return length >= this.minLength && length <= this.maxLength;
    }

    @Override
    public String getMessage() {
        return this.errorMessage;
    }


}
