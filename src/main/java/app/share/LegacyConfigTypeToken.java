/*
 * Captures the same Map<String, Message2.FrequencyState> type as ConfigTypeToken, for Gson
 * parsing.
 */
package app.share;

import messages.frequency.Message2;

import java.util.Map;

public class LegacyConfigTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Message2.FrequencyState>> {}
