package app.validation;

/**
 * test that the IMEI is not made of one single repeated char
 */
public class MixedCharsValidator extends Validator {
    /**
     * An empty or one-character string is invalid, as is any string made of one repeated
     * character, such as "111".
     */
    @Override
    public boolean isValid(String imei) {
        if(imei.length() > 0) {
            char first = imei.charAt(0);
            for (int i =1; i < imei.length(); i++) {
                if(first != imei.charAt(i))
                    return true;
            }
        }

        return false;

    }
}
