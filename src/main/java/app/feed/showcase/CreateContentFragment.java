/*
 * Runs the compose screen for a new post or a re-post: a status text with a 500-character budget,
 * plus a link preview, image or video gallery selection, and a category. Radio buttons built from
 * the permitted post types in onCreate set contentType through onCheckedChanged, which decides
 * which input areas show and which gallery loads. Typing a URL followed by a space can switch to
 * the link type and start a server request for a link preview. buildPost checks the current state
 * and turns it into a PostDraft, which is either opened in PreviewPostFragment or handed to the
 * submit listener. The category can change while resumed through an EventBus CategoryEvent.
 */
package app.feed.showcase;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.view.custom.BackPressHandledEditText;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.PlayerSettings;
import app.config.Request;
import app.config.Section2;
import app.config.SplitLayout;
import app.config.ThemeConfig;
import app.model.config.ContentSections;
import app.event.CategoryEvent;
import media.attachment.Attachment;
import app.post.PostDraft;
import app.feed.CategoryItem;
import app.feed.LinkItem;
import app.feed.PostItem;
import posts.PostType;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.share.CustomTypefaceSpan;
import app.share.DimensionUtils;
import app.share.ImageQueryTask;
import app.share.MediaThumbnails;
import app.share.UiHelper;
import app.share.VideoQueryTask;
import app.content.rows.GalleryAdapter;
import e.e.g0.image.ImageLoader;
import app.social.ui.PreviewPostFragment;
import app.tv.detail.ToolBarButtonsFragment;
import app.tv.detail.ToolBarListener;
import app.state.UserState;

import h.a.k0.e2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

/**
 * Also serves as its own radio-group listener, status TextWatcher and click listener for the clear
 * button, so the form state lives in these fields rather than in separate listener objects.
 */
public class CreateContentFragment extends ToolBarButtonsFragment implements ToolBarListener, RadioGroup.OnCheckedChangeListener, TextWatcher, View.OnClickListener {

    public static final int DEFAULT_FLAGS = 0;

    public EditText statusEditText;
    public TextView categoryView;
    public TextView counterView;
    public ViewGroup linkContainer;
    public BackPressHandledEditText linkEditText;
    public ImageView refreshLinkView;
    public ViewGroup previewLayout;
    public TextView previewBodyView;
    public ImageView previewDisclosureView;
    public ImageView previewImageView;

    public RadioGroup optionRadioGroup;
    public RecyclerView galleryView;
    public ViewGroup statusBarContainer;

    public TextView submitView;
    public ImageView previewView;

    public boolean isSubmitting = false;

    /**
     * When true, the submit button reads as a direct post and the preview icon is offered;
     * otherwise submit reads as the next step.
     */
    public boolean previewEnabled;
    /**
     * Fixed pixel height of the preview panel, computed once in onCreate and applied in
     * onViewCreated.
     */
    public int previewHeight = 0;
    public int textColor;
    /**
     * Contrasting panel color: white when primaryColor is dark, black otherwise.
     */
    public int backgroundColor;
    public int errorColor;

    /**
     * Order matters: radio buttons are added in this order, so afterTextChanged uses an option's
     * index here as the child index in optionRadioGroup.
     */
    public List<PostType> permittedOptions = new ArrayList<>();
    public CategoryItem category;
    /**
     * The post being re-shared, read from the "post" argument; when set, the type options are
     * hidden and the preview shows this post instead of a link.
     */
    public PostItem post;
    /**
     * Link preview for the link type; buildPost refuses a link post while this is null.
     */
    public LinkItem linkPreview = null;
    public GalleryAdapter galleryAdapter;
    public MediaThumbnails contentLoader;

    public ImageLoader imageLoader;

    /**
     * Current post type; drives which panels are visible, the submit rule and the type string in
     * the draft.
     */
    public ContentType contentType = ContentType.STATUS;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previewEnabled = Optionals.f(ThemeConfig::isEnableQuickPost).j(false);
        // Example: a dark primaryColor such as navy gives a white panel background, a light one
        // gives black.
        backgroundColor = DimensionUtils.isDarkColor(primaryColor) ? Color.WHITE : Color.BLACK;
        textColor = Optionals.f(ThemeConfig::getAppColor).j(0);
        errorColor = settings.getCaptionStyle().color;
        // Without a section from the parent, a default titled re-post is built with no left nav
        // item, which also keeps the clear button hidden in onViewCreated.
        if (section == null) {
            Section2 section2 = new Section2();
            section2.setTitle(getString(R.string.re_post));

            SplitLayout columns = new SplitLayout();
            columns.setLeft(null);
            section2.setNav(columns);
            section = section2;
        }
        // The right nav item is always removed, whatever section was supplied.
        section.getNav().setRight(null);

