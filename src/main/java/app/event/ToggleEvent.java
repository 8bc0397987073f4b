/*
 * Event naming something by string and saying whether it is enabled.
 */
package app.event;

public class ToggleEvent {

    public final String name;

    public final boolean enabled;

    public ToggleEvent(final String name, final boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }
}
