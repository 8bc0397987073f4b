package app.player.filter;

/**
 * The media filter held by AppComponents; nothing evaluates it.
 */
public class FilterEvaluator {
}