        imageLoader = App.instance.appComponent.getImageLoader();

        contentLoader = new MediaThumbnails();

        Bundle bundle = getArguments();
        if (bundle != null) {
            post = (PostItem) bundle.getSerializable("post");
        }

        // Example: margin 16 px and a detail text size of 14 dp at density 2 give 3*16 + 4*28 =
        // 160 px.
        previewHeight = 3 * margin + 4 * DimensionUtils.dpToPx(settings.getDetailStyle().size);
        PlayerSettings playerSettings = ConfigurationManager.getProductsObservable()
                .f(ContentSections::getPost)
                .j(null);

        permittedOptions = new ArrayList<>();
        // Options and the default category are taken only when post settings exist and are
        // enabled; otherwise permittedOptions stays empty and no radio buttons are created.
        if (playerSettings != null && playerSettings.isEnabled()) {
            ((e2) ((e2) e.p.a.a.i_2.z0(playerSettings.getCreateOptionValues()))
                    .b(AccessPredicate.INSTANCE))
                    .a(new SeenItemCollector(this));

            Object defaultCategory = playerSettings.getDefaultCategory().a;
            if (defaultCategory != null) {
                category = (CategoryItem) defaultCategory;
            }

            // A re-shared post's own category entry takes precedence over the default category.
            if (post != null) {
                Object meta = post.getMetaItemsObservable()
                        .f(AppUtils::toSearchEntry).a;
                if (meta != null) {
                    category = (CategoryItem) meta;
                }
            }
        }

