/*
 * Receives the entered text on submit, or notice of cancellation.
 */
package app.share;

public interface TextInputCallback {
    void onSubmit(String text);
    void onCancel();
}
