/*
 * Dismisses the add-to-playlist screen by calling dismissAndPostEvent on the fragment it holds;
 * AddToPlaylistFragment sets it on its root view.
 */
package app.playlist;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final AddToPlaylistFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.dismissAndPostEvent();
    }

    public CloseClickListener(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
