/*
 * Lists share targets under a header. The constructor fills shareItems with one HeaderShareItem
 * followed by six ShareItem entries. Position 0 is view type 0 and gets a ShareHeaderViewHolder;
 * every other position is type 1 and gets a ShareItemViewHolder plus a ShareClickListener. Both
 * holders extend ShareViewHolder, which reads the theme text color, the edge margin and the title
 * view that the subclass constructors then style.
 */
package app.content.rows;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    public List<ShareItem> shareItems = new ArrayList<>();
    /**
     * Holds the host given to the constructor, stored through h.a.t.h.
     */
    public h.a.t<ShareHost> hostRef;

    public ShareAdapter(ShareHost host) {
        // The header must stay first: getItemViewType treats position 0 as the header, and
        // ShareHeaderViewHolder.bind casts its item to HeaderShareItem.
        shareItems.add(new HeaderShareItem(R.drawable.share_icon, R.string.share_header_title));
        shareItems.add(new ShareItem(ShareType.EMAIL, R.string.share_email));
        shareItems.add(new ShareItem(ShareType.MESSAGE, R.string.share_message));
        shareItems.add(new ShareItem(ShareType.COPY, R.string.copy_link));
        shareItems.add(new ShareItem(ShareType.FACEBOOK, R.string.share_facebook));
        shareItems.add(new ShareItem(ShareType.WHATSAPP, R.string.share_whatsapp));
        shareItems.add(new ShareItem(ShareType.OTHER, R.string.share_more));

        hostRef = h.a.t.h(host);
    }

    @Override
    public int getItemCount() {
        return shareItems.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder vh = (ShareViewHolder) holder;
        ShareItem item = shareItems.get(position);
        vh.bind(item);
        // Only type 1 rows get a click listener, so the header cannot be clicked.
        if (getItemViewType(position) == 1) {
            vh.itemView.setOnClickListener(new ShareClickListener(this, item, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == 0 ?
                new ShareHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_header, parent, false)) :
                new ShareItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position alone, not on the item's ShareType.
        return position == 0 ? 0 : 1;
    }

    /**
     * HEADER is used only by HeaderShareItem; the other constants tag the six targets.
     */
    public enum ShareType {
        HEADER,
        EMAIL,
        MESSAGE,
        COPY,
        FACEBOOK,
        WHATSAPP,
        OTHER
    }

    public static class ShareHeaderViewHolder extends ShareViewHolder {

        public final String appName;
        public final ImageView iconView;

        public ShareHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            // Read once per holder and used as the format argument for the header label in bind.
            appName = itemView.getContext().getString(R.string.app_name);

            final FontManager.StyleSpec titleStyle = App.instance.appComponent.fontManager().getSecondaryStyle();
            iconView = itemView.findViewById(R.id.imageView);
            // This works because the ShareViewHolder constructor has already set titleView,
            // textColor and padding before this body runs.
            DimensionUtils.applyTextStyleWithColor(titleView, titleStyle, textColor);
            UiHelper.setAllMargins(titleView, padding);
        }

        @Override
        public void bind(ShareItem item) {
            HeaderShareItem headerShareItem = (HeaderShareItem) item;
            iconView.setImageResource(headerShareItem.iconRes);
            // The label string is formatted with the app name, so the header title names the app.
            titleView.setText(itemView.getContext().getString(headerShareItem.labelRes, appName));
        }
    }


    public static class ShareItemViewHolder extends ShareViewHolder {

        public ShareItemViewHolder(@NonNull View itemView) {
            super(itemView);
            final FontManager.StyleSpec titleStyle = App.instance.appComponent.fontManager().getPrimaryStyle();
            int backgroundColor = settings.f(ThemeConfig::getAppColor).j(Color.TRANSPARENT);
            DimensionUtils.applyTextStyleWithColor(titleView, titleStyle, textColor);
            itemView.setBackgroundColor(backgroundColor);
            // Horizontal margins use padding and vertical ones half of it: with padding 16 that is
            // 16, 8, 16, 8.
            UiHelper.setMargins(itemView, padding, padding / 2, padding, padding / 2);
        }

        @Override
        public void bind(ShareItem item) {
            titleView.setText(item.labelRes);
        }
    }

    /**
     * Adds an icon to the header entry; its type is always HEADER.
     */
    public static class HeaderShareItem extends ShareItem {
        public int iconRes;

        public HeaderShareItem(int iconRes, int labelRes) {
            super(ShareType.HEADER, labelRes);
            this.iconRes = iconRes;
        }
    }

    /**
     * A target's kind and the string resource shown as its label.
     */
    public static class ShareItem {
        @StringRes
        public final int labelRes;
        public final ShareType type;

        public ShareItem(ShareType type, int labelRes) {
            this.labelRes = labelRes;
            this.type = type;
        }
    }

    /**
     * Shared setup for both row holders; each subclass supplies bind.
     */
    public abstract static class ShareViewHolder extends RecyclerView.ViewHolder {

        public h.a.t<ThemeConfig> settings;
        public AppCompatTextView titleView;
        public int padding;
        public int textColor;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            settings = ConfigurationManager.getPlayerSettings();
            textColor = settings.f(ThemeConfig::getTextColorValue).j(0);
            padding = settings.f(ThemeConfig::getEdgeMargin).j(0);
            titleView = itemView.findViewById(R.id.titleView);
        }

        public abstract void bind(ShareItem item);
    }

    /**
     * Marker interface with no methods.
     */
    public interface ShareHost {
    }
}
