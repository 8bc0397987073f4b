/*
 * Tests a Map.Entry whose value is a List. A null list fails at once; otherwise the list is
 * streamed through UserInteractionFilter, and the entry passes under the condition noted below.
 * The entry's key is never read.
 */
package app.content.config;

import e.p.a.a.i_2;

import h.a.j0.n_2;
import h.a.k0.e2;
import h.a.k0.q2;

import java.util.List;
import java.util.Map;

public final class ListNonEmptyFilter implements n_2 {
    public final ContentRepository owner;

    public ListNonEmptyFilter(ContentRepository contentRepository) {
        this.owner = contentRepository;
    }

    @Override
    public final boolean a(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        List value = (List) entry.getValue();
        if (value != null) {
            q2 stream = i_2.z0(value);
            // True when the list holds at least one user interaction cue
            if (((e2) ((e2) stream).b(UserInteractionFilter.INSTANCE)).A() > 0L) {
                return true;
            }
        }
        return false;
    }
}
