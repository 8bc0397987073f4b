/*
 * Shared stateless instance. Given the activity, it only pops any back-stack entry tagged
 * "BaseAssetsFragment".
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.d_2;

public final class AssetsClearConsumer implements d_2 {
    public static final AssetsClearConsumer INSTANCE = new AssetsClearConsumer();

    @Override
    public final void accept(Object obj) {
        ((CODESMainActivity) obj).popBackStackIfFound("BaseAssetsFragment");
    }
}
