/*
 * Captures the generic type Map<String, Message2.FrequencyState> so Gson can parse JSON into that
 * map.
 */
package app.share;

import messages.frequency.Message2;

import java.util.Map;

public class ConfigTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Message2.FrequencyState>> {}
