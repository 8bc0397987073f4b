/*
 * Links PlaylistAdapter rows back to PlaylistItemsFragment; PlaylistItemClickListener casts the
 * adapter's listener to this class to reach the fragment.
 */
package app.playlist;

public final class PlaylistFragmentListener implements PlaylistAdapter.PlaylistItemListener {
    public final PlaylistItemsFragment fragment;

    public PlaylistFragmentListener(PlaylistItemsFragment fragment) {
        this.fragment = fragment;
    }
}
