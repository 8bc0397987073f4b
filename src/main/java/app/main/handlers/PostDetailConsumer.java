/*
 * Shows a post in detail by building a PostFragment whose arguments carry the post serialized
 * under "key_post", then replacing the host activity's content with it, with no tag.
 */
package app.main.handlers;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.ui.CODESMainActivity;

import app.feed.PostItem;
import app.social.ui.PostFragment;

import h.a.j0.d_2;

public final class PostDetailConsumer implements d_2 {

	public final PostItem post;

	@Override
	public final void accept(Object host) {
		Fragment detailFragment = new PostFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_post", post);
		detailFragment.setArguments(bundle);
		((CODESMainActivity) host).replaceContentFragment(detailFragment, null, true, true);
	}

	public PostDetailConsumer(PostItem post) {
		this.post = post;
	}
}