        Timber.d("PermittedOptions: %1$s", permittedOptions);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not applied.
        return inflater.inflate(R.layout.fragment_create_content, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusBarContainer = view.findViewById(R.id.statusBarContainer);
        statusEditText = view.findViewById(R.id.statusEditText);
        categoryView = view.findViewById(R.id.categoryView);
        counterView = view.findViewById(R.id.statusInfoLabelView);

        linkContainer = view.findViewById(R.id.linkContainerLayout);
        linkEditText = view.findViewById(R.id.linkEditText);
        refreshLinkView = view.findViewById(R.id.refreshLinkView);

        previewLayout = view.findViewById(R.id.previewLayout);
        previewBodyView = view.findViewById(R.id.previewBodyView);
        previewDisclosureView = view.findViewById(R.id.previewDisclosureView);
        previewImageView = view.findViewById(R.id.previewImageView);

        optionRadioGroup = view.findViewById(R.id.optionRadioGroup);
        galleryView = view.findViewById(R.id.galleryView);

        // The trash icon appears only when the section has a left nav item and the drawable
        // resource exists.
        if (section != null && section.getNav() != null && section.getNav().getLeft() != null) {
            Drawable drawable = DimensionUtils.getDrawableByName(getContext(), "feature_trash");
            if (drawable != null) {
                drawable.setColorFilter(settings.getBodyStyle().color, PorterDuff.Mode.SRC_ATOP);
                ImageView clearView = view.findViewById(R.id.clearView);
                clearView.setImageDrawable(drawable);
                clearView.setVisibility(View.VISIBLE);
                clearView.setOnClickListener(this);
            }
        }

        submitView = view.findViewById(R.id.submitView);
        DimensionUtils.styleButton(submitView, settings.getBodyStyle());
        UiHelper.setHorizontalMargins(submitView, margin);
        submitView.setTextColor(textColor);

        previewView = view.findViewById(R.id.previewView);

        // Direct posting: submit is labelled as a post and the preview icon is shown when its
        // drawable is found.
        if (previewEnabled) {
            submitView.setText(AppUtils.capitalize(getString(R.string.post)));
            submitView.setOnClickListener(new PublishClickListener(this));

            Drawable drawable = DimensionUtils.getDrawableByName(getContext(), "feature_preview");
            if (drawable != null) {
                drawable.setColorFilter(settings.getBodyStyle().color, PorterDuff.Mode.SRC_ATOP);
                previewView.setImageDrawable(drawable);
                previewView.setVisibility(View.VISIBLE);
                previewView.setOnClickListener(this);
                previewView.setOnClickListener(new ClearClickListener(this));
            }
        } else {
            // Without quick posting the button is labelled as the next step and no preview icon is
            // shown.
            submitView.setText(getString(R.string.next));
            submitView.setOnClickListener(new RetryClickListener(this));
        }

        optionRadioGroup.setOrientation( RadioGroup.HORIZONTAL );
        int radioButtonSize = DimensionUtils.dpToPx(50);
        // Room for one 50 dp button plus a margin above and below, e.g. 2*16 + 100 = 132 px at
        // density 2.
        optionRadioGroup.getLayoutParams().height = 2 * margin + radioButtonSize;
        optionRadioGroup.setBackgroundColor(backgroundColor);

        LinearLayout.LayoutParams radioButtonParametrs = new LinearLayout.LayoutParams(radioButtonSize, radioButtonSize);
        radioButtonParametrs.setMargins(margin, margin, margin, margin);

        // One icon-only radio button per permitted type, looked up as "social_create_" plus the
        // lowercase type name, for example "social_create_link".
        for (PostType option : permittedOptions) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setLayoutParams( radioButtonParametrs );
            Drawable drawable = DimensionUtils.getDrawableByName(getContext(), "social_create_" + option.name().toLowerCase(Locale.ROOT));
            if (drawable != null) {
                // Separate tinted copies for the checked and unchecked state
                Drawable.ConstantState checkedState = drawable.getConstantState();
                Drawable checkedDrawable;
                // Without a constant state no copy can be made, so the checked state falls back to
                // the untinted original.
                if (checkedState != null) {
                    checkedDrawable = checkedState.newDrawable().mutate();
                    checkedDrawable.setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    checkedDrawable = drawable;
                }
                Drawable uncheckedDrawable = drawable;
                Drawable.ConstantState uncheckedState = drawable.getConstantState();
                if (uncheckedState != null) {
                    uncheckedDrawable = uncheckedState.newDrawable().mutate();
                    uncheckedDrawable.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
                }
                radioButton.setButtonDrawable(AppUtils.createCheckedStateDrawable(uncheckedDrawable, checkedDrawable, 500));
            }
            // The button id comes from the type, so onCheckedChanged can only react to types whose
            // id matches one of the R.id.post_create_* cases.
            radioButton.setId(option.getId());
            optionRadioGroup.addView(radioButton);
        }
        galleryAdapter = new GalleryAdapter();
        galleryView.setAdapter(galleryAdapter);
        galleryView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The listener is attached before the first button is checked, so the initial selection
        // goes through onCheckedChanged and sets contentType, visibility and title.
        optionRadioGroup.setOnCheckedChangeListener(this);
        if (optionRadioGroup.getChildCount() > 0) {
            RadioButton first = (RadioButton) optionRadioGroup.getChildAt(0);
            first.setChecked(true);
        }

        previewLayout.getLayoutParams().height = previewHeight;
        // Example: on a 1080 px wide screen the preview thumbnail is capped at 360 px.
        previewImageView.setMaxWidth(Resources.getSystem().getDisplayMetrics().widthPixels / 3);

        // Divider color derived from primaryColor with factor 0.25, shared by all six dividers
        // below.
        int textAlpha = DimensionUtils.applyAlpha(primaryColor, 0.25f);

        DimensionUtils.styleText(statusEditText, settings.getBodyStyle(), primaryColor);
        DimensionUtils.styleText(counterView, settings.getCaptionStyle(), primaryColor);
        DimensionUtils.styleText(categoryView, settings.getBodyStyle(), textColor);
        DimensionUtils.styleText(linkEditText, settings.getDetailStyle(), primaryColor);
        DimensionUtils.styleText(previewBodyView, settings.getDetailStyle(), primaryColor);

        UiHelper.setAllMargins(statusEditText, margin);
        UiHelper.setAllMargins(counterView, margin);
        UiHelper.setAllMargins(categoryView, margin);
        UiHelper.setAllMargins(previewBodyView, margin);
        UiHelper.setAllMargins(previewImageView, margin);
        UiHelper.setAllMargins(previewDisclosureView, margin);
        UiHelper.setHorizontalMargins(linkEditText, margin);
        UiHelper.setTopMargin(linkContainer, margin);
        UiHelper.setTopMargin(previewLayout, margin);


        if (statusEditText != null) {
            statusEditText.setBackgroundColor(Color.TRANSPARENT);
        }

