package app.auth;

public class Credentials
{
    public String username;
    public String password;

    public Credentials(String username1, String password1)
    {
        // Null values are rejected at construction. Empty strings are accepted, and the public
        // fields can still be set to null later.
        if (username1 == null || password1 == null)
        {
            throw new IllegalArgumentException("username and password cannot be null");
        }

        username = username1;
        password = password1;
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
