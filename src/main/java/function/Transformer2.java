package function;

/**
 * Define an object method designed to transform passed value to another type.
 *
 * @param <I> type of passed value.
 * @param <O> transformed type.
 */
public interface Transformer2<I, O> {
    O apply(I arg);
}
