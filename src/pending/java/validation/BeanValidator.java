/*
 * Validates an object by fetching or building the ClassValidator for its runtime class, cached per
 * class in a concurrent map. A null bean throws, and a class whose validator reports no validators
 * returns without further checks.
 */
package validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import validation3.ClassValidator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanValidator {

    public static final Map<Class<?>, ClassValidator<?>> VALIDATORS = new ConcurrentHashMap<>();

    public static ClassValidator<?> getValidator(Class<?> targetCls) throws KfsValidationException {
        if (VALIDATORS.containsKey(targetCls)) {
            return VALIDATORS.get(targetCls);
        }

        ClassValidator<?> classValidator = new ClassValidator<>(targetCls);
        VALIDATORS.put(targetCls, classValidator);
        return classValidator;
    }

    public static <T> void validate(T bean) throws KfsValidationException {
        if (bean == null) {
            throw new KfsValidationException("validate bean is null");
        }

        // The cache is keyed by the runtime class, so each subclass gets its own cached validator.
        ClassValidator validator = getValidator(bean.getClass());
        if (!validator.hasValidators()) {
            return;
        }

        validator.validate(bean);
    }
}
