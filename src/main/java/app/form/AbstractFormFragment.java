/*
 * Builds a form screen at runtime from a configured FormPage, turning each row into an input
 * field, label, checkbox row or button inside the layout's form container. onCreate reads theme
 * sizes, fonts and the form definition. With useToken set, the definition is instead requested
 * from the server and onCreateView only binds the toolbar. Every styled field's text watcher
 * re-runs updateSubmitState, which sets the shared valid flag that onClick checks before
 * submitting. onClick validates the fields, then dispatches on the button's link: login,
 * registration, back-stack navigation, social login, token form posts, a password dialog or app
 * routing. focusableViews and focusIndex hold a manual focus order used by onStart and focusField.
 */
package app.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.prinorix.app.App;
import com.prinorix.ui.SplashActivity;
import com.prinorix.ui.view.custom.CodesButton;
import com.prinorix.ui.view.custom.CodesFieldLayout;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.rcs.socialclub.tv.R;

import app.content.config.ConfigurationManager;
import app.content.config.KeyLookupFunction;
import app.config.AppUtils;
import app.config.Config;
import app.config.Request;
import app.config.ThemeConfig;
import app.form.model.FormField;
import app.form.model.FormPage;
import app.deeplink.RouteController;
import app.content.model.UserProfile;
import app.network2.ApiRequests;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.net.request.RequestParamConsumer;
import app.network.response.FormResponse;
import app.analytics2.ActivityCallback;
import app.analytics.Analytics;
import app.analytics2.FacebookLoginCallback;
import app.analytics2.FacebookLoginManager;
import app.state.FreeTrialState;
import app.state.UserState;
import app.tv.detail.BaseDetailFragment;
import app.ui.rows.ScrollRowFragment;
import app.ui.dialog.message.ForgotPasswordDialog;
import app.downloads.gesture.DatePickerFragment.FormCallback;
import app.tv.menu.MainMenuFragment;
import app.ui.widgets.IntScaleMapper;
import app.ui.widgets.ItemPanelView;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.share.Prefs;

import h.a.k0.e2;
import h.a.k0.q2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import timber.log.Timber;

/**
 * Base for concrete form screens. Subclasses must supply the layout, the field-layout factory and
 * per-view styling. The fragment is the click listener for every form button, receives dates from
 * the date picker and ignores dialog cancels.
 */
