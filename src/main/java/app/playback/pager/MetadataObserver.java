/*
 * Updates the metadata view's subtitle, logo alpha, aspect ratio and logo image whenever the
 * observed current content item changes. Only videos that do not use the showcase player are
 * handled; any other item leaves the view as it is.
 */
package app.playback.pager;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.ContentMetadataView;
import com.rcs.socialclub.tv.R;

import androidx.lifecycle.Observer;

import app.content.model.ContentItem;
import app.content.model.Video;
import app.state.FreeTrialState;
import app.state.PeriodState;

import java.util.Objects;

public final class MetadataObserver implements Observer { // observer
    public final VideoHeaderFragment fragment;

    @Override
    public final void onChanged(Object value) {
        VideoHeaderFragment fragment = this.fragment;
        ContentItem item = (ContentItem) value;
        Objects.requireNonNull(fragment);
        if (item instanceof Video) {
            Video v = (Video) item;
            if (!v.isUsingShowcasePlayer()) {
                ContentMetadataView metadataView = fragment.metadataView;
                Objects.requireNonNull(metadataView);
                if (item != null) {
                    // During an active free trial, the subtitle reads the now-playing string and
                    // the logo is hidden with alpha 0 unless artwork is shown. Otherwise the
                    // subtitle is the item name and the logo is fully opaque.
                    if (FreeTrialState.INSTANCE.isActive()) {
                        metadataView.subtitleView.setText(metadataView.getResources().getString(R.string.now_playing));
                        if (!FreeTrialState.INSTANCE.showsArtwork()) {
                            metadataView.logoView.setAlpha(0.0F);
                        } else {
                            metadataView.logoView.setAlpha(1.0F);
                        }
                    } else {
                        metadataView.subtitleView.setText(item.getName());
                        metadataView.logoView.setAlpha(1.0F);
                    }

                    metadataView.aspectRatio = item.getThumbnailFormatInfo().getAspectRatio();
                    // The thumbnail of the single-session player's active period takes priority
                    // over the item's own, but only while artwork is shown; with no active period,
                    // the item's thumbnail is used.
                    ContentItem nextItem = (ContentItem) App.instance.appComponent.getPlaybackController().getSingleSessionPlayer().f(PeriodState::getActivePeriod).j(null);
                    if (FreeTrialState.INSTANCE.showsArtwork() && nextItem != null) {
                        App.instance.appComponent.getImageLoader().loadImage(nextItem.getThumbnailUrl(), metadataView.logoView);
                    } else {
                        App.instance.appComponent.getImageLoader().loadImage(item.getThumbnailUrl(), metadataView.logoView);
                    }
                }

            }
        }
    }

    public MetadataObserver(VideoHeaderFragment fragment) {
        this.fragment = fragment;
    }

}
