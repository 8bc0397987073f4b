package app.share;

import app.content.model.config.ConfigModel;

import java.util.Map;

/**
 * Same captured map type as ConfigTypeToken.
 */
public class LegacyConfigTypeToken extends e.j.e.c0.a<Map<String, ConfigModel.FrequencyState>> {}
