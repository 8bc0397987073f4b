/*
 * Turns a map entry into one query-string piece: the key as given, then "=" only when encodeValues
 * is set, then the URI-encoded value.
 */
package app.share;

import android.net.Uri;

import java.util.Map;

import h.a.j0.g_2;

public final class QueryEntryEncoder implements g_2<Map.Entry<String, String>, String> {

  public final boolean encodeValues;

  public QueryEntryEncoder(boolean encodeValues) {
    this.encodeValues = encodeValues;
  }

  @Override
  public String apply(Map.Entry<String, String> entry) {
    boolean encodeValues = this.encodeValues;
    String key = entry.getKey();
    String separator = "";
    // With encodeValues false the separator stays empty, so the entry ("q", "a b") becomes
    // "qa%20b" instead of "q=a%20b".
    if (encodeValues) {
      separator = "=";
    }
    String value = entry.getValue();
    // Only the value is encoded; the key is appended unchanged.
    String valueKey = Uri.encode(value);
    return new StringBuilder().append(key).append(separator).append(valueKey).toString();
  }
}
