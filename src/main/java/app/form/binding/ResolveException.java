/*
 * Checked exception a Resolver throws when it cannot supply a key.
 */
package app.form.binding;

public class ResolveException extends Exception {
    public ResolveException(String message) {
        super(message);
    }
}
