package app.validation;

/**
 * IMEI must contain exactly 15 characters
 */
public final class LengthValidator extends Validator {
    /**
     * Throws on a null input.
     */
    @Override
    public boolean isValid(String imei) {
        return imei.length() == 15 ;
    }
}
