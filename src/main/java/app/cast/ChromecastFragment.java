/*
 * Detail fragment whose cast button is looked up in onViewCreated, hidden, and wired to a
 * ChromecastClickListener that calls back into startCastAnimation. With casting off, that path
 * only checks the analytics object, logs, and plays an opening animation on the button's
 * background. The analytics field is read from the app component when the fragment is constructed.
 */
package app.cast;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.analytics.BasicAnalyticsProvider;
import app.tracking.Tracked;
import app.tv.detail.BaseDetailFragment;

import java.util.Objects;
import timber.log.Timber;

public class ChromecastFragment extends BaseDetailFragment {
    public ImageView castButton;
    public final Tracked analytics = App.instance.appComponent.getTracked();

    public void startCastAnimation() {
        Timber.d("onChromeCastButtonClicked");
        Objects.requireNonNull(this.analytics);
        Timber.d("opening connection");
        // Throws NullPointerException if analytics is null and ClassCastException if it is not a
        // BasicAnalyticsProvider.
        Objects.requireNonNull((BasicAnalyticsProvider) this.analytics);
        Timber.w("casting disabled");
        // The drawable has to be set first, so that getBackground returns the AnimationDrawable
        // that is cast and started.
        this.castButton.setBackgroundResource(R.drawable.cast_openning);
        ((AnimationDrawable) this.castButton.getBackground()).start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Timber.w("casting disabled");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ImageView imageView = (ImageView) view.findViewById(R.id.chromeCastButton);
        this.castButton = imageView;
        // Casting is disabled, so the button stays hidden
        imageView.setVisibility(View.GONE);
        this.castButton.setOnClickListener(new ChromecastClickListener(this));
    }
}
