package norbetor;

import android.view.View;

import h.a.j0.d_2;

/**
 * Binds the close click handler to each view it receives.
 */
public final class ShowClickBinder implements d_2 {
    public final BaseAssetsFragment fragment;

    /**
     * Holds the fragment so every bound view closes that same screen.
     */
    public ShowClickBinder(BaseAssetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // Fails fast with a NullPointerException if the fragment is null, before any listener is
        // attached.
        fragment.getClass();
        ((View) o).setOnClickListener(new AssetsClickListener(fragment));
    }
}
