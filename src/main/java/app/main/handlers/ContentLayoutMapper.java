package app.main.handlers;

import com.rcs.socialclub.tv.R;

import h.a.j0.g_2;

/** Looks up the content_layout entry in a fragment manager. */
public final class ContentLayoutMapper implements g_2<androidx.fragment.app.FragmentManager, Object> {
    public static final ContentLayoutMapper instance = new ContentLayoutMapper();

    @Override
    public Object apply(androidx.fragment.app.FragmentManager fm) {
        // Returns whatever the manager finds for content_layout, which may be null when no
        // fragment sits there.
        return fm.findFragmentById(R.id.content_layout);
    }
}
