/*
 * Wraps a single token string, which may be null, in a mutable holder.
 */
package app.foreground;

public class TokenHolder {

    public String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
