/*
 * Asks the host CODESMainActivity to pop the back stack entry tagged "BaseAssetsFragment", through
 * popBackStackIfFound.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.d_2;

public final class BaseAssetsConsumer implements d_2 {
	public static final BaseAssetsConsumer instance = new BaseAssetsConsumer();

	@Override
	public final void accept(Object host) {
		((CODESMainActivity) host).popBackStackIfFound("BaseAssetsFragment");
	}
}
