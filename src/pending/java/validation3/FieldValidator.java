/*
 * Holds the checks for one reflected field: a binding per constraint annotation and, when marked
 * NestedValidation, a ClassValidator for the field's own type. validate reads the field from an
 * object, then passes it to each binding in order and last to the nested validator.
 */
package validation3;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import constraints.ConstraintAnnotation;
import constraints.NestedValidation;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldValidator {
    public final Field field;
    public final String path;
    public final List<ConstraintBinding> validators = new ArrayList<>();
    public ClassValidator nestedValidator;

    public FieldValidator(String path, Field field) throws KfsValidationException {
        this.path = path;
        this.field = field;
        // Lets validate read private fields through Field.get.
        this.field.setAccessible(true);

        for (Annotation annotation : this.field.getDeclaredAnnotations()) {
            final ConstraintAnnotation constraintAnnotation =
                    annotation.annotationType().getAnnotation(ConstraintAnnotation.class);
            if (constraintAnnotation != null) {

                // NestedValidation yields a ClassValidator under the owner's path instead of a
                // binding; any other constraint annotation yields a binding named by getPath.
                if(annotation.annotationType() != NestedValidation.class) {
                    this.validators.add(new ConstraintBinding(getPath(), annotation, field.getType()));
                } else {
                    // create nested field validator
                    this.nestedValidator = new ClassValidator(path, field.getType());
                }
            }
        }
    }

    public final String getPath() {
        // For example, path User and field name gives User.name.
        return this.path + "." + this.field.getName();
    }

    public boolean hasValidators() {
        return this.validators.size() > 0 || this.nestedValidator != null;
    }

    public <T> void validate(T value) throws KfsValidationException {
        try {
            // The first binding that fails throws and skips the rest, including the nested check.
            final Object fieldValue = this.field.get(value);
            for (ConstraintBinding validateBinding : validators) {
                validateBinding.validate(fieldValue);
            }

            if(this.nestedValidator != null) {
                this.nestedValidator.validate(fieldValue);
            }
        } catch (IllegalAccessException e) {
            throw new KfsValidationException("field validate failed:" + e.getMessage());
        }
    }
}
