/*
 * Event class without fields; only its type is passed along.
 */
package app.event;

public class QuietEvent {
}
