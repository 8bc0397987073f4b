/*
 * Holds a username and password pair in two public, mutable fields set by the constructor.
 */
package app.credentials;

public class Credentials {

    public String username;
    public String password;

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
