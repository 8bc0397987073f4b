/*
 * Event that carries one string in its public final field value.
 */
package app.event;

public class StringEvent {

    public final String value;

    public StringEvent(final String value) {
        this.value = value;
    }
}
