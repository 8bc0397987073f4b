/*
 * Binds a video row whose play button and favorite checkbox appear only while the row is selected.
 * Theme and remote config decide whether favorites can show at all, and the info view is hidden on
 * every bind.
 */
package app.feed.holders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.rcs.socialclub.tv.R;

import app.content.model.ContentItem;
import app.content.model.Video;
import app.content.config.Player;
import app.config.RemoteConfig;
import app.config.ThemeConfig;

public class VideoFavoriteHolder extends RowViewHolder {

    public ImageView playButton;
    public CheckBox favoriteCheck;

    public VideoFavoriteHolder(Config config) {
        super(config.setType(ItemType.VIDEO));
        applyLayout();
        playButton = itemView.findViewById(R.id.play);
        favoriteCheck = itemView.findViewById(R.id.checkFaveBtn);
        playButton.setImageResource(R.drawable.button_play);
    }

    @Override
    public void bind(int pos, ContentItem item) {
        super.bind(pos, item);
        // The bound item must be a Video; any other type throws ClassCastException here.
        Video cItem = (Video) item;
        playButton.setVisibility(itemView.isSelected()? View.VISIBLE : View.GONE);

        boolean hideDetails = (Boolean) themeOptional.f(ThemeConfig::isGeneralShowMinimalDetails).j(Boolean.FALSE);
        // The remote favorites flag is combined with hideDetails through BooleanAndNotFunction
        // before the result is cast to Boolean.
        boolean fav = (Boolean) remoteOptional
                .f(RemoteConfig::isFavoritesEnabled)
                .f(new BooleanAndNotFunction(hideDetails))
                .j(Boolean.FALSE);
        if (fav && itemView.isSelected()) {
            favoriteCheck.setVisibility(View.VISIBLE);
            // The checkbox takes the video's favorite state on each bind in which it is shown.
            favoriteCheck.setChecked(cItem.isFavorite());
        } else {
            favoriteCheck.setVisibility(View.GONE);
        }
        Player.setupPlayButton(cItem, playButton, config.animate, false);

        boolean assets = (Boolean) themeOptional.f(ThemeConfig::isAssetsShowDetails).j(Boolean.FALSE);
        boolean details = (Boolean) themeOptional.f(ThemeConfig::isGeneralShowDetails).j(Boolean.FALSE);
        boolean detailView = (Boolean) remoteOptional.f(RemoteConfig::isVideoDetailViewEnabled).j(Boolean.FALSE);
        boolean freeAccess = config.animate;

        infoView.setVisibility(View.GONE);
    }
}
