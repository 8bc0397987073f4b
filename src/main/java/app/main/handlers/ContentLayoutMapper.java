package app.main.handlers;

import com.rcs.socialclub.tv.R;

import h.a.j0.g_2;

/** Looks up the content_layout entry in a fragment manager. */
public final class ContentLayoutMapper implements g_2<d.n.b.q, Object> {
    public static final ContentLayoutMapper instance = new ContentLayoutMapper();

    @Override
    public Object apply(d.n.b.q fm) {
        // Returns whatever the manager finds for content_layout, which may be null when no
        // fragment sits there.
        return fm.H(R.id.content_layout);
    }
}
