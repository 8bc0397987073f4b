/*
 * Event carrying a single token string as a public final field.
 */
package app.event;

public class TokenEvent {

    public final String token;

    public TokenEvent(final String token) {
        this.token = token;
    }
}
