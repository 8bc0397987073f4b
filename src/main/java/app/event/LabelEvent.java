/*
 * Event holding a mutable public label string that starts out null.
 */
package app.event;

public class LabelEvent {

    public String label;
}
