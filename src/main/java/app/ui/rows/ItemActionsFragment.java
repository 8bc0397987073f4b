/*
 * Builds the action area of a single video's description. onCreate restores the video and an
 * optional parent id from the arguments. bindTitle writes the name with a suffix chosen by whether
 * the video is linear, live or on demand. hideButtons shows or hides the favorite, download,
 * playlist and share controls according to remote and theme configuration and the kind of video.
 * Visible controls get listener objects that hold this fragment and read item and parentId from
 * its public fields.
 */
package app.ui.rows;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rcs.socialclub.tv.R;

import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.content.model.Video;
import app.downloads.gesture.DownloadCheckBinder;
import app.share.DimensionUtils;

/**
 * Description fragment with the favorite, download, playlist and share buttons of a single video.
 */
public class ItemActionsFragment extends EpisodeDescriptionFragment {

   /**
    * Filled only from a "param_parent_id" argument; create never sets that key, so this stays null
    * unless the caller adds it.
    */
   public String parentId = null;
   public Video item;
   public DownloadCheckBinder favoriteState = new DownloadCheckBinder();

   /**
    * Creates new instance of {@link ItemActionsFragment}.
    *
    * @param item content.
    * @return new fragment instance.
    */
   public static ItemActionsFragment create(Video item) {
      ItemActionsFragment fragment = new ItemActionsFragment();
      Bundle args = new Bundle();
      // Only the video goes into the arguments, under the key that onCreate reads back.
      args.putSerializable("param_object", item);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void hideButtons(View v) {
     CheckBox favoriteCheckBox = v.findViewById(R.id.checkFaveBtn);
     if (favoriteCheckBox != null) {
       // The favorite checkbox stays visible only when the favorites flag read from remoteConfig
       // is true.
       boolean available = remoteConfig.f(RemoteConfig::isFavoritesEnabled).j(false);
       if (!available) {
         favoriteCheckBox.setVisibility(View.GONE);
       } else {
         // The checked state is set before the listener is attached, so restoring the initial
         // state does not fire FavoriteCheckedListener.
         favoriteCheckBox.setChecked(item.isFavorite());
         favoriteCheckBox.setOnCheckedChangeListener(new FavoriteCheckedListener(this));
       }
     }

     boolean showPrompt = (Boolean) remoteConfig.f(ProfileFalseMapper.INSTANCE).j(false);
     boolean tmpProp = trackStream.f(ThemeConfig::isGeneralShowMinimalDetails).j(false);
     CheckBox downloadCheckBox = v.findViewById(R.id.toonDownloadBtn);
      // The download control needs all four conditions: the remote flag is on, minimal details are
      // off, and the video is neither live nor linear.
      if (showPrompt
            && !tmpProp
            && !item.isLive()
            && !item.isVideoType("linear")) {
        favoriteState.bindCheckBox(v.getContext(), item, downloadCheckBox);
      } else {
        downloadCheckBox.setVisibility(View.GONE);
      }

      ImageView playListBtn = v.findViewById(R.id.addToPlayListBtn);
      if (playListBtn != null) {
        boolean showPlaylist = remoteConfig.f(ResetRowFunction.INSTANCE).j(false);
        tmpProp = trackStream.f(ThemeConfig::isGeneralShowMinimalDetails).j(false);
        if (showPlaylist
              && !tmpProp
              && !item.isLive()
              && !item.isVideoType("linear")) {
          // The icon shows the current state: button_unlist when the video is already in a
          // playlist, button_list otherwise.
          playListBtn.setImageResource(item.isAddedToPlaylist() ? R.drawable.button_unlist : R.drawable.button_list);
          playListBtn.setOnClickListener(new PlaylistClickListener(this));
        } else {
          playListBtn.setVisibility(View.GONE);
        }
      }

      View shareBt = v.findViewById(R.id.shareBtn);
      // Sharing needs both the remote flag and a playable item; in every other case the button is
      // hidden.
      if ((Boolean) remoteConfig.f(ContentFalseMapper.INSTANCE).j(false) && item.isPlayable()) {
        if (shareBt != null) {
          shareBt.setVisibility(View.VISIBLE);
          shareBt.setOnClickListener(new ShareClickListener(this));
        }
      } else if (shareBt != null) {
        shareBt.setVisibility(View.GONE);
      }
   }

   @Override
   public void bindTitle(TextView title) {
      if (title == null) {
         return;
      }
      DimensionUtils.applyStyle(title, textStyle.getFont(), textColor);
      // For a video named "News", linear gives "News", live gives "News - LIVE", and anything else
      // gives "News - " plus the duration, cast to int before formatting.
      if (item.isVideoType("linear")) {
         title.setText(item.getName());
      } else if (item.isLive()) {
         title.setText(item.getName() + " - LIVE");
      } else {
         title.setText(item.getName() + " - " + DimensionUtils.formatDuration((int)item.getDuration()));
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (getArguments() != null) {
         // item must be restored here before hideButtons or bindTitle run, because both read it
         // without a null check.
         item = (Video) getArguments().getSerializable("param_object");
         parentId = getArguments().getString("param_parent_id");
      }
   }

}
