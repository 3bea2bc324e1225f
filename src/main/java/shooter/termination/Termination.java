package shooter.termination;

/**
 * Represent the final status of tests
 */
public final class Termination {

    /**
     * The codes come only from the mappers. Both use 1 for success, and failures use 2, 3 or 5.
     */
    public final int code;
    public final String message;

    /**
     * No validation is done, so the message may be null.
     */
    public Termination(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
