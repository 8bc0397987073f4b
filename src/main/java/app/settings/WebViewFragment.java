/*
 * Shows a web page inside a scrolling row fragment. Factory arguments set the URL, an optional
 * title, a white-font request, navigation controls and a transparent background. onCreate reads
 * them together with theme colours. onViewCreated sets up the WebView with JavaScript, DOM storage
 * and a client that drives progress, the refresh icon, the toolbar title and the text colour. The
 * WebView follows the fragment's pause and resume, and every resume loads the URL again; when
 * controls are shown, this fragment handles the back, forward and refresh clicks.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rcs.socialclub.tv.R;

import app.config.ThemeConfig;
import app.share.DimensionUtils;
import app.ui.rows.ScrollRowFragment;

public class WebViewFragment extends ScrollRowFragment implements View.OnClickListener {

    /**
     * Assigned to iconResource when the loaded page supplies a title; 0 is the Android null
     * resource id.
     */
    public static final int INITIAL_STATE = 0;
    public WebView webView;
    public ImageView backButton;
    public ImageView forwardButton;
    public ImageView refreshButton;
    public View controlLayout;
    public String url;
    public boolean useWhiteFont = false;
    public boolean showControls = false;
    /**
     * Set true on page start and false on page finish, but only when controls are shown. The
     * refresh button uses it to choose between stop and reload.
     */
    public boolean loading = false;
    public boolean hideBackground = false;


    /**
     * Theme navigation background string. When it is empty, the control bar falls back to black
     * tinted with fallbackColor.
     */
    public String backgroundColor;

    public int fallbackColor;


    /**
     * Stores every parameter under the keys onCreate reads back. Fragment arguments are restored
     * when the system recreates the fragment.
     */
    public static WebViewFragment newInstance(@NonNull String url, @Nullable String title, boolean useWhiteFont, boolean showControls, boolean hideBackground) {
        Bundle args = new Bundle();
        args.putString("param_url", url);
        args.putString("param_title", title);
        args.putBoolean("is_use_white_font", useWhiteFont);
        args.putBoolean("param_show_controls", showControls);
        args.putBoolean("param_hide_background", hideBackground);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Back and forward act only when the WebView exists and its history allows the move, so at
        // either end of the history the tap does nothing.
        switch (v.getId()) {
            case R.id.backView:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.forwardView:
                if (webView != null && webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.refreshView:
                if (webView != null) {
                    // The refresh button doubles as stop: during a load it cancels the load,
                    // otherwise it reloads the current page.
                    if (loading) {
                        webView.stopLoading();
                    } else {
                        webView.reload();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backgroundColor = (String) themeConfig.f(ThemeConfig::getNavBackground).j(null);
        fallbackColor = (Integer) themeConfig.f(ThemeConfig::getNavTint).j(null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The flag from the arguments is turned off again when DimensionUtils reports the
            // theme text colour as dark, so such a theme never injects white text.
            useWhiteFont = arguments.getBoolean("is_use_white_font");
            // determine what style we are applying
            Integer textColor = (Integer) themeConfig.f(ThemeConfig::getTextColorValue).j(null);
            if(DimensionUtils.isDarkColor(textColor)){
                useWhiteFont = false;
            }
            url = arguments.getString("param_url");
            // title is inherited and may stay null here; onPageFinished then takes it from the
            // loaded page.
            title = arguments.getString("param_title");
            showControls = arguments.getBoolean("param_show_controls");
            hideBackground = arguments.getBoolean("param_hide_background");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated never loads the URL, so the load below on the first resume is also what
        // opens the page initially.
        webView.onResume();
        // always reload the Url on return
        webView.loadUrl(url);

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundResource(R.drawable.static_back);

        // Bound here with the title from the arguments, and again in onPageFinished, where the
        // title may have come from the page.
        bindToolBar(view);

        webView = view.findViewById(R.id.webView);

        // JavaScript must be enabled for the javascript: URL that recolours the body text in
        // onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                hideProgress();
                // refreshButton is only looked up in controls mode, so the control state is
                // touched only then.
                if (showControls) {
                    loading = false;
                    refreshButton.setImageResource(R.drawable.ic_replay_black_24dp);
                }
                // Only an empty title is replaced. A title passed in the arguments is kept for
                // every page. Without one, the first non-empty page title sticks, and while pages
                // have none the title drawable is used as the icon.
                if (TextUtils.isEmpty(title)) {
                    title = webView.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        iconResource = INITIAL_STATE;
                    } else {
                        iconResource = R.drawable.title;
                    }
                }
                if (getView() != null) {
                    bindToolBar(getView());
                }
                // The script runs after every finished page, setting the body's text colour to
                // white.
                if(useWhiteFont){
                    webView.loadUrl("javascript:document.body.style.setProperty(\"color\", \"white\");");
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Mirrors onPageFinished: progress is shown, and with controls the refresh button
                // switches to a close icon for the length of the load.
                showProgress();
                if (showControls) {
                    loading = true;
                    refreshButton.setImageResource(R.drawable.ic_close_black_24dp);
                }
                super.onPageStarted(webView, url, favicon);
            }
        });
        if(hideBackground){
            // Colour 0 is fully transparent, so the static background set on the root view shows
            // through the page.
            webView.setBackgroundColor(0);
        }

        // The control bar and its buttons are looked up, shown and wired to onClick only in this
        // mode; otherwise those fields stay null.
        if (showControls) {
            backButton = view.findViewById(R.id.backView);
            forwardButton = view.findViewById(R.id.forwardView);
            refreshButton = view.findViewById(R.id.refreshView);
            controlLayout = view.findViewById(R.id.webControlLayout);
            controlLayout.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            forwardButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);

            // A theme navigation background is applied when it is set and a context is available.
            // Otherwise the bar is black with a background tint of fallbackColor.
            if(!TextUtils.isEmpty(backgroundColor) && getContext() != null) {
                DimensionUtils.applyBackgroundColor(getContext(), controlLayout, backgroundColor);
            } else {
                controlLayout.setBackgroundColor(Color.BLACK);
                ColorStateList colorStateList = ColorStateList.valueOf(fallbackColor);
                androidx.core.view.ViewCompat.setBackgroundTintList(controlLayout, colorStateList);
            }

            // titleIconResource is passed to ColorStateList.valueOf, so it is used as a colour
            // value; all three buttons share that one tint.
            int iconColor = titleIconResource;
            ColorStateList iconColors = ColorStateList.valueOf(iconColor);
            androidx.core.widget.ImageViewCompat.setImageTintList(backButton, iconColors);
            androidx.core.widget.ImageViewCompat.setImageTintList(forwardButton, iconColors);
            androidx.core.widget.ImageViewCompat.setImageTintList(refreshButton, iconColors);
        }

    }
}
