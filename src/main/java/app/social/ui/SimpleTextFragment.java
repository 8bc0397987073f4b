/*
 * Toolbar screen that shows a block of marked-up text and routes link taps. onCreate takes a value
 * from the theme's post status attribute colour and reads the title and text from the arguments.
 * onViewCreated wires the back button, sets a white or black background depending on whether the
 * theme has dark text, binds the toolbar and renders the text with the theme's text style,
 * strip-height margins and that value. onPause and onResume pass the toolbar host, when present,
 * to ResetConsumer and ReloadConsumer.
 */
package app.social.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.config.AppUtils;
import app.config.ThemeConfig;
import app.deeplink.RouteController;
import app.share.DimensionUtils;
import app.share.LinkClickCallback;
import app.share.UiHelper;
import app.tv.detail.ToolBarFragment;

public class SimpleTextFragment extends ToolBarFragment
        implements LinkClickCallback
{
    public int textStyle;
    public String text;

    @Override
    public void onLinkClicked(String link)
    {
        // Every tapped link is passed unchanged to the router.
        RouteController.routeString(link);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Set before the view is built, so it is ready when the spannable is created in
        // onViewCreated.
        textStyle = (Integer)themeStream
                .f(ThemeConfig::getPostStatusAttributeColor)
                .j(0);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            title = arguments.getString("key_title");
            text = arguments.getString("key_text");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater
                .inflate(R.layout.fragment_simple_text, container, false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        h.a.t toolBarHost = getToolBarHost();
        ResetConsumer resetConsumer = ResetConsumer.instance;
        Object host = toolBarHost.a;
        // The shared consumer runs only when a toolbar host exists.
        if (host != null)
        {
            resetConsumer.accept(host);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        h.a.t toolBarHost = getToolBarHost();
        ReloadConsumer reloadConsumer = ReloadConsumer.instance;
        Object host = toolBarHost.a;
        // As in onPause, nothing happens without a toolbar host.
        if (host != null)
        {
            reloadConsumer.accept(host);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        View leftButton = view.findViewById(R.id.ivLeft);
        BackButtonListener backButtonListener = new BackButtonListener(this);
        // Layouts without the left button get no back handling instead of failing on a null view.
        if (leftButton != null)
        {
            leftButton.setOnClickListener(backButtonListener);
        }
        // White behind dark text and black otherwise, so the text stands out against the
        // background.
        view.setBackgroundColor(DimensionUtils.hasDarkText(themeSettings) ? Color.WHITE : Color.BLACK);
        bindToolBar(view);
        TextView textView = (TextView)view.findViewById(R.id.textView);
        DimensionUtils
                .applyTextStyle(textView, App.instance.appComponent.getThemeProvider().getThemeConfig());
        UiHelper.setAllMargins(textView, stripHeight);
        // This fragment is passed as the link callback, so links in the built text come back to
        // onLinkClicked.
        textView.setText(AppUtils.buildMarkupSpannableDefault(text, this, textStyle));
    }
}
