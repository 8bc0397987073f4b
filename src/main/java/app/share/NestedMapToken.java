package app.share;

import e.j.e.c0.a;

import java.util.HashMap;

/**
 * Convenience type token definition
 */
public class NestedMapToken extends a<HashMap<String, HashMap<String, String>>> {
}
