package convert;

import app.converter.Converter;

// Returns the input unchanged as the output type.
public class IdentityConverter<S, I, O> implements Converter<S, I, O> {
    /**
     * Unchecked cast; a wrong O fails only where the result is used.
     */
    @Override
    public O convert(I input, S store) {
        return (O)input;
    }
}
