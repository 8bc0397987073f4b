package app.share;

import app.content.model.config.ConfigModel;

import java.util.Map;

/**
 * The subclass keeps the generic map type at runtime so Gson can read it.
 */
public class ConfigTypeToken extends e.j.e.c0.a<Map<String, ConfigModel.FrequencyState>> {}
