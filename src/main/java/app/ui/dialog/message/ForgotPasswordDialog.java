/*
 * Shows a full-screen dialog telling the user where to reset a password: the text is built from
 * the remote configuration's website link, and a single OK button, styled from the theme and font
 * settings, closes it. onCreate reads the theme values into fields, onViewCreated finds the views,
 * fills and styles them, and onResume moves focus to the button, so the steps rely on the fragment
 * lifecycle running them in that order.
 */
package app.ui.dialog.message;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.rcs.socialclub.tv.R;

import androidx.fragment.app.DialogFragment;

import app.content.config.ConfigurationManager;
import app.config.RemoteConfig;
import app.config.ThemeConfig;
import app.share.DimensionUtils;
import app.share.FontManager;

import h.a.t;

public class ForgotPasswordDialog extends DialogFragment {

    public CodesButton okButton;
    /**
     * The four padding fields hold the theme's enabled and disabled button gradient values, read
     * in onCreate and passed together to CodesButton.applyStyle in onViewCreated.
     */
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int paddingLeft;
    public TextView linkTextView;
    public int textColor;
    public TextView titleView;
    /**
     * Both configuration sources are taken at construction, before onCreate reads from them.
     */
    public t<ThemeConfig> settings = ConfigurationManager.getPlayerSettings();
    public t<RemoteConfig> userObservable = ConfigurationManager.getSettingsObservable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        textColor = settings.f(ThemeConfig::getTextColorValue).j(0);
        paddingTop = settings.f(ThemeConfig::getButtonEnabledUpperGradient).j(0);
        paddingRight = settings.f(ThemeConfig::getButtonEnabledLowerGradient).j(0);
        paddingBottom = settings.f(ThemeConfig::getButtonDisabledUpperGradient).j(0);
        paddingLeft = settings.f(ThemeConfig::getButtonDisabledLowerGradient).j(0);
        // The first argument 0 selects the normal dialog style; the theme makes the dialog window
        // fill the screen without a title bar.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_forgot_password, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // We need to get the focus on the 'OK' button at the start
        okButton.setFocusable(true);
        // okButton is set in onViewCreated, which runs before onResume, so it is not null here.
        okButton.requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        okButton = (CodesButton) view.findViewById(R.id.btn_ok);
        linkTextView = (TextView) view.findViewById(R.id.link_text);
        titleView = (TextView) view.findViewById(R.id.title_text);
        linkTextView.setText(getContext().getString(R.string.reset_password_link, userObservable.f(RemoteConfig::getWebsiteLink)
                .j("")).replace("http://","https://"));
        DimensionUtils.applyFont(linkTextView, App.instance.appComponent.getFontManager().getPrimaryStyle());
        DimensionUtils.applyFont(titleView, App.instance.appComponent.getFontManager().getPrimaryStyle());
        okButton.setOnClickListener(new DismissClickListener(this));
        FontManager.StyleSpec tabTitleSpec = App.instance.appComponent.getFontManager().getNavTitleStyle();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The button is half the screen width, e.g. 540 pixels on a 1080-pixel-wide display.
        okButton.getLayoutParams().width = displayMetrics.widthPixels / 2;
        okButton.setTypeface(tabTitleSpec.typeface);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tabTitleSpec.size);
        okButton.setTextColor(textColor);
        okButton.applyStyle(paddingTop, paddingRight, paddingBottom, paddingLeft, DimensionUtils.dpToPx(40.0F));
        ConfigurationManager.bindView(okButton);
    }
}
