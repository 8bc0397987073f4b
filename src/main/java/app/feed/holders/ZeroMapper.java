/*
 * Maps any content info to the integer 0, ignoring its input; one shared INSTANCE serves every
 * caller.
 */
package app.feed.holders;

import androidx.annotation.NonNull;

import h.a.j0.g_2;

import app.content.model.ContentInfo;

public final class ZeroMapper implements g_2<ContentInfo, Integer> {
    public static final ZeroMapper INSTANCE = new ZeroMapper();

    @Override
    public Integer apply(@NonNull final ContentInfo info) {
        return 0;
    }
}
