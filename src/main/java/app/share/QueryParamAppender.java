/*
 * Adds each map entry it receives as a query parameter on one shared Uri.Builder, so entries build
 * up across calls.
 */
package app.share;

import android.net.Uri;

import java.util.Map;

import h.a.j0.d_2;

public final class QueryParamAppender implements d_2<Map.Entry<String, String>> {
  public final Uri.Builder builder;

  public QueryParamAppender(Uri.Builder builder) {
    this.builder = builder;
  }

  @Override
  public void accept(Map.Entry<String, String> entry) {
    // Appending keeps earlier parameters, so a repeated key appears twice in the built URI.
    builder.appendQueryParameter(entry.getKey(), entry.getValue());
  }
}