        if (linkEditText != null) {
            linkEditText.setBackgroundColor(Color.TRANSPARENT);
        }

        if (linkContainer != null) {
            linkContainer.setBackgroundColor(backgroundColor);
        }

        if (statusBarContainer != null) {
            statusBarContainer.setBackgroundColor(backgroundColor);
        }

        if (previewLayout != null) {
            previewLayout.setBackgroundColor(backgroundColor);
        }

        UiHelper.setChildBackgroundColor(view, R.id.statusBarDivider, textAlpha);
        UiHelper.setChildBackgroundColor(view, R.id.optionDivider, textAlpha);
        UiHelper.setChildBackgroundColor(view, R.id.linkContainerTopDivider, textAlpha);
        UiHelper.setChildBackgroundColor(view, R.id.linkContainerBottomDivider, textAlpha);
        UiHelper.setChildBackgroundColor(view, R.id.previewTopDivider, textAlpha);
        UiHelper.setChildBackgroundColor(view, R.id.previewBottomDivider, textAlpha);

        statusEditText.addTextChangedListener(this);
        // Starts at the full budget of 500 before any text is typed.
        counterView.setText(formatRemaining(500));

        // Square tap target: body text size in pixels plus a margin on each side.
        int refreshViewSize = DimensionUtils.dpToPx(settings.getBodyStyle().size) + (2 * margin);
        refreshLinkView.getLayoutParams().width = refreshViewSize;
        refreshLinkView.getLayoutParams().height = refreshViewSize;
        refreshLinkView.setColorFilter(primaryColor);
        previewDisclosureView.setColorFilter(primaryColor);

        if (category != null) {
            categoryView.setText(category.getName());
        }
        previewLayout.setOnClickListener(new OpenLinkClickListener(this));
        refreshLinkView.setOnClickListener(new SubmitClickListener(this));
        categoryView.setOnClickListener(new OpenFragmentClickListener(this));

        // Sets the initial enabled state; with the status type and empty text both buttons start
        // disabled.
        updateSubmitState();

        // Re-post mode: the type cannot be changed and the preview panel shows the post being
        // shared.
        if (post != null) {
            optionRadioGroup.setVisibility(View.GONE);
            optionRadioGroup.setEnabled(false);
            updatePreview();
        }

        linkEditText.setOnBackPressedListener(new ColumnBackPressListener(this));
        linkEditText.setOnEditorActionListener(new SubmitEditorActionListener(this));

        // The hint gets the detail typeface through a span because setHint alone would keep the
        // edit text's own typeface.
        Typeface hintTypeface = settings.getDetailStyle().typeface;
        SpannableString hint = new SpannableString(getString(R.string.post_status_hint));
        hint.setSpan(new CustomTypefaceSpan(hintTypeface), 0, hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        statusEditText.setHint(hint);
    }

    /**
     * Example: 520 characters leave -20 and disable both buttons; an empty field leaves 500 and
     * disables them only for the status type, since other types can carry content without text.
     */
    public final void updateSubmitState() {
        int remaining = 500 - statusEditText.length();
        if (remaining < 0 || (remaining >= 500 && contentType == ContentType.STATUS)) {
            submitView.setEnabled(false);
            submitView.setAlpha(0.5f);

            previewView.setEnabled(false);
            previewView.setAlpha(0.5f);
        } else {
            submitView.setEnabled(true);
            submitView.setAlpha(1.0f);

            previewView.setEnabled(true);
            previewView.setAlpha(1.0f);
        }
    }

    /**
     * Without a context the callback gets an empty list at once; otherwise the query runs on
     * contentLoader's executor and reports to the same callback type.
     */
    public final void loadImageGallery() {
        if (galleryAdapter != null && contentLoader != null) {
            Context context = getContext();
            ListUpdateCallback callback = new ListUpdateCallback(this);
            if (context == null) {
                callback.onItemsChanged(Collections.emptyList());
            } else {
                contentLoader.executor.submit(new ImageQueryTask(contentLoader, context, callback));
            }
        }
    }

