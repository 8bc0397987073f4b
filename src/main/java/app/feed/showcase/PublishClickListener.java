/*
 * Click handler that builds a post draft from the fragment and sends it through
 * ApiRequests.createPost, with PostSubmitCallback handling the reply.
 */
package app.feed.showcase;

import android.view.View;

import com.prinorix.app.App;

import app.post.PostDraft;
import app.network2.ApiRequests;

public final class PublishClickListener implements View.OnClickListener {

    public final CreateContentFragment fragment;

    public PublishClickListener(CreateContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CreateContentFragment fragment = this.fragment;

        PostDraft draft = fragment.buildPost();
        // A null draft ends the click without showing progress or sending anything.
        if (draft == null) {
            return;
        }

        // The flag blocks duplicate requests from repeated taps until PostSubmitCallback clears it
        // in its finally block.
        if (!fragment.isSubmitting) {
            fragment.isSubmitting = true;
            fragment.showProgress();

            ((ApiRequests) App.instance.appComponent.apiRequests).createPost(draft, new PostSubmitCallback(fragment));
        }
    }
}
