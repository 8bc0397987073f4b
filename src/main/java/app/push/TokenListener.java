/*
 * A single callback that receives a token string.
 */
package app.push;

public interface TokenListener {
    void onToken(String token);
}
