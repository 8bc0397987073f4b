/*
 * Declares no members; implementers gain no contract from it.
 */
package app.analytics2;

public interface EventSink {
}
