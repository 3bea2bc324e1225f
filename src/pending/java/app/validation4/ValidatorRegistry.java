/*
 * Maps each supported constraint annotation to a resolver that holds the candidate validator
 * classes for that annotation. The map is filled once in the static initializer.
 * resolveValidatorClass looks up the resolver for an annotation, asks it for the validator that
 * fits a field's class, and turns a null answer into a KfsValidationException that names both
 * types. Each ValidatorDescriptorImpl is stored as a ValidatorResolver, so the lookup works only
 * through that interface.
 */
package app.validation4;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;
import com.huawei.wisesecurity.kfs.validation.core.ValidatorDescriptorImpl;

import constraints.AssertFalse;
import constraints.AssertTrue;
import constraints.Max;
import constraints.Min;
import constraints.NotBlank;
import constraints.NotEmpty;
import constraints.NotNull;
import constraints.OneOf;
import constraints.Pattern;
import constraints.Range;
import constraints.Size2;

import java.lang.annotation.Annotation;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import validators.AssertFalseValidator;
import validators.AssertTrueValidator;
import validators.ConstraintValidator;
import validators.MaxValidator;
import validators.MinValidator;
import validators.NotBlankValidator;
import validators.NotNullValidator;

import range.DoubleRangeValidator;
import range.FloatRangeValidator;
import range.IntRangeValidator;
import range.LongRangeValidator;

import notempty.CharSequenceNotEmptyValidator;
import notempty.CollectionNotEmptyValidator;
import notempty.MapNotEmptyValidator;

import validation.array.BooleanArrayValidator;
import validation.array.ByteArrayValidator;
import validation.array.CharArrayValidator;
import validation.array.DoubleArrayValidator;
import validation.array.FloatArrayValidator;
import validation.array.IntArrayValidator;
import validation.array.LongArrayValidator;
import validation.array.ObjectArrayValidator;
import validation.array.ShortArrayValidator;

import pattern.CharSequencePatternValidator;
import pattern.StringPatternValidator;

import oneof.IntOneOfValidator;
import oneof.StringOneOfValidator;

import size.CharSequenceSizeValidator;
import size.CollectionSizeValidator;
import size.MapSizeValidator;

import validation2.BooleanArrayLengthValidator;
import validation2.ByteArrayLengthValidator;
import validation2.CharArrayLengthValidator;
import validation2.DoubleArrayLengthValidator;
import validation2.FloatArrayLengthValidator;
import validation2.IntArrayLengthValidator;
import validation2.LongArrayLengthValidator;
import validation2.ObjectArrayLengthValidator;
import validation2.ShortArrayLengthValidator;

public class ValidatorRegistry {
    /**
     * A ConcurrentHashMap, so concurrent reads and writes are thread-safe; the static block adds
     * eleven annotation keys, and nothing in this class removes any.
     */
    public static final Map<Class<? extends Annotation>, ValidatorResolver<?>> descriptors = new ConcurrentHashMap<>();

    static {
        // NotNull, NotBlank, Max, Min, AssertTrue and AssertFalse each register exactly one
        // validator class.
        descriptors.put(
                NotNull.class,
                new ValidatorDescriptorImpl<NotNull>(
                        NotNullValidator.class
                )
        );

        // Registers twelve candidate classes; the resolver's getValidatorClass chooses among them
        // using the target field's class.
        descriptors.put(
                NotEmpty.class,
                new ValidatorDescriptorImpl<>(
                        CharSequenceNotEmptyValidator.class, CollectionNotEmptyValidator.class, MapNotEmptyValidator.class,
                        BooleanArrayValidator.class, ByteArrayValidator.class, CharArrayValidator.class,
                        DoubleArrayValidator.class, FloatArrayValidator.class, IntArrayValidator.class,
                        LongArrayValidator.class, ShortArrayValidator.class, ObjectArrayValidator.class
                )
        );
        // Registers four candidate classes for Range.
        descriptors.put(
                Range.class,
                new ValidatorDescriptorImpl<Range>(
                        DoubleRangeValidator.class, IntRangeValidator.class, LongRangeValidator.class, FloatRangeValidator.class
                )
        );
        // Registers twelve candidates, matching NotEmpty's spread, with the length and size
        // validators taking the place of the not-empty ones.
        descriptors.put(
                Size2.class,
                new ValidatorDescriptorImpl<Size2>(
                        CharSequenceSizeValidator.class, CollectionSizeValidator.class, MapSizeValidator.class,
                        BooleanArrayLengthValidator.class, ByteArrayLengthValidator.class, CharArrayLengthValidator.class,
                        DoubleArrayLengthValidator.class, FloatArrayLengthValidator.class, IntArrayLengthValidator.class,
                        LongArrayLengthValidator.class, ShortArrayLengthValidator.class, ObjectArrayLengthValidator.class
                ));
        descriptors.put(
                NotBlank.class,
                new ValidatorDescriptorImpl<>(
                        NotBlankValidator.class
                )
        );
        // OneOf and Pattern each register two candidate classes.
        descriptors.put(
                OneOf.class,
                new ValidatorDescriptorImpl<>(
                        StringOneOfValidator.class, IntOneOfValidator.class
                )
        );
        descriptors.put(
                Pattern.class,
                new ValidatorDescriptorImpl<>(
                        StringPatternValidator.class, CharSequencePatternValidator.class
                )
        );
        descriptors.put(
                Max.class,
                new ValidatorDescriptorImpl<>(
                        MaxValidator.class
                )
        );
        descriptors.put(
                Min.class,
                new ValidatorDescriptorImpl<>(
                        MinValidator.class
                )
        );
        descriptors.put(
                AssertTrue.class,
                new ValidatorDescriptorImpl<>(
                        AssertTrueValidator.class
                )
        );
        descriptors.put(
                AssertFalse.class,
                new ValidatorDescriptorImpl<>(
                        AssertFalseValidator.class
                )
        );
    }

    /**
     * Generic on the annotation, so the result is typed as a ConstraintValidator for that
     * annotation; the raw Class cast lets any target class be passed to the resolver.
     */
    public static <A extends Annotation> Class<? extends ConstraintValidator<A, ?>> resolveValidatorClass(
            Class<A> annotation, Class<?> targetFieldClass) throws KfsValidationException {
        // The unchecked cast relies on each put above pairing an annotation with a descriptor for
        // that same annotation type.
        ValidatorResolver<A> resolver = (ValidatorResolver<A>) descriptors.get(annotation);
        Class<? extends ConstraintValidator<A, ?>> clazz = resolver.getValidatorClass((Class) targetFieldClass);
        // A null result becomes an exception; for example, String.class with Min.class gives the
        // message "unsupported target class:String for constraint:Min".
        if (clazz == null) {
            throw new KfsValidationException("unsupported target class:" + targetFieldClass.getSimpleName()
                    + " for constraint:" + annotation.getSimpleName());
        }
        return clazz;
    }
}