public abstract
class AbstractFormFragment extends ScrollRowFragment implements View.OnClickListener, FormCallback,
                                                                DialogInterface.OnCancelListener,
                                                                ActivityCallback {

    /**
     * Taken from the theme's form-row field height; styleField gives each field's text view this
     * height minus verticalOffset.
     */
    public int maxTextHeight;
    /**
     * Taken from the theme's text-view height; it is applied to multi-line "textview" rows after
     * styleField, so it replaces maxTextHeight for those rows.
     */
    public int textHeight;
    /**
     * Minimum height given to every label built by createLabel.
     */
    public int minHeight;
    /**
     * Read from the theme's form-row button height; rounded buttons get half of it as their corner
     * radius, so 48 gives 24.0f.
     */
    public int cornerRadius;
    /**
     * When true, each rounded button is also handed to ConfigurationManager.bindView after its
     * style is applied.
     */
    public boolean styledButtons;

    /**
     * Key used to look the form up in configuration; it is also sent as the "form" parameter on
     * fetch and token posts.
     */
    public String formName;
    /**
     * Not null once onCreate has run: a missing name or a failed lookup yields an empty FormPage.
     */
    public FormPage formData;

    /**
     * Values carried into this form from the arguments; on registration they are percent-encoded
     * and merged into the request parameters, overwriting same-named keys.
     */
    public HashMap<String, String> formSubmissions;
    /**
     * The rounded button whose row is marked submit; if several are, the last one built wins.
     * While it is null, updateSubmitState does nothing.
     */
    public CodesButton submitButton;
    /**
     * All "field" and "textview" layouts in row order; the "match" check and the start-focus
     * indices both rely on this order.
     */
    public ArrayList<CodesFieldLayout> fieldLayouts;
    /**
     * The non-optional layouts; each must hold some text before submit is enabled.
     */
    public ArrayList<CodesFieldLayout> requiredLayouts;
    /**
     * The last date field built; onDateChosen writes into it, so with several date fields only the
     * last receives picked dates.
     */
    public CodesFieldLayout pickerField;

    /**
     * Theme app colour; used for checked checkboxes and focused link-style buttons.
     */
    public int accentColor;
    public FontManager.StyleSpec primaryStyle;
    public FontManager.StyleSpec textStyle;
    public FontManager.StyleSpec errorStyle;
    public FontManager.StyleSpec italicStyle;
    public FontManager.StyleSpec boldItalicStyle;
    public FontManager.StyleSpec navStyle;
    /**
     * Checkbox rows paired with their FormField; read to add "1"/"0" values on registration and to
     * block submit while a required box is unchecked.
     */
    public List<Pair<TextView, FormField>> fieldBindings = new ArrayList<>();

    /**
     * When true, the form definition is fetched from the server and onCreateView does not build
     * fields.
     */
    public boolean useToken = false;

    /**
     * When non-null, local links that match no named action post the field values to
     * "form_post_handler" with this token.
     */
    public String token = null;
    /**
     * Set by collectParams from the encoded field text, or by submitRegistration from the values
     * it derives.
     */
    public String username, password;

    /**
     * Mirrors the submit state from setSubmitEnabled; a submit click is ignored while it is false.
     */
    public boolean valid = true;
    /**
     * Obtained in onAttach, where a context is first available; used to hide the soft keyboard.
     */
    public InputMethodManager imm;
    /**
     * Reused between submissions and cleared before each login or registration so stale values do
     * not leak in.
     */
    public final Map<String, String> formParams = new HashMap<>();
    /**
     * Focus order of inputs, checkboxes and buttons as built; each field layout stores its own
     * index here in optionalValue.
     */
    public final List<View> focusableViews = new ArrayList<>();
    /**
     * Index into focusableViews of the view that focusField last made focusable.
     */
    public int focusIndex = 0;
    // The id of the field that last gained focus (FieldFocusListener, FieldFocusTracker).
    public int focusedFieldId;

    /**
     * Always creates the concrete FormFragment. The three argument keys set here must match the
     * ones onCreate reads.
     */
    public static AbstractFormFragment newInstance(String formName, HashMap<String, String> submissions, boolean useToken) {
        AbstractFormFragment retval = new FormFragment();
        Bundle args = new Bundle();
        args.putString("param_form_name", formName);
        args.putSerializable("param_form_submissions", submissions);
        args.putBoolean("param_form_use_token", useToken);
        retval.setArguments(args);
        return retval;
    }

    /**
     * The input method manager is taken here because the fragment first has a context at this
     * point.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Theme metrics are read before any view is built because buildFields, styleField and
     * createLabel all use them.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accentColor = (Integer) theme.f(ThemeConfig::getAppColor).j(0);
        textHeight = (Integer) theme.f(ThemeConfig::getFormRowTextViewHeight).j(0);
        minHeight = (Integer) theme.f(ThemeConfig::getFormRowTextHeight).j(0);
        maxTextHeight = (Integer) theme.f(ThemeConfig::getFormRowFieldHeight).j(0);
        cornerRadius = (Integer) theme.f(ThemeConfig::getFormRowButtonHeight).j(0);
        styledButtons = (Boolean) theme.f(ThemeConfig::isButtonTextShadowEnabled).j(Boolean.FALSE);

        // Without arguments, formName stays null, so an empty form is used and useToken stays
        // false.
        Bundle arguments = getArguments();
        if (arguments != null) {
            formName = arguments.getString("param_form_name");
            formSubmissions = (HashMap<String, String>) getArguments().getSerializable("param_form_submissions");
            useToken = arguments.getBoolean("param_form_use_token");
        }
        // An empty or absent name yields a blank FormPage, so buildFields sets an empty title and
        // adds no rows.
        if (TextUtils.isEmpty(formName)) {
            formData = new FormPage();
        } else {
            Object form = ConfigurationManager.getSections().f(Config::getForms)
                    .f(new KeyLookupFunction(formName)).a;
            formData = form != null ? (FormPage) form : new FormPage();
        }
        // textStyle is the default font for labels and fields; applyTextStyle swaps in the other
        // styles per row.
        primaryStyle = App.instance.services.getFontManager().getPrimaryStyle();
        textStyle = App.instance.services.getFontManager().getSecondaryStyle();
        errorStyle = App.instance.services.getFontManager().getErrorStyle();
        boldItalicStyle = App.instance.services.getFontManager().getPrimaryItalicStyle();
        italicStyle = App.instance.services.getFontManager().getSecondaryItalicStyle();
        navStyle = App.instance.services.getFontManager().getNavTitleStyle();

        // A progress indicator is shown and the form is requested by name; ProfileLoadCallback
        // gets the parsed FormResponse.
        if (useToken) {
            showProgress();

            ApiRequests api = (ApiRequests) App.instance.services.eventCallbacks;
            ProfileLoadCallback callback = new ProfileLoadCallback(AbstractFormFragment.this);
            Request endpoint = api.requestConfig.get("form_get_handler");
            ApiRequest request = api.client.newRequest(endpoint);
            request.queryParams.put("form", String.valueOf(formName));
            ParsingCallback parsingCallback = new ParsingCallback<>(FormResponse.class, callback);
            // prepareRequest runs before execute so the endpoint's configuration is applied to the
            // request first.
            api.prepareRequest("form_get_handler", request);
            api.client.execute(request, parsingCallback);
        }
    }

    /**
     * The inflated layout is expected to contain a LinearLayout with id container_form_layout,
     * which buildFields casts and fills.
     */
    public abstract int getLayoutId();

    /**
     * title is reset before building so buildFields can set it from formData. In token mode only
     * the toolbar is bound here.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View retval = inflater.inflate(getLayoutId(), container, false);
        title = "";

        if (!useToken) {
            buildFields(retval);
        } else {
            bindToolBar(retval);
        }

        return retval;
    }

    /**
     * On tablets the form container is fixed to 350dp wide (converted to pixels); on other devices
     * it spans the parent.
     */
    @Override public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View root = view.findViewById(R.id.container_form_layout);
        if (root != null) {
            root.getLayoutParams().width = App.instance.services.getDeviceInfo().isTablet() ? DimensionUtils.dpToPx(350.0F) : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Clears the focus order and starts new layout lists, then adds one view per row in the
     * definition's order. Null rows, rows without a type and unknown types are skipped, and
     * "spacer" adds nothing. The submit state is evaluated once all rows exist.
     */
    public void buildFields(final View view) {
        if (formData != null) {
            title = formData.getTitle();
        }
        bindToolBar(view);

        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container_form_layout);

        focusableViews.clear();
        focusIndex = 0;
        fieldLayouts = new ArrayList<>();
        requiredLayouts = new ArrayList<>();

        LinearLayout.LayoutParams params;
        if (formData != null && formData.getRows() != null) {
            for (int i = 0; i < formData.getRows().size(); i++) {
                FormField field = formData.getRows().get(i);

                if (field == null || field.getType() == null) {
                    continue;
                }

                TextView label;
                CodesFieldLayout fieldLayout;
                ItemPanelView textButton;
                CodesButton normalButton;

                // The row type picks the widget; applyTextStyle switches on the same type strings
                // to cast the view.
                switch (field.getType()) {
                    case "field":
                        // Single-line fields come from the subclass factory, so subclasses control
                        // their look.
                        fieldLayout = createFieldLayout();

                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        fieldLayout.setLayoutParams(params);
                        fieldLayout.setHint(field.getPlaceholder());
                        // Input types overwrite one another in order: a secure row becomes a
                        // password field, a date row a date field, and an "email" keyboard
                        // replaces both. For example, a secure row with keyboard "email" ends up
                        // with the email input type.
                        fieldLayout.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                        if (field.isSecure()) {
                            fieldLayout.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                        }
                        // Date rows are made read-only and open a picker on click; the chosen
                        // value comes back through onDateChosen.
                        if (field.isDate()) {
                            fieldLayout.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                            pickerField = fieldLayout;
                            fieldLayout.setEditable(false);
                            pickerField.setOnClickListener(new DatePickerClickListener(this, field));
                        }
                        // Dropdown rows are read-only and open an option picker bound to this
                        // layout.
                        if (field.isDropdown()) {
                            fieldLayout.setEditable(false);
                            fieldLayout.setOnClickListener(new OptionPickerClickListener(this, field, fieldLayout));
                        }
                        if (field.getKeyboard() != null) {
                            if (field.getKeyboard().equals("email"))
                                fieldLayout.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        }
                        // The error text is resolved and set up front; onClick only toggles
                        // whether it is visible.
                        if (field.getError() != null && !TextUtils.isEmpty(field.getError())) {
                            String error = DimensionUtils.resolveString(getContext(), field.getError());
                            fieldLayout.setError(error);
                        }
                        // A "done" return key gets its own listener. Every other field asks for
                        // the next field, using onEditorAction, which by default returns false and
                        // does not consume the action.
                        if (field.getReturn() != null && field.getReturn()
                                .equalsIgnoreCase("done")) {
                            fieldLayout.setImeOptions(EditorInfo.IME_ACTION_DONE);
                            fieldLayout.setOnEditorActionListener(new EditorActionListener(this));
                        } else {
                            fieldLayout.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                            fieldLayout.setOnEditorActionListener(this::onEditorAction);
                        }

                        fieldLayout.setOnFocusChangeListener(new FieldFocusListener(this, fieldLayout));

                        // styleHolder links the layout to its row; validation, parameter
                        // collection and token posts all read it.
                        fieldLayout.styleHolder = field;
                        // An autofill value from the signed-in user goes in first, and a non-empty
                        // configured value then replaces it.
                        if (field.getAutoFill() != null) {
                            fieldLayout.setText(getSavedValue(field.getAutoFill()));
                        }
                        if (!TextUtils.isEmpty(field.getValue())) {
                            fieldLayout.setText(field.getValue());
                        }

                        // Styling happens before the view is added; subclass styling via
                        // applyViewStyle happens after.
                        styleField(fieldLayout, field);
                        container.addView(fieldLayout);
                        applyViewStyle(fieldLayout);
                        if (!field.isOptional()) {
                            requiredLayouts.add(fieldLayout);
                        }
                        fieldLayouts.add(fieldLayout);
                        // The layout's position in focusableViews is stored before it is appended,
                        // so it equals the new element's index.
                        fieldLayout.optionalValue = focusableViews.size();
                        focusableViews.add(fieldLayout);
                        break;
                    // A checkbox row is a horizontal row with weight sum 1: the label takes 0.9
                    // and the checkbox 0.1. A plain text row is just a label.
                    case "text":
                        if (field.isCheckbox()) {
                            LinearLayout tableRow = new LinearLayout(getContext());
                            tableRow.setWeightSum(1);
                            tableRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            tableRow.setOrientation(LinearLayout.HORIZONTAL);
                            tableRow.addView(createLabel(field, true));

                            CheckBox checkBox = new CheckBox(getContext());
                            LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            checkParams.setMargins(10, 10, 10, 10);
                            checkParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                            checkParams.weight = 0.1f;
                            checkBox.setLayoutParams(checkParams);
                            int accent = accentColor;
                            int color = textColor;
                            // The contrast colour is black when the text colour is dark and white
                            // otherwise; at 30% alpha it tints the focus halo.
                            int secondary = DimensionUtils.isDark(textColor) ? Color.BLACK : Color.WHITE;

                            int stroke = DimensionUtils.withAlpha(secondary, 0.3f);
                            // Tint rules in order: unchecked and focused uses the text colour,
                            // unchecked and unfocused uses it at 70% alpha, and checked uses the
                            // accent.
                            ColorStateList checkTint =
                                    new ColorStateList(new int[][] {{android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused},
                                            {android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_focused},
                                            {android.R.attr.state_enabled, android.R.attr.state_checked}},
                                            new int[] {color, DimensionUtils.withAlpha(color, 0.7f), accent});
                            checkBox.setButtonTintList(checkTint);
                            // StateListDrawable picks the first matching state set, so the focused
                            // oval must be added before the empty fallback set, which matches
                            // every state.
                            StateListDrawable checkBackground = new StateListDrawable();
                            GradientDrawable checkFocus = new GradientDrawable();
                            checkFocus.setColor(stroke);
                            checkFocus.setShape(GradientDrawable.OVAL);
                            checkBackground.addState(new int[] {android.R.attr.state_focused}, checkFocus);
                            checkBackground.addState(new int[] {}, new ColorDrawable(Color.TRANSPARENT));

                            checkBox.setBackground(checkBackground);
                            // Only the value "1" starts the box checked, matching the "1"/"0" it
                            // later sends on registration.
                            checkBox.setChecked("1".equals(field.getValue()));
                            focusableViews.add(checkBox);
                            checkBox.setOnClickListener(new ActionClickListener(this));
                            fieldBindings.add(new Pair<>(checkBox, field));
                            tableRow.addView(checkBox);
                            container.addView(tableRow);
                        } else {
                            label = createLabel(field, false);
                            container.addView(label);
                        }
                        break;
                    case "spacer":
                        break;
                    // Multi-line rows are built directly rather than through createFieldLayout and
                    // show up to five lines of auto-corrected text.
                    case "textview":
                        fieldLayout = new CodesFieldLayout(getActivity());

                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(5, 5, 5, 5);
                        fieldLayout.setLayoutParams(params);
                        fieldLayout.setHint(field.getPlaceholder());
                        fieldLayout.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        fieldLayout.setMultiTextLine(5);

                        fieldLayout.setOnFocusChangeListener(new FieldFocusTracker(this, fieldLayout));

                        fieldLayout.styleHolder = field;

                        if (field.getAutoFill() != null) {
                            fieldLayout.setText(getSavedValue(field.getAutoFill()));
                        }
                        if (field.getValue() != null && field.getValue()
                                .length() > 0) {
                            fieldLayout.setText(field.getValue());
                        }
                        styleField(fieldLayout, field);
                        // Runs after styleField so textHeight replaces the single-line height that
                        // styleField set.
                        fieldLayout.setTextViewHeight(textHeight - verticalOffset);
                        container.addView(fieldLayout);
                        if (!field.isOptional()) {
                            requiredLayouts.add(fieldLayout);
                        }
                        applyViewStyle(fieldLayout);
                        fieldLayouts.add(fieldLayout);
                        fieldLayout.optionalValue = focusableViews.size();
                        focusableViews.add(fieldLayout);
                        break;
                    // A row with a style that is not "rounded" becomes a transparent link-style
                    // ItemPanelView. A null style or "rounded" gives a filled CodesButton.
                    // applyTextStyle repeats this test when choosing its cast.
                    case "button":
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(10, 10, 10, 10);

                        if (field.getStyle() != null && !field.getStyle()
                                .equalsIgnoreCase("rounded")) {
                            textButton = new ItemPanelView(getActivity());
                            textButton.setLayoutParams(params);
                            textButton.setText(field.getText());
                            applyTextStyle(textStyle.typeface, textStyle.size, textButton, field);
                            // Link-style buttons show the accent colour while focused and the text
                            // colour otherwise.
                            textButton.setTextColor(new ColorStateList(new int[][] {new int[] {android.R.attr.state_focused}, new int[0]},
                                    new int[] {accentColor, textColor}));
                            textButton.setBackgroundColor(Color.TRANSPARENT);
                            textButton.setAllCaps(false);
                            textButton.setOnClickListener(this);
                            container.addView(textButton);
                            // onClick reads the link from model for this kind of button.
                            textButton.model = field;
                            validateLink(field);
                            applyViewStyle(textButton);
                            focusableViews.add(textButton);
                        } else {
                            normalButton = new CodesButton(getActivity());
                            normalButton.setLayoutParams(params);
                            normalButton.setText(AppUtils.capitalize(field.getText()));
                            applyTextStyle(primaryStyle.typeface, primaryStyle.size, normalButton, field);
                            normalButton.setTextColor(textColor);
                            // Padding comes from the base fragment's fields, and the radius is
                            // half of cornerRadius.
                            normalButton.applyStyle(leftPadding, topPadding, rightPadding, bottomPadding, cornerRadius * 0.5f);
                            if (styledButtons) {
                                ConfigurationManager.bindView(normalButton);
                            }
                            normalButton.setOnClickListener(this);
                            container.addView(normalButton);
                            // The submit button is not disabled when invalid; setSubmitEnabled
                            // shadows it and clears valid instead. Other rounded buttons are
                            // explicitly enabled.
                            if (field.isSubmit()) {
                                submitButton = normalButton;
                            } else {
                                normalButton.setEnabled(true);
                            }
                            normalButton.styleHolder = field;
                            validateLink(field);
                            applyViewStyle(normalButton);
                            focusableViews.add(normalButton);
                        }
                        break;
                }
            }
            // Run after every row exists so autofilled or preset values immediately count toward
            // enabling submit.
            updateSubmitState();
        }
    }

    /**
     * Gives a field the shared look: a fill of the text colour at 10% alpha, a 10% black stroke
     * 1dp wide, and a theme radius. It also sets the fonts and error styling. The text watcher
     * added at the end makes every edit re-check the submit state.
     */
    public void styleField(CodesFieldLayout fieldLayout, FormField field) {
        fieldLayout.setTextViewHeight(maxTextHeight - verticalOffset);
        int bg = DimensionUtils.withAlpha(textColor, 0.1f);
        int stroke = DimensionUtils.withAlpha(Color.BLACK, 0.1f);
        int size = DimensionUtils.dpToPx(1.0F);
        fieldLayout.fillColor = bg;
        fieldLayout.strokeColor = stroke;
        fieldLayout.cornerRadius = (Integer) fieldLayout.theme.f(ThemeConfig::getFormFieldRadius)
                .f(new IntScaleMapper(40)).j(0);
        fieldLayout.strokeWidth = size;
        fieldLayout.editText.setBackground(fieldLayout.buildBackground());
        fieldLayout.setTextColor(textColor);
        applyTextStyle(textStyle.typeface, textStyle.size, fieldLayout.getEditText(), field);
        fieldLayout.setErrorColor(errorStyle.color);
        fieldLayout.setErrorTypeFace(errorStyle.typeface);
        fieldLayout.setErrorTextSize(errorStyle.size);
        fieldLayout.editText.addTextChangedListener(textWatcher);
    }

    /**
     * Ignored when the form has no date field.
     */
    @Override public void onDateChosen(String value) {
        if (pickerField != null) {
            pickerField.setText(value);
        }
    }

    /**
     * isWeightedRow gives the label weight 0.9, so inside a checkbox row it takes nine tenths of
     * the width next to the checkbox's 0.1. The row's own gravity is combined with vertical
     * centring.
     */
    public final TextView createLabel(FormField field, boolean isWeightedRow) {
        TextView label = new TextView(getActivity());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 10, 10, 10);
        if (isWeightedRow) {
            params.weight = 0.9f;
        }
        label.setLayoutParams(params);
        label.setText(field.getText());
        label.setGravity(Gravity.CENTER_VERTICAL | field.getGravity());
        applyTextStyle(textStyle.typeface, textStyle.size, label, field);
        label.setTextColor(textColor);
        label.setMinHeight(minHeight);

        applyViewStyle(label);
        return label;
    }

    /**
     * The font style picks the base typeface and size: "primary", "error" or "nav", else the
     * passed defaults. The weight can then replace only the typeface. For example, style "error"
     * with weight "italic" gives the error size with the italic typeface. A null field changes
     * nothing. Rows must have a non-null type, as a Java string switch on null throws; buildFields
     * skips such rows.
     */
    public final void applyTextStyle(Typeface type, float size, View view, FormField field) {
        if (field == null) {
            return;
        }
        Typeface typeface = type;
        float fontSize = size;

        if ("primary".equalsIgnoreCase(field.getFontStyle())) {
            typeface = primaryStyle.typeface;
            fontSize = primaryStyle.size;
        } else if ("error".equalsIgnoreCase(field.getFontStyle())) {
            typeface = errorStyle.typeface;
            fontSize = errorStyle.size;
        } else if ("nav".equalsIgnoreCase(field.getFontStyle())) {
            typeface = navStyle.typeface;
            fontSize = navStyle.size;
        }

        if ("bold".equalsIgnoreCase(field.getWeight())) {
            typeface = primaryStyle.typeface;
        } else if ("italic".equalsIgnoreCase(field.getWeight())) {
            typeface = italicStyle.typeface;
        } else if ("bold-italic".equalsIgnoreCase(field.getWeight())) {
            typeface = boldItalicStyle.typeface;
        }

        // The view must match the row type's widget, or the cast throws; unknown types are left
        // unstyled.
        switch (field.getType()) {
            case "button":
                if (field.getStyle() == null || field.getStyle().equalsIgnoreCase("rounded")) {
                    ((CodesButton) view).setTypeface(typeface);
                    ((CodesButton) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                } else {
                    ((Button) view).setTypeface(typeface);
                    ((Button) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
                break;
            case "text":
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                break;
            // For input rows the view passed in is the inner edit text, not the layout.
            case "field":
            case "textview":
                ((androidx.appcompat.widget.AppCompatEditText) view).setTypeface(typeface);
                ((androidx.appcompat.widget.AppCompatEditText) view).setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                break;
        }
    }

    /**
     * Clears free-trial state and, if the splash screen starts, pops the back stack inclusively
     * from entry 1 when the assets or menu fragment is present (keeping entry 0), or from entry 0
     * otherwise. It then dismisses the menu. An IndexOutOfBoundsException from a short back stack
     * and an IllegalStateException from the fragment manager are only logged.
     */
    public void returnToSplash() {
        FreeTrialState.INSTANCE.reset(null);
        if (SplashActivity.startSplash(getActivity())) {
            try {
                FragmentManager fragmentManager = (FragmentManager) getFragmentManagerStream().a;
                if (fragmentManager != null) {
                    int backStackFragmentCount =
                            fragmentManager.findFragmentByTag("BaseAssetsFragment") == null && fragmentManager.findFragmentByTag("TVMenuFragment") == null ? 0 : 1;
                    fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(backStackFragmentCount).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    BaseDetailFragment topFragment = (MainMenuFragment) fragmentManager.findFragmentByTag("TVMenuFragment");
                    if (topFragment != null) {
                        topFragment.dismissAndPostEvent();
                    }
                }
            } catch (final IndexOutOfBoundsException e) {
                Timber.d("AbstractFormFramgnet Can't close menu when going to Splash - IndexOutOfBoundsException");
            } catch (final IllegalStateException e) {
                Timber.d("AbstractFormFramgnet Can't close menu when going to Splash - IllegalStateException");
            }
        }
    }

    /**
     * Dialog cancellation needs no handling in the base form.
     */
    @Override public void onCancel(DialogInterface dialog) {

    }

    /**
     * The SDK's message is placed into the localized error string, logged and shown in a dialog
     * that has no callback.
     */
    public void showFacebookError(String errorMessage) {
        final String message = getString(R.string.error_facebook_login, errorMessage);
        Timber.e(message, new Object[0]);
        AppUtils.showDialogWithCallback(getActivity(), R.string.whoops, message, null);
    }

    /**
     * Forwards results to the social-login callback manager, which is created only when the
     * social-login link is clicked and is null until then.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CallbackManager callbackManager = ((FacebookLoginManager) App.instance.services.getFacebookSession()).callbackManager;
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * For the submit button, runs field validation first and stops if anything fails. It then
     * reads the row model from either button kind and acts on its link. Views without a model or
     * link do nothing.
     */
    @Override
    public void onClick(View v) {

        if (v == submitButton) {
            // While valid is false the click is silently dropped; the button only looks shadowed.
            if (!valid) {
                return;
            }

            Timber.d("checkValidData");

            boolean dataValid;

            if (fieldLayouts != null) {
                int errorCount = 0;
                int index = 0;
                boolean hasError = false;
                // The checks for each field run in turn, and each one overwrites hasError and the
                // shown error, so the last applicable check decides. For example, a required
                // confirmation field holding "abc" after a field holding "abd" passes the empty
                // check but fails "match".
                for (CodesFieldLayout fieldLayout : fieldLayouts) {
                    if (fieldLayout.styleHolder != null) {
                        if (!fieldLayout.styleHolder.isOptional()) {
                            hasError = fieldLayout.editText.getText().length() <= 0;
                            fieldLayout.setErrorVisible(hasError);
                        }

                        // "match" compares against the previous field, e.g. a password confirmation
                        if (fieldLayout.styleHolder.getValidation() != null && fieldLayout.styleHolder.getValidation()
                                .equalsIgnoreCase("match") && index > 0) {
                            hasError = !fieldLayout.getText()
                                    .equals(fieldLayouts.get(index - 1).getText());
                            fieldLayout.setErrorVisible(hasError);
                        }

                        if (fieldLayout.styleHolder.getValidation() != null && fieldLayout.styleHolder.getValidation()
                                .equalsIgnoreCase("email") && index > 0) {
                            hasError = !Patterns.EMAIL_ADDRESS.matcher(fieldLayout.getText())
                                    .matches();
                            fieldLayout.setErrorVisible(hasError);
                        }

                        if (hasError) {
                            errorCount++;
                        }
                    }
                    index++;
                }

                // Submission proceeds only with zero errors; with no field list at all it never
                // proceeds.
                dataValid = errorCount == 0;
            } else {
                dataValid = false;
            }
            if (!dataValid) {
                return;
            }
        }
        FormField model = null;
        if (v instanceof CodesButton) {
            model = ((CodesButton) v).styleHolder;
        } else if (v instanceof ItemPanelView) {
            model = ((ItemPanelView) v).model;
        }
        if (model == null || model.getLink() == null) {
            return;
        }
        Uri uri = Uri.parse(model.getLink());

        if ("local".equals(uri.getScheme())) {
            String host = uri.getAuthority();

            // Login gathers the encoded field values, copies them into the request, attaches the
            // session with the verified purchases, and parses a UserProfile for
            // LoginResultCallback. An analytics event records the attempt.
            if ("login".equalsIgnoreCase(host)) {
                formParams.clear();
                collectParams(formParams);
                showProgress();
                ApiRequests api = (ApiRequests) App.instance.services.eventCallbacks;
                LoginResultCallback callback = new LoginResultCallback(AbstractFormFragment.this);
                Request endpoint = api.requestConfig.get("login");
                ApiRequest request = api.client.newRequest(endpoint);
                q2 paramStream = e.p.a.a.i_2.z0(formParams.entrySet());
                RequestParamConsumer paramConsumer = new RequestParamConsumer(request);
                ((e2.e_2) paramStream).a(paramConsumer);
                api.applySession(request, App.instance.services.getBilling().getVerifiedPurchases());
                ParsingCallback parsingCallback = new ParsingCallback<>(UserProfile.class, callback);
                api.prepareRequest("login", request);
                api.client.execute(request, parsingCallback);
                ((Analytics) App.instance.services.getAnalytics()).logEvent(R.string.event_login_attempt);
            } else if ("register".equalsIgnoreCase(host)) {

                // Registration starts from the same collected fields, adds checkbox values as
                // "1"/"0" (other bound views send their text), then merges formSubmissions.
                formParams.clear();
                collectParams(formParams);

                // params is the same map as formParams, so everything added here is what
                // addPurchasesOrRegister receives.
                Map<String, String> params = formParams;
                for (Pair<TextView, FormField> binding : fieldBindings) {
                    if (binding.first == null || binding.second == null) {
                        continue;
                    }
                    params.put(binding.second.getParameter(),
                            binding.first instanceof CheckBox ? (((CheckBox) binding.first).isChecked() ? "1" : "0") :
                                    binding.first.getText().toString());
                }

                if (formSubmissions != null) {
                    for (Map.Entry<String, String> entry : formSubmissions.entrySet()) {
                        String value = entry.getValue();
                        if (value != null) {
                            // Encoded in the same order as collectParams: "New York, NY+1" becomes
                            // "New%20York%2C%20NY%2B1". A literal "%" is left as it is.
                            value = value.replaceAll(" ", "%20");
                            value = value.replaceAll(",", "%2C");
                            value = value.replaceAll("\\+", "%2B");
                            params.put(entry.getKey(), value);
                        }
                    }
                }

                showProgress();
                LoginResultCallback callback = new LoginResultCallback(AbstractFormFragment.this);
                ((ApiRequests) App.instance.services.eventCallbacks).addPurchasesOrRegister(formParams, callback);

                ((Analytics) App.instance.services.getAnalytics()).logEvent(R.string.event_registration_requested);
            } else if ("returntologin".equalsIgnoreCase(host)) {
                FragmentManager fragmentManager = (FragmentManager) getFragmentManagerStream().a;
                if (fragmentManager != null) {
                    // Removing form.
                    if (fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(),
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    int backStackFragmentCount =
                            fragmentManager.findFragmentByTag("BaseAssetsFragment") == null && fragmentManager.findFragmentByTag("TVMenuFragment") == null ? 1 : 2;
                    if (backStackFragmentCount < fragmentManager.getBackStackEntryCount()) {
                        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(backStackFragmentCount).getId(),
                                FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            } else if ("facebook".equalsIgnoreCase(host)) {
                FacebookLoginManager facebookSession = (FacebookLoginManager) App.instance.services.getFacebookSession();
                Objects.requireNonNull(facebookSession);
                Timber.d("Login with facebook");
                facebookSession.callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(facebookSession.callbackManager,
                        new FacebookLoginCallback(facebookSession, this));
                AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                if (currentAccessToken != null && !currentAccessToken.isExpired()) {
                    Timber.d("Facebook: token exist");
                    facebookSession.fetchProfile(currentAccessToken, this);
                } else {
                    LoginManager.getInstance()
                            .logInWithReadPermissions(this, Arrays.asList(new String[] {"public_profile", "email"}));
                }
            } else if (token != null) {
                showProgress();
                HashMap<String, String> params = new HashMap<>();
                for (CodesFieldLayout field : fieldLayouts) {
                    // styleHolder is dereferenced here; buildFields sets it on every layout it
                    // adds to fieldLayouts.
                    if (!TextUtils.isEmpty(field.getText()) && field.styleHolder.getParameter() != null) {
                        params.put(field.styleHolder.getParameter(), field.getText());
                    }
                }
                if (formName != null) {
                    params.put("form", formName);
                }

                if ("profile_edit".equalsIgnoreCase(host)) {
                    ApiRequests api = (ApiRequests) App.instance.services.eventCallbacks;
                    ProfileSaveCallback callback = new ProfileSaveCallback(AbstractFormFragment.this);
                    Request endpoint = api.requestConfig.get("form_post_handler");
                    ApiRequest request = api.client.newRequest(endpoint);
                    request.queryParams.put("token", String.valueOf(token));
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        request.addParam(entry.getKey(), entry.getValue());
                    }
                    ParsingCallback parsingCallback = new ParsingCallback<>(UserProfile.class, callback);
                    api.prepareRequest("form_post_handler", request);
                    api.client.execute(request, parsingCallback);
                } else {
                    ApiRequests api = (ApiRequests) App.instance.services.eventCallbacks;
                    FeedbackCallback callback = new FeedbackCallback(AbstractFormFragment.this);
                    Request endpoint = api.requestConfig.get("form_post_handler");
                    ApiRequest request = api.client.newRequest(endpoint);
                    request.queryParams.put("token", String.valueOf(token));
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        request.addParam(entry.getKey(), entry.getValue());
                    }
                    ParsingCallback parsingCallback = new ParsingCallback<>(FormResponse.class, callback);
                    api.prepareRequest("form_post_handler", request);
                    api.client.execute(request, parsingCallback);
                }
            }

        } else if ("forgotpassword".equals(Uri.parse(model.getLink()).getAuthority())) {
            FragmentManager fragmentManager = (FragmentManager) getFragmentManagerStream().a;
            if (fragmentManager != null) {
                ForgotPasswordDialog dialog = new ForgotPasswordDialog();
                dialog.show(fragmentManager, "fragment_forgot_password");
            }
        } else {
            // All remaining links go to the app router as plain strings.
            String link = model.getLink();
            RouteController.routeString(link);
        }

    }

    /**
     * The username keeps only ASCII letters, lower-cased, so "User_42 x" becomes "userx". The
     * organization keeps letters and spaces and is trimmed. The derived username and password are
     * stored on the fragment, and the values, plus the avatar URL when one is given, go to
     * addPurchasesOrRegister with LoginResultCallback.
     */
    public void submitRegistration(String name, String email, String organization, String username, Uri avatar) {
        String rawUsername = username;
        username = rawUsername.replaceAll("[^a-zA-Z]", "").trim().toLowerCase();
        organization = organization.replaceAll("[^a-zA-Z ]", "").trim();

        String password = username;

        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] pwdBytes = password.getBytes("utf-8");
            digest.update(pwdBytes, 0, pwdBytes.length);
            pwdBytes = digest.digest();

            String hex = okio.ByteString.of(pwdBytes).hex();

            password = hex;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        this.username = username;
        this.password = password;

        HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("email", email);
        params.put("screenname", organization);
        if (avatar != null) {
            params.put("avatar_url", avatar.toString());
        }

        showProgress();
        LoginResultCallback callback = new LoginResultCallback(AbstractFormFragment.this);
        ((ApiRequests) App.instance.services.eventCallbacks).addPurchasesOrRegister(params, callback);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
        // Hidden on pause so the keyboard does not stay open over whatever screen comes next.
        hideKeyboard();
    }

    /**
     * Chooses the first focused field: the startAuthenticated index if it is within fieldLayouts,
     * else the start index if it is, else the first layout. That index in fieldLayouts is then
     * mapped to its position in focusableViews.
     */
    @Override public void onStart() {
        super.onStart();
        CodesFieldLayout focusLayout = null;
        if ((fieldLayouts != null) && (formData != null)) {
            if (formData.getStartAuthenticated() != null && fieldLayouts.size() > formData.getStartAuthenticated() && formData.getStartAuthenticated() >= 0) {
                focusLayout = fieldLayouts.get(formData.getStartAuthenticated());
            } else if (formData.getStart() != null && fieldLayouts.size() > formData.getStart() && formData.getStart() >= 0) {
                focusLayout = fieldLayouts.get(formData.getStart());
            }
            if ((focusLayout == null) && (fieldLayouts.size() > 0)) {
                focusLayout = fieldLayouts.get(0);
            }
            if (focusLayout != null) {
                focusField(focusableViews.indexOf(focusLayout));
            }
        }
    }

    /**
     * Negative indices, such as -1 from a failed indexOf, are ignored. When the index changes, the
     * previous view is made unfocusable first, so the view at focusIndex is the one this method
     * last enabled. Non-editable fields, such as date and dropdown rows, get focus with the
     * keyboard hidden.
     */
    public final void focusField(int newIndex) {
        if (newIndex < 0) {
            return;
        }
        if (newIndex != focusIndex) {
            focusableViews.get(focusIndex).setFocusable(false);
        }

        if ((newIndex >= 0) && (newIndex < focusableViews.size())) {
            focusIndex = newIndex;
            View focus = focusableViews.get(focusIndex);
            focus.setFocusable(true);
            focus.setFocusableInTouchMode(true);

            Timber.d("setting focus to '%1$s'[%2$d]", new Object[] {getViewLabel(focus), focusIndex});
            if (focus instanceof CodesFieldLayout) {
                CodesFieldLayout editTextContainer = (CodesFieldLayout) focus;
                editTextContainer.editText.requestFocus();
                if (!editTextContainer.editable) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            } else {
                focus.requestFocus();
            }
        } else {
            Timber.w("requested focus to invalid view newIndex %s", new Object[] {newIndex});
        }
    }

    /**
     * Used only in the focus log: a view's text, a field's hint, or else its class name. Null text
     * or hint gives an empty string.
     */
    public String getViewLabel(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() == null ? "" : ((TextView) view).getText()
                    .toString();
        } else if (view instanceof CodesFieldLayout) {
            return ((CodesFieldLayout) view).getEditText()
                    .getHint() == null ? "" : ((CodesFieldLayout) view).getEditText()
                    .getHint()
                    .toString();
        }
        return view.getClass().getSimpleName();
    }

    /**
     * Only layouts whose parameter value is non-empty are used. Their displayed text is
     * percent-encoded and kept in username or password when the parameter is named so. The
     * parameter value, encoded the same way, is stored under its name; for example, "a b,c" is
     * sent as "a%20b%2Cc".
     */
    public final void collectParams(Map<String, String> outParams) {
        for (CodesFieldLayout fieldLayout : fieldLayouts) {
            if (!TextUtils.isEmpty(fieldLayout.getParameterValue())) {
                String text = fieldLayout.getText();

                // Spaces, commas and plus signs are sent percent-encoded
                if (text != null) {
                    text = text.replaceAll(" ", "%20");
                    text = text.replaceAll(",", "%2C");
                    text = text.replaceAll("\\+", "%2B");
                }
                if ("username".equalsIgnoreCase(fieldLayout.styleHolder.getParameter())) {
                    username = text;
                }
                if ("password".equalsIgnoreCase(fieldLayout.styleHolder.getParameter())) {
                    password = text;
                }
                if (fieldLayout.styleHolder.getParameter() != null) {
                    String value = fieldLayout.getParameterValue();

                    if (value != null) {
                        value = value.replaceAll(" ", "%20");
                        value = value.replaceAll(",", "%2C");
                        value = value.replaceAll("\\+", "%2B");
                    }
                    outParams.put(fieldLayout.styleHolder.getParameter(), value);
                }
            }
        }
    }

    public final void validateLink(FormField row) {
        if (row.getLink() != null && !row.getLink()
                .contains("http://") && !row.getLink()
                .contains("https://") && !row.getLink()
                .contains("web://")) {
            row.getLink()
                    .contains("forgotpassword");
        }
    }

    /**
     * Returns values only for a signed-in user: username, screen name or email from the current
     * profile, or the stored "password" preference. An unknown key, a signed-out state or a
     * missing profile gives an empty string.
     */
    public final String getSavedValue(String field) {
        if (UserState.isLoggedIn()) {
            final UserProfile user = UserState.INSTANCE.getCurrentUser();
            if ("username".equalsIgnoreCase(field)) {
                return user != null ? user.getUsername() : "";
            } else if ("screen_name".equalsIgnoreCase(field)) {
                return user != null ? user.getScreenName() : "";
            } else if ("email".equalsIgnoreCase(field)) {
                return user != null ? user.getEmail() : "";
            } else if ("password".equalsIgnoreCase(field)) {
                return Prefs.getString("password");
            }
        }
        return "";
    }

    /**
     * Shared by every styled field; only afterTextChanged acts, after each edit has been applied.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Submit is enabled only when every required layout has text and every required checkbox is
     * checked. The first failure disables it and returns. Without a submit button nothing happens.
     */
    public final void updateSubmitState() {
        if (submitButton == null) {
            return;
        }

        for (CodesFieldLayout fieldLayout : requiredLayouts) {
            if (fieldLayout == null || fieldLayout.editText.getText().length() <= 0) {
                setSubmitEnabled(false);
                return;
            }
        }

        for (Pair<TextView, FormField> binding : fieldBindings) {
            if (binding.first == null || binding.second == null) {
                continue;
            }
            boolean optional = binding.second.isOptional();

            if (binding.first instanceof CheckBox && !optional) {
                if (!((CheckBox) binding.first).isChecked()) {
                    setSubmitEnabled(false);
                    return;
                }
            }
        }

        setSubmitEnabled(true);
    }

    /**
     * Never disables the button itself. Invalid state is shown with a shadow and enforced through
     * valid in onClick. Callers must ensure submitButton is non-null.
     */
    public final void setSubmitEnabled(boolean enabled) {
        valid = enabled;
        submitButton.setShadowed(!enabled);
    }

    /**
     * Called after each view is added to the container, so subclasses can adjust it in place.
     */
    public abstract void applyViewStyle(View view);

    /**
     * Used only for single-line "field" rows; multi-line rows build their layout directly.
     */
    public abstract CodesFieldLayout createFieldLayout();

    /**
     * Handles the next action for fields not set to "done". Returning false leaves the action
     * unconsumed, so the default IME behaviour applies unless a subclass overrides this.
     */
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        return false;
    }

}
