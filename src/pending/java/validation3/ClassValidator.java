/*
 * Builds, by reflection, a list of FieldValidator objects for a class and its superclasses, then
 * runs them on an instance. Superclass fields are collected before the class's own, and fields
 * with neither bindings nor a nested validator are dropped.
 */
package validation3;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClassValidator<T> {
    public final String className;
    public final List<FieldValidator> fieldValidators = new ArrayList<>();

    public ClassValidator(Class<T> clz) throws KfsValidationException {
        this(null, clz);
    }

    public ClassValidator(String prefix, Class<?> clz) throws KfsValidationException {
        // With prefix User and class Address the name is User.Address, so a field street later
        // gets the path User.Address.street.
        this.className = (prefix != null) ? prefix + "." + clz.getSimpleName() : clz.getSimpleName();
        this.collectFields(clz);
    }

    public final void collectFields(Class<?> clz) throws KfsValidationException {
        if (clz == null) {
            // getSuperclass returns null above Object and for interfaces, ending the recursion.
            return;
        }
        collectFields(clz.getSuperclass());

        for (Field field : clz.getDeclaredFields()) {
            final FieldValidator fieldValidator = new FieldValidator(this.className, field);
            if (fieldValidator.hasValidators()) {
                this.fieldValidators.add(fieldValidator);
            }
        }
    }

    public boolean hasValidators() {
        return fieldValidators.size() > 0;
    }

    public void validate(T obj) throws KfsValidationException {
        // A null object passes unchecked, which also lets nested fields holding null pass.
        if (obj == null) {
            return;
        }
        for (FieldValidator fieldValidator : fieldValidators) {
            if (fieldValidator.hasValidators()) {
                fieldValidator.validate(obj);
            }
        }
    }
}
