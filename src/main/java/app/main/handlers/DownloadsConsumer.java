/*
 * Replaces the host activity's content with a new DownloadsFragment tagged "DownloadsFragment",
 * creating a fresh fragment on every call.
 */
package app.main.handlers;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.d_2;

public final class DownloadsConsumer implements d_2 {
	public static final DownloadsConsumer instance = new DownloadsConsumer();

	@Override
	public final void accept(Object host) {
		((CODESMainActivity) host).replaceContentFragment(new DownloadsFragment(), "DownloadsFragment", true, true);
	}
}
