/*
 * A shared base for profile-style screens. onCreate takes the image loader and three font styles
 * from the app component. onViewCreated finds the name, avatar, header and points views, styles
 * them and sends their clicks to this fragment's onClick. onCreate must run first, since the
 * styling methods read the styles it sets. loadAvatar and loadHeaderImage use the same loader, and
 * the header image gets a banner placeholder.
 */
package app.social.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.share.DimensionUtils;
import app.share.FontManager.StyleSpec;
import app.feed.showcase.GroupFragment;
import e.e.g0.image.ImageLoader;

public abstract class ProfileBaseFragment extends GroupFragment implements View.OnClickListener {
    public ImageLoader imageLoader;
    public StyleSpec linkStyle;
    public StyleSpec labelStyle;
    public StyleSpec valueStyle;
    public TextView userNameView;
    public ImageView avatarView;
    public ImageView headerBackgroundView;
    public TextView pointsValueView;

    /**
     * Styles a label with labelStyle but at valueStyle's size and makes the text white, since -1
     * is 0xFFFFFFFF. It sends the label's clicks to this fragment and sets its bottom margin to
     * half the shared margin, so 16 gives 8. The cast needs the label to sit in a LinearLayout.
     */
    public void styleTextView(View view, int i2) {
        TextView textView = (TextView) view.findViewById(i2);
        DimensionUtils.applyStyleWithSize(textView, this.labelStyle, this.valueStyle.size);
        textView.setTextColor(-1);
        textView.setOnClickListener(this);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).bottomMargin = this.margin / 2;
    }

    public TextView findTextView(View view, int i2) {
        TextView textView = (TextView) view.findViewById(i2);
        DimensionUtils.applyBaseTextStyle(textView, this.linkStyle, -1);
        textView.setOnClickListener(this);
        return textView;
    }

    public void loadAvatar(String str) {
        this.imageLoader.loadPlain(str, this.avatarView);
    }

    public void loadHeaderImage(String str) {
        this.imageLoader.loadPlaceholder(str, this.headerBackgroundView, R.drawable.social_banner_placeholder);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.imageLoader = App.instance.component.imageLoader();
        this.linkStyle = App.instance.component.fontManager().getPrimaryStyle();
        this.labelStyle = App.instance.component.fontManager().getSecondaryStyle();
        this.valueStyle = App.instance.component.fontManager().getErrorStyle();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.userNameView = (TextView) view.findViewById(R.id.userNameView);
        this.avatarView = (ImageView) view.findViewById(R.id.avatarView);
        this.headerBackgroundView = (ImageView) view.findViewById(R.id.headerBackgroundView);
        this.pointsValueView = findTextView(view, R.id.pointsValueView);
        styleTextView(view, R.id.pointsLabelView);
        this.headerBackgroundView.setOnClickListener(this);
    }
}
