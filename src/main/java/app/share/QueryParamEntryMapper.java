/*
 * Maps a query parameter name to an entry that pairs the name with its value in the held Uri.
 */
package app.share;

import android.net.Uri;

import java.util.AbstractMap;
import java.util.Map;

import h.a.j0.g_2;

public final class QueryParamEntryMapper implements g_2<String, Map.Entry<String, String>> {
  public final Uri uri;

  public QueryParamEntryMapper(Uri uri) {
    this.uri = uri;
  }

  @Override
  public Map.Entry<String, String> apply(String key) {
    // The value is null when the Uri lacks that parameter; the key is kept either way.
    return new AbstractMap.SimpleEntry<>(key, uri.getQueryParameter(key));
  }
}
