/*
 * Shows plain text on a SimpleTextFragment: title and text go into the arguments under "key_title"
 * and "key_text", and the fragment replaces the host activity's content without a tag.
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.social.ui.SimpleTextFragment;

import h.a.j0.d_2;

public final class TitleTextConsumer implements d_2 {

	public final String title;
	public final String text;

	@Override
	public final void accept(Object o) {
		Fragment fragment = new SimpleTextFragment();
		Bundle args = new Bundle();
		args.putString("key_title", title);
		args.putString("key_text", text);
		fragment.setArguments(args);
		((CODESMainActivity) o).replaceContentFragment(fragment, null, true, true);
	}

	public TitleTextConsumer(String title, String text) {
		this.title = title;
		this.text = text;
	}
}
