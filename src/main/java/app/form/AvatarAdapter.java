/*
 * Supplies a RecyclerView with avatar tiles, optionally followed by one footer row that shows a
 * progress spinner. The position equal to the avatar list size is the footer (view type 2), and
 * every other position is an avatar (type 1). Binding the footer while footerVisible is set and an
 * owner is attached asks the owning ProfileFragment for the next page and then clears owner, so
 * each owner assignment triggers one request. Avatar holders come from newAvatarViewHolder and
 * receive the adapter's click listener when they are created.
 */
package app.form;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.content.model.AvatarItem;
import e.e.g0.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for the avatar rows; ProfileFragment clears it on resume and refresh, and its
     * size is the start offset of the next avatar request.
     */
    public List<AvatarItem> avatars = new ArrayList<>();
    /**
     * While false, the footer is not counted, so getItemCount equals avatars.size() and no footer
     * row is bound.
     */
    public boolean footerVisible = false;
    public AvatarClickListener clickListener;
    /**
     * Target of the footer's load trigger; it is cast to ProfileFragment when the footer is bound
     * and nulled after one call, so it must be set again before another page can be requested this
     * way.
     */
    public AvatarRequester owner;

    /**
     * Base holder for a square avatar tile: the item view itself is the RoundRectLayout frame, and
     * the ivAvatar view inside it receives the image.
     */
    public static abstract class AvatarViewHolder extends RecyclerView.ViewHolder {
        public AvatarClickListener listener;
        public RoundRectLayout avatarFrame;
        public ImageView avatarImage;
        public h.a.t<ThemeConfig> preferences =
                ConfigurationManager.getPlayerSettings();
        public ImageLoader imageLoader = App.instance.appComponent.imageLoader();
        /**
         * avatarSize is derived from ThemeConfig::getEdgeMargin on the player settings;
         * applyAvatarMargins uses half of it on every side.
         */
        public final int avatarSize = (Integer) preferences
                .f(ThemeConfig::getEdgeMargin).j(0);

        public AvatarViewHolder(View view) {
            super(view);
            // The inflated item view must be a RoundRectLayout, or this cast throws
            // ClassCastException.
            avatarFrame = (RoundRectLayout) view;
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            // Margins are applied once per holder here, not on each bind, so they are not
            // recomputed when a holder is reused.
            applyAvatarMargins();
        }

        /**
         * Loads the avatar's image URL into ivAvatar with the list placeholder; a layout without
         * ivAvatar leaves the tile unbound.
         */
        public void bindAvatar(AvatarItem avatar) {
            if (avatarImage != null) {
                imageLoader.loadPlaceholder(
                        avatar.getImageUrl(),
                        avatarImage,
                        R.drawable.avatar_list_placeholder);
            }
        }

        public void applyAvatarMargins() {
            // Example: an edge margin of 24 gives 12 on each side, so neighbouring tiles end up 24
            // apart.
            int avatarMargin = avatarSize / 2;
            // With layout params of any other type, neither the margins nor the 1:1 aspect ratio
            // are applied.
            if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams) itemView.getLayoutParams()).setMargins(
                        avatarMargin,
                        avatarMargin,
                        avatarMargin,
                        avatarMargin);

                ((RoundRectLayout) itemView).setAspectRatio(1d);
            }
        }
    }

    /**
     * Footer row whose spinner is tinted and made visible once; whether the whole row shows is
     * decided in onBindViewHolder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);

            ProgressBar progressBar = view.findViewById(R.id.progress);
            if (progressBar != null) {
                // LightingColorFilter multiplies each RGB channel by zero and then adds full
                // intensity, so the spinner draws white while its alpha is kept.
                progressBar.getIndeterminateDrawable()
                        .setColorFilter(new LightingColorFilter(Color.BLACK,
                                                                0xFFFFFF));
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public AvatarAdapter(AvatarClickListener listener) {
        this.clickListener = listener;
    }

    public AvatarViewHolder newAvatarViewHolder(View view) {
        throw null;
    }

    @Override
    public int getItemCount() {
        // Example: 10 avatars with footerVisible set give 11 rows, the footer being position 10.
        return footerVisible ? avatars.size() + 1 : avatars.size();
    }

    @Override
    public int getItemViewType(int position) {
        // avatars.size() is the footer slot even while footerVisible is false, although that
        // position then lies past getItemCount.
        if (position == avatars.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 2) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            if (footerVisible && owner != null) {
                ((ProfileFragment) owner).loadAvatars();
                owner = null;
            }
            // INVISIBLE rather than GONE keeps the footer's space in the list.
            footerHolder.itemView.setVisibility(footerVisible ? View.VISIBLE : View.INVISIBLE);
        } else if (getItemViewType(position) == 1) {
            AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
            avatarHolder.bindAvatar(getAvatar(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.avatar_list_item, parent, false);
            AvatarViewHolder holder = newAvatarViewHolder(itemView);
            // The listener is copied into the holder at creation, so a later change to
            // clickListener does not reach holders that already exist.
            holder.listener = clickListener;
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_footer, parent, false);

            return new FooterViewHolder(view);
        }
    }

    /**
     * Returns null instead of throwing for positions outside the list, including the footer
     * position.
     */
    public AvatarItem getAvatar(int position) {
        return position >= 0 && position < avatars.size()
                ? avatars.get(position) : null;
    }

    public int getAvatarCount() {
        return avatars.size();
    }

    public interface AvatarClickListener {
    }

    public interface AvatarRequester {
    }
}
