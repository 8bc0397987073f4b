/*
 * Adds nothing to Cue, so it behaves exactly as a Cue does.
 */
package app.cue.model;

public class PlainCue extends Cue {}
