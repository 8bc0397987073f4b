/*
 * A pager page that shows a thumbnail for the single playback session. Its mediaType decides,
 * through ItemSelector, whether the current or the next period is used, and each period-data
 * change loads that item's non-empty thumbnail URL into imageView. The chain runs through
 * PlayerSourceConsumer, PlayerStateObserver, ItemSelector, NonEmptyStringPredicate and
 * ArtworkConsumer.
 */
package app.playback.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;


import app.state.PeriodState;
import app.tv.detail.BaseDetailFragment;

public class PlayerPageFragment extends BaseDetailFragment {

    //region Variables

    public ImageView imageView;
    public int mediaType = 0;

    //endregion

    //region Life Cycle Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mediaType comes from the int under "position" via PositionExtractor. The saved state is
        // first in the chain, the arguments from ArgumentsSupplier come next, and 0 is passed to
        // j.
        mediaType = (Integer) h.a.t.h(savedInstanceState).i(new ArgumentsSupplier(this)).f(PositionExtractor.INSTANCE).j(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_video_header, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under the same key that PositionExtractor reads on recreation.
        outState.putSerializable("position", mediaType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // imageView must be set before subscribing, because ArtworkConsumer writes into it.
        imageView = view.findViewById(R.id.image_player);

        h.a.t<PeriodState> perState = App.instance.appComponent.getPlaybackController().getSingleSessionPlayer();
        PlayerSourceConsumer consumer = new PlayerSourceConsumer(this);
        Object value = perState.a;
        if (value != null) {
            consumer.accept(value);
        }
    }

    //endregion

}
