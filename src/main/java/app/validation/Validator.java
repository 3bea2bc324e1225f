package app.validation;

/**
 * Abstract class for validator
 */
public abstract class Validator {
    /**
     * Returns true when the value passes this check; subclasses each test one rule.
     */
    public abstract boolean isValid(String imei);
}
