/*
 * Declares no members, so it adds no methods to implementers.
 */
package app.analytics2;

public interface AnalyticsSink {
}
