/*
 * Adds a "sign" query parameter holding the given signature to a shared Uri.Builder and returns
 * that same builder for further chaining.
 */
package app.share;

import android.net.Uri;

import h.a.j0.g_2;

public final class SignQueryAppender implements g_2<String, Uri.Builder> {
  public final Uri.Builder builder;

  public SignQueryAppender(Uri.Builder builder) {
    this.builder = builder;
  }

  @Override
  public Uri.Builder apply(String signature) {
    // Each call appends another "sign" parameter, and earlier ones stay on the builder.
    return builder.appendQueryParameter("sign", signature);
  }
}
