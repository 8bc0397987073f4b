/*
 * Starts a chooser for an ACTION_VIEW intent whose data is the router's userId parsed as a Uri.
 * The chooser title is an empty string.
 */
package app.main.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prinorix.ui.CODESMainActivity;

import h.a.j0.d_2;

import java.util.Objects;

public final class ShareIntentConsumer implements d_2 {
    public final MainRouter source;

    public ShareIntentConsumer(MainRouter router) {
        this.source = router;
    }

    @Override
    public final void accept(Object obj) {
        MainRouter router = this.source;
        Activity activity = (CODESMainActivity) obj;
        // A null router throws NullPointerException here, before the intent is built.
        Objects.requireNonNull(router);
        activity.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW", Uri.parse(router.userId)), ""));
    }
}
