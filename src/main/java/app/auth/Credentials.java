/*
 * Holds a username and password pair; the constructor refuses a null for either one before storing
 * both.
 */
package app.auth;

public class Credentials
{
    public String username;
    public String password;

    public Credentials(String username, String password)
    {
        // Empty strings pass this check, because only null is refused.
        if (username == null || password == null)
        {
            throw new IllegalArgumentException("username and password cannot be null");
        }

        this.username = username;
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    public String getUsername()
    {
        return username;
    }
}