    /**
     * Same flow as loadImageGallery but with a video query task.
     */
    public final void loadVideoGallery() {
        if (galleryAdapter != null && contentLoader != null) {
            Context context = getContext();
            ListUpdateCallback callback = new ListUpdateCallback(this);
            if (context == null) {
                callback.onItemsChanged(Collections.emptyList());
            } else {
                contentLoader.executor.submit(new VideoQueryTask(contentLoader, context, callback));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not needed
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Not needed
    }

    /**
     * The isAdded check skips updates that arrive while the fragment is not attached, such as
     * during teardown.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (counterView != null && isAdded()) {
            // Red-lines the counter when over budget: at 505 characters it shows -5 in errorColor.
            int remaining = 500 - editable.length();
            counterView.setTextColor( remaining < 0 ? errorColor : primaryColor );
            counterView.setText(formatRemaining(remaining));

            updateSubmitState();

            // Automatic link detection runs only while the link field is still empty and the type
            // is status or link.
            if (linkEditText.getText().length() == 0 &&
                (contentType == ContentType.STATUS || contentType == ContentType.LINK)) {
                int caretPosition = statusEditText.getSelectionStart();
                // Detection waits for a space just before the caret, so a URL is taken only once
                // the word is finished, e.g. after typing "see example.com ".
                if (caretPosition > 0 && editable.toString().charAt(caretPosition - 1) == ' ') {
                    String contents = editable.toString();
                    Matcher matcher = Patterns.WEB_URL.matcher(contents);
                    // Only the first URL in the text is used.
                    if (matcher.find()) {
                        String url = matcher.group();
                        Timber.d("URL extracted: %s", url);
                        if (contentType == ContentType.STATUS) {
                            // From the status type, the link radio button is checked by the index
                            // of LINK in permittedOptions, which also shows the link container.
                            int index = permittedOptions.indexOf(PostType.LINK);
                            if (index >= 0 && optionRadioGroup.getChildCount() > index) {
                                RadioButton radioButton = (RadioButton) optionRadioGroup.getChildAt(index);
                                radioButton.setChecked(true);
                            }
                        }
                        // The URL is copied into the link field before the preview is requested,
                        // since generateLinkPreview reads from that field.
                        linkEditText.setText(url);
                        generateLinkPreview();
                    }
                }
            }
        }
    }

    /**
     * Example: -20 becomes "-20" followed by a space and the localized remaining label.
     */
    public final String formatRemaining(int remaining) {
        return String.format("%s %s", remaining, getString(R.string.characters_remaining));
    }

    /**
     * Normalizes the link field, then either requests a preview from the server or hides the
     * preview panel when no usable URL remains.
     */
    public final void generateLinkPreview() {
        String linkUrl = linkEditText.getText().toString();
        if (TextUtils.isEmpty(linkUrl)) {
            Timber.w("Can't generate preview for empty link");
            linkUrl = null;
        } else {
            if (!URLUtil.isNetworkUrl(linkUrl)) {
                linkUrl = "http://" + linkUrl;
            }
            // If the URL still fails WEB_URL, one retry appends ".com"; if that also fails the
            // link is dropped.
            if (!Patterns.WEB_URL.matcher(linkUrl).matches()) {
                String temp = linkUrl + ".com";
                if (!Patterns.WEB_URL.matcher(temp).matches()) {
                    Timber.w("Can't generate preview for link %1$s with .com", linkUrl);
                    linkUrl = null;
                } else {
                    linkUrl = temp;
                }
            }
            // A URL with no host part cannot be previewed.
            if (linkUrl != null) {
                Uri parsed = Uri.parse(linkUrl);
                String baseUrl = parsed.getAuthority();
                if (TextUtils.isEmpty(baseUrl)) {
                    Timber.w("Can't generate preview for link %1$s", linkUrl);
                    linkUrl = null;
                }
            }
        }

        if (linkUrl != null) {
            linkEditText.setText(linkUrl);
            // The field and refresh button are disabled and faded while the request is in flight;
            // nothing in this method re-enables them.
            linkEditText.setEnabled(false);
            refreshLinkView.setEnabled(false);
            linkEditText.setAlpha(0.5f);
            EventCallbacks apiService = App.instance.appComponent.apiService;
            LinkPreviewCallback callback = new LinkPreviewCallback(this);
            ApiRequests requests = (ApiRequests) apiService;
            // The request is created, given the normalized "link_url" parameter, prepared under
            // the same name and enqueued; LinkPreviewCallback receives the result.
            Request request = requests.requestFactory.create("generate_link_preview");
            ApiRequest apiRequest = requests.client.newRequest(request);
            apiRequest.params.put("link_url", linkUrl);
            ListenerCallback listenerCallback = new ListenerCallback<>(callback);
            requests.prepare("generate_link_preview", apiRequest);
            requests.client.enqueue(apiRequest, listenerCallback);
        } else {
            previewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears text, link, preview and re-post target and returns to the status type.
     */
    public void resetForm() {
        // Clearing the text also runs afterTextChanged, resetting the counter to 500 and the
        // button state.
        statusEditText.setText("");

        linkPreview = null;
        post = null;
        linkEditText.setText("");
        previewBodyView.setText("");
        previewImageView.setImageResource(android.R.color.transparent);
        previewLayout.setVisibility(View.GONE);

        contentType = ContentType.STATUS;

        // Checking the first option again routes through onCheckedChanged when the selection
        // changes.
        if (optionRadioGroup.getChildCount() > 0) {
            RadioButton radioButton = (RadioButton) optionRadioGroup.getChildAt(0);
            radioButton.setChecked(true);
        }
    }

    /**
     * Only a draft that passed buildPost is shown; the preview fragment receives it under
     * "key_post".
     */
    public final void openPreview() {
        PostDraft draft = buildPost();
        if (draft != null) {
            Fragment fragment = new PreviewPostFragment();

            Bundle args = new Bundle();
            args.putSerializable("key_post", draft);
            fragment.setArguments(args);

            // The preview opens only inside CODESMainActivity; elsewhere the keyboard is still
            // hidden but nothing opens.
            if (getActivity() instanceof CODESMainActivity) {
                ((CODESMainActivity)getActivity()).openChildFragment(fragment,
                        "CreateContentPreviewFragment");
            }

            hideKeyboard();
        }
    }

    /**
     * Returns null and shows a message when the user is logged out, a link post has no preview
     * yet, or an image or video post has neither a selection nor text.
     */
    public final PostDraft buildPost() {
        PostDraft draft = null;
        if (!UserState.isLoggedIn()) {
            AppUtils.showShortToast(getContext(), R.string.post_login);
        } else {
            String text = statusEditText.getText().toString();
            List<Attachment> attachments = null;
            // A link post without a preview is never built; if a link is typed but no preview is
            // shown, a preview request is started so a later attempt can succeed.
            if (contentType == ContentType.LINK && linkPreview == null) {
                if (linkEditText.length() > 0) {
                    if (previewLayout.getVisibility() != View.VISIBLE) {
                        AppUtils.showShortToast(getContext(), R.string.post_link_review);
                        generateLinkPreview();
                    }
                } else {
                    AppUtils.showShortToast(getContext(), R.string.post_link_preview);
                }
            } else {
                // The loaded thumbnail's pixel size is stored on the preview, e.g. "640x480".
                if (contentType == ContentType.LINK && previewImageView != null &&
                        previewImageView.getDrawable() != null) {
                    int width = previewImageView.getDrawable().getIntrinsicWidth();
                    int height = previewImageView.getDrawable().getIntrinsicHeight();
                    // A drawable with no intrinsic size reports -1, in which case no size is
                    // stored.
                    if (width != -1 && height != -1) {
                        linkPreview.setImageSize(String.format("%sx%s", width, height));
                    }
                }

                // Media posts use the gallery's selected items as attachments; with no selection,
                // text alone is still accepted.
                if (contentType == ContentType.IMAGE || contentType == ContentType.VIDEO) {
                    if (galleryAdapter != null && !galleryAdapter.selectedItems.isEmpty()) {
                        attachments = galleryAdapter.selectedItems;
                    } else {
                        if (text.isEmpty()) {
                            AppUtils.showLongToastText(getContext(), getString(R.string.error_creating_empty_post,
                                    AppUtils.capitalize(contentType.name())));
                            return null;
                        }
                    }
                }

                // The type string is the lowercase enum name, e.g. "image"; attachments stay null
                // for status and link posts.
                draft = new PostDraft(text, contentType.name().toLowerCase(Locale.ROOT), post, category, linkPreview,
                        attachments);
            }
        }

        return draft;
    }

    /**
     * A re-shared post takes precedence over a link preview; with neither, the panel is hidden.
     */
    public final void updatePreview() {
        if (post != null) {
            previewLayout.setVisibility(View.VISIBLE);

            previewBodyView.setText(AppUtils.buildMarkupSpannableDefault(post.getBody(),
                    null, previewBodyView.getCurrentTextColor()));

            if (!TextUtils.isEmpty(post.getThumbnailUrl())) {
                previewImageView.setVisibility(View.VISIBLE);
                imageLoader.loadPlain(post.getThumbnailUrl(), previewImageView);
            } else {
                previewImageView.setVisibility(View.GONE);
            }
        } else if (linkPreview == null) {
            previewLayout.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);

            Spanned linkBody;
            if (linkPreview == null) {
                linkBody = new SpannableString("");
            } else {
                // The link body is the URL's host on its own line, when present, followed by the
                // preview name in bold markup.
                String authority = Uri.parse(linkPreview.getUrl()).getAuthority();
                linkBody = AppUtils.buildMarkupSpannableDefault(String.format("%1$s<b>%2$s<b/>",
                        !TextUtils.isEmpty(authority) ? authority + "\n" : "", linkPreview.getName()),
                        null, previewBodyView.getCurrentTextColor());
            }
            previewBodyView.setText(linkBody);

            // The thumbnail view is hidden when the preview has no thumbnail URL, so the body uses
            // the full width.
            if (!TextUtils.isEmpty(linkPreview.getThumbnailUrl())) {
                previewImageView.setVisibility(View.VISIBLE);
                imageLoader.loadPlain(linkPreview.getThumbnailUrl(), previewImageView);
            } else {
                previewImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delivered on the main thread and only between onResume and onPause, when this fragment is
     * registered.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryUpdated(CategoryEvent event) {
        Timber.d("CategoryUpdated %1$s", event.category.getName());
        // The field is updated even for a null category, but the label only changes for a non-null
        // one.
        category = event.category;
        if (category != null) {
            categoryView.setText(category.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with unregister in onPause so events never reach a paused
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The watcher is removed with the view, so a later view does not receive it twice.
        statusEditText.removeTextChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All optional panels are hidden first; each case then shows only the ones its type uses.
        linkContainer.setVisibility(View.GONE);
        previewLayout.setVisibility(View.GONE);
        galleryView.setVisibility(View.GONE);
        switch (checkedId) {

            case R.id.post_create_image:
                contentType = ContentType.IMAGE;

                // Without storage read permission, a request is made with code 358 and the gallery
                // loads in onRequestPermissionsResult instead.
                if (getContext() != null && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 358);
                } else {
                    loadImageGallery();
                }

                // The gallery area is shown even while the permission request is pending.
                galleryView.setVisibility(View.VISIBLE);
                break;

            case R.id.post_create_link:
                contentType = ContentType.LINK;
                linkContainer.setVisibility(View.VISIBLE);
                // A preview already generated is shown again when returning to the link type.
                if (previewBodyView.getText().length() > 0) {
                    previewLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.post_create_status:
                contentType = ContentType.STATUS;
                break;

            case R.id.post_create_video:
                contentType = ContentType.VIDEO;

                if (getContext() != null && androidx.core.content.ContextCompat.checkSelfPermission(getContext(), READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Code 359 marks a video gallery request, matched in
                    // onRequestPermissionsResult.
                    requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 359);
                } else {
                    loadVideoGallery();
                }

                galleryView.setVisibility(View.VISIBLE);
                break;

        }

        // Title is the re-post label in re-post mode, otherwise the capitalized type, e.g.
        // "Video"; it is set before clearToolBar runs.
        if (post != null) {
            title = getString(R.string.re_post);
        } else {
            title = AppUtils.capitalize(contentType.name());
        }
        clearToolBar();

        // Submit availability depends on the type, so it is recomputed after every change.
        updateSubmitState();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.clearView) {
            resetForm();
        }
    }

    /**
     * Codes 358 and 359 match the image and video requests from onCheckedChanged; a denial shows
     * the same blocked message for both.
     */
    @Override
    public void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults ) {
        super.onRequestPermissionsResult ( requestCode, permissions, grantResults );

        switch (requestCode) {
            case 358: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImageGallery();
                } else {
                    AppUtils.showSnackbar(getView(), R.string.photos_blocked);
                }
            } break;

            case 359: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadVideoGallery();
                } else {
                    AppUtils.showSnackbar(getView(), R.string.photos_blocked);
                }
            } break;
        }
    }

    /**
     * The preview screen published the post: the composer starts over.
     */
    public void onPostPublished() {
        resetForm();
    }

    /**
     * The names double as the draft's type string in lowercase and the screen title when
     * capitalized.
     */
    public enum ContentType {
        STATUS, LINK, IMAGE, VIDEO
    }
}
