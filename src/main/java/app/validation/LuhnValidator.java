package app.validation;

/**
 * Test luhn validity of the IMEI
 */
public final class LuhnValidator extends Validator {
    /**
     * Reversing the string lets the loop double every second digit counted from the right. For
     * example, 79927398713 sums to 70, so it is valid.
     */
    @Override
    public boolean isValid(String imei) {
        String value = new StringBuffer(imei).reverse().toString();

        int sum = 0;
        boolean doubleDigit = false;
        for (int i = 0; i < value.length(); i++) {
            // A character that is not a digit gives -1, which still adds to the sum.
            int digit = Character.digit(value.charAt(i), 10);
            // every second digit from the right is doubled
            if (doubleDigit) {
                digit *= 2;
                // Subtracting 9 equals adding the two digits of the product, for example 16 gives
                // 7.
                if (digit > 9)
                    digit -= 9;
            }
            doubleDigit = !doubleDigit;
            sum += digit;
        }

        return sum % 10 == 0;
    }
}
