package app.share;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Convenience type token definition
 */
public class NestedMapToken extends TypeToken<HashMap<String, HashMap<String, String>>> {
}
