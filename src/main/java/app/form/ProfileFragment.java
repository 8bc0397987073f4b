/*
 * Drives a profile screen where the user builds a screen name from three parts and picks an
 * avatar, either while registering (isNew) or when editing an existing profile. Each resume shows
 * a progress dialog, requests the name lists and restarts avatar paging from zero, and
 * AvatarAdapter asks for later pages through loadAvatars. The chosen parts live in selectedParts
 * and are joined into screenName by updateNameText. The bottom button either opens the register
 * form with the name and avatar or sends a profile_update request; the random button picks a
 * non-empty entry for each part. Subclasses decide how loaded lists and chosen parts reach their
 * pickers.
 */
package app.form;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.rcs.socialclub.tv.R;

import app.analytics.Analytics;
import app.content.config.ConfigurationManager;
import app.config.AppUtils;
import app.config.Request;
import app.content.model.UserProfile;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.net.request.ParsingCallback;
import app.network.response.NameResponse;
import app.share.DimensionUtils;
import app.share.FontManager;
import app.state.UserState;
import e.e.g0.image.ImageLoader;
import app.ui.rows.ScrollRowFragment;
import e.p.a.a.i_2;

import h.a.k0.e2;
import h.a.k0.s2;
import h.a.k0.y0;
import h.a.k0.z0;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import timber.log.Timber;


public abstract class ProfileFragment extends ScrollRowFragment
        implements DialogInterface.OnCancelListener, View.OnClickListener,
                   SwipeRefreshLayout.OnRefreshListener, AvatarAdapter.AvatarRequester,
                   AvatarAdapter.AvatarClickListener {
    public static final int DEFAULT_INDEX = 0;
    public RoundRectLayout avatarLayout;
    public TextView avatarText;
    public ImageView currentAvatarView;
    public CodesButton bottomButton;
    public CodesButton randomButton;
    public FontManager.StyleSpec buttonStyle;
    public FontManager.StyleSpec textStyle;
    /**
     * Sorted name lists with an empty entry at index 0, built by capitalizeAndSort; they stay null
     * until the profile_names response arrives, which the random branch of onClick checks for.
     */
    public String[] firstNames;
    public String[] middleNames;
    public String[] lastNames;
    public RecyclerView avatarList;
    public SwipeRefreshLayout refreshLayout;
    public AvatarAdapter avatarAdapter;
    /**
     * Shared with the response callbacks, which dismiss the dialog and null this field.
     */
    public ProgressDialog progressDialog;
    public String screenName = "";
    /**
     * Seeded from the stored user's avatar id on resume; onClick rejects null for every profile
     * and also rejects "" for new users.
     */
    public String avatarUrl = "";
    public ImageLoader imageLoader = App.instance.appComponent.imageLoader();
    public boolean isNew = true; // new user registration fragment
    /**
     * One slot each for the first, middle and last part; setPart ignores indexes at or past its
     * length, and refreshUi may replace the array.
     */
    public String[] selectedParts = new String[]{"", "", ""};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing arguments keep isNew true, while arguments without the key give false, which
            // is Bundle.getBoolean's default.
            isNew = getArguments().getBoolean("param_is_new");
        }
        buttonStyle = App.instance.appComponent.getFontManager().getPrimaryStyle();
        textStyle = App.instance.appComponent.getFontManager().getSecondaryStyle();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_profile, container, false);
        title = isNew ? getString(R.string.choose_profile) : getString(R.string.my_profile);
        bindToolBar(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // avatarList is still null if onViewCreated never ran; detaching the adapter unhooks it
        // before the view hierarchy is torn down.
        if (avatarList != null) {
            avatarList.setAdapter(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // NamesLoadCallback dismisses this dialog when the name lists arrive.
        showProgress(R.string.getting_profile_names);

        EventCallbacks calls = App.instance.appComponent.api;
        NamesLoadCallback callback = new NamesLoadCallback(this);
        ApiRequests requests = (ApiRequests) calls;
        Request config = requests.endpoints.find("profile_names");
        ApiRequest request = requests.client.newRequest(config);
        ParsingCallback parser = new ParsingCallback<>(NameResponse.class, callback);
        // prepare is called on the request before execute, the same order as every other request
        // this class sends.
        requests.prepare("profile_names", request);
        requests.client.execute(request, parser);

        // bottomButton is set in onViewCreated, which runs before onResume.
        if (!isNew) {
            bottomButton.setText(R.string.save);
            UserProfile user = UserState.INSTANCE.getUser();
            if (user != null) {
                imageLoader.loadPlaceholder(
                        user.getAvatar(),
                        currentAvatarView,
                        R.drawable.avatar_list_placeholder);
            }
        } else {
            bottomButton.setText(R.string._continue);
            imageLoader.loadAppVersion(R.drawable.profile_placeholder, currentAvatarView);
        }
        // avatarUrl is seeded from the stored user in both modes; without a user it keeps its
        // previous value.
        UserProfile user = UserState.INSTANCE.getUser();
        if (user != null) {
            avatarUrl = user.getAvatarId();
        }
        // Clearing first makes loadAvatars request from start 0, because the start offset is the
        // adapter's current count.
        avatarAdapter.avatars.clear();
        loadAvatars();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout loadingLayout = view.findViewById(R.id.load_progres_layout);

        avatarText = view.findViewById(R.id.textAvatar);
        avatarText.setTypeface(textStyle.typeface);
        avatarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textStyle.size);
        avatarText.setTextColor(textColor);
        avatarText.setText(getString(R.string.profile_select, getString(R.string._continue)));
        currentAvatarView = view.findViewById(R.id.iv_current_avatar);
        avatarLayout = view.findViewById(R.id.layout_current_avatar);
        trackStream.ifPresent(new RoundRectConsumer(this));

        randomButton = view.findViewById(R.id.btnRandom);
        styleButton(randomButton);

        refreshLayout = view.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        avatarList = view.findViewById(R.id.rvAvatars);
        avatarList.setHasFixedSize(true);
        // the rest of the setup is done for the list-based profile screen
        ShelfFragment listFragment = (ShelfFragment) this;
        LinearLayoutManager avatarLayoutManager =
                new LinearLayoutManager(listFragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        avatarList.setLayoutManager(avatarLayoutManager);
        avatarAdapter = new ProfileAdapter(listFragment);
        avatarList.setAdapter(avatarAdapter);

        bottomButton = view.findViewById(R.id.btnBottom);
        styleButton(bottomButton);

        listFragment.leftList = view.findViewById(R.id.rv_first_names);
        listFragment.centerList = view.findViewById(R.id.rv_middle_names);
        listFragment.rightList = view.findViewById(R.id.rv_last_names);
        listFragment.titleView = view.findViewById(R.id.txt_choose_profile);
        // The order of these additions fixes each view's index in focusables.
        listFragment.focusables.add(listFragment.randomButton);
        listFragment.focusables.add(listFragment.leftList);
        listFragment.focusables.add(listFragment.centerList);
        listFragment.focusables.add(listFragment.rightList);
        listFragment.focusables.add(listFragment.avatarList);
        listFragment.focusables.add(listFragment.bottomButton);
        listFragment.leftLayoutManager =
                new LinearLayoutManager(listFragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        listFragment.centerLayoutManager =
                new LinearLayoutManager(listFragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        listFragment.rightLayoutManager =
                new LinearLayoutManager(listFragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Each name column gets its own NameSelectorAdapter and its own selection listener.
        listFragment.leftAdapter = new NameSelectorAdapter(listFragment.getContext());
        listFragment.leftAdapter.listener = new OptionCallbackZero(listFragment);
        listFragment.centerAdapter = new NameSelectorAdapter(listFragment.getContext());
        listFragment.centerAdapter.listener = new OptionCallbackOne(listFragment);
        listFragment.rightAdapter = new NameSelectorAdapter(listFragment.getContext());
        listFragment.rightAdapter.listener = new OptionCallbackTwo(listFragment);
        listFragment.setupRecycler(listFragment.leftList,
                                   listFragment.leftLayoutManager,
                                   listFragment.leftAdapter);
        listFragment.setupRecycler(listFragment.centerList,
                                   listFragment.centerLayoutManager,
                                   listFragment.centerAdapter);
        listFragment.setupRecycler(listFragment.rightList,
                                   listFragment.rightLayoutManager,
                                   listFragment.rightAdapter);
        ((e2.e_2) i_2.z0(listFragment.focusables)).a(new ViewFocusConsumer(listFragment));
        ViewGroup.LayoutParams layoutParams = listFragment.avatarLayout.getLayoutParams();
        // The current-avatar frame is made square, with avatarWidth as its side.
        layoutParams.height = layoutParams.width = listFragment.avatarWidth;
        listFragment.avatarLayout.setInnerBorder(
                androidx.core.content.ContextCompat.getColor(listFragment.getContext(), R.color.profile_avatar_border),
                DimensionUtils.dpToPx(4.0F));
        DimensionUtils.styleText(listFragment.titleView,
                                 App.instance.appComponent.getFontManager().getSecondaryStyle());
        listFragment.setFocusIndex(0);
    }

    /**
     * Called by NamesLoadCallback with part 0, 1 or 2 and the prepared list for that part.
     */
    public abstract void onPartsLoaded(int part, String[] names);

    /**
     * Indexes past the three slots are ignored; a valid part at once rewrites screenName and the
     * avatar label.
     */
    public void setPart(int part, String value) {
        if (part < selectedParts.length) {
            selectedParts[part] = value;
            updateNameText();
        }
    }

    /**
     * Called by refreshUi with each part parsed from the stored screen name and the matching name
     * list.
     */
    public abstract void applyPartNames(int part, String value, String[] names);

    /**
     * Called after the random button picks index i of that part's list, so the subclass can move
     * its picker to match.
     */
    public abstract void syncPartIndex(int part, int i);

    /**
     * Requests the next avatar page, starting at the adapter's current count (e.g. start=20 once
     * 20 avatars are loaded), and PageResponseCallback handles the reply. Called from onResume,
     * onRefresh and the adapter's footer.
     */
    public void loadAvatars() {
        Timber.w("requesting avatars, start %s", new Object[]{avatarAdapter.getAvatarCount()});
        EventCallbacks calls = App.instance.appComponent.api;
        int start = avatarAdapter.getAvatarCount();
        PageResponseCallback callback = new PageResponseCallback(this);
        ApiRequests requests = (ApiRequests) calls;
        Request config = requests.endpoints.find("profile_avatars");
        ApiRequest request = requests.client.newRequest(config);
        request.params.put("start", String.valueOf(start));
        ListenerCallback listener = new ListenerCallback<>(callback);
        requests.prepare("profile_avatars", request);
        requests.client.execute(request, listener);
    }

    /**
     * Builds a list one longer than the input: an empty entry plus each name trimmed and with its
     * first character upper-cased in the default locale, then sorted. The empty string sorts
     * before any non-empty string, so index 0 stays the empty choice. Example: {"zoe ", "adam"}
     * gives {"", "Adam", "Zoe"}.
     */
    public final String[] capitalizeAndSort(String[] values) {
        String[] result = new String[values.length + 1];
        result[0] = "";
        for (int i = 1; i <= values.length; i++) {
            String name = values[(i - 1)].trim();
            char first = name.charAt(0);
            String rest = name.substring(1);
            result[i] = String.valueOf(first).toUpperCase(Locale.getDefault()) + rest;
        }
        Arrays.sort(result);
        return result;
    }

    public void updateNameText() {
        // Empty parts still add separators, e.g. {"Ann", "", "Lee"} gives "Ann  Lee" with two
        // spaces.
        screenName = TextUtils.join(" ", selectedParts);
        avatarText.setText(screenName);
    }

    /**
     * Only for existing profiles with a stored screen name, replaces the parts with those parsed
     * from that name, pushes them to the subclass pickers and redraws the label; during
     * registration the parts are left untouched.
     */
    public final void refreshUi() {
        Timber.d("refreshUi");
        if (!isNew) {
            UserProfile user = UserState.INSTANCE.getUser();
            if (user != null && !TextUtils.isEmpty(user.getScreenName())) {
                screenName = user.getScreenName();
                // Splits the stored name on single spaces, trims and capitalises each word, and
                // puts at most three into the three parts; parts past a shorter name are empty.
                String[] words = (String[]) ((e2) ((e2) ((e2) ((e2) i_2.j0(screenName.split(" ")))
                        .D((h.a.j0.g_2<String, String>) String::trim))
                        .D(CapitalizeFunction.INSTANCE))
                        .c(3))
                        .F(StringArrayFactory.INSTANCE);
                selectedParts = new String[]{"", "", ""};
                System.arraycopy(words, 0, selectedParts, 0, words.length);
                if (selectedParts != null && selectedParts.length > 2) {
                    applyPartNames(0, selectedParts[0], firstNames);
                    applyPartNames(1, selectedParts[1], middleNames);
                    applyPartNames(2, selectedParts[2], lastNames);
                }
                updateNameText();
            }
            getToolBarHost().ifPresent(ViewResetConsumer.INSTANCE);
        }
    }

    /**
     * Phones get full-width buttons while tablets keep the layout width; every styled button also
     * gets this fragment as its click listener, and onClick dispatches by view id.
     */
    public final void styleButton(CodesButton button) {
        if (!App.instance.appComponent.deviceConfig().isTablet()) {
            button.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        button.setTypeface(buttonStyle.typeface);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, buttonStyle.size);
        button.setTextColor(textColor);
        button.applyStyle(leftPadding, topPadding, rightPadding, bottomPadding,
                          DimensionUtils.dpToPx(40.0F));
        ConfigurationManager.bindView(button);
        button.setOnClickListener(this);
    }

    /**
     * Does nothing while the fragment is not attached, since the dialog needs its activity;
     * otherwise any existing dialog is reused and only retitled.
     */
    public final void showProgress(int titleRes) {
        if (!isAdded()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }

        progressDialog.setTitle(titleRes);
        progressDialog.setMessage(getString(R.string.account_request_description));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public void onRefresh() {
        // Same reset as in onResume: clearing the list restarts paging at start 0, and the swipe
        // spinner is stopped at once rather than when the page arrives.
        avatarAdapter.avatars.clear();
        loadAvatars();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBottom:
                // For existing profiles a non-null avatar is enough; new registrations also need a
                // non-empty avatar and name parts that pass the check below.
                boolean isValid = avatarUrl != null;
                if (isValid) {
                    if (isNew) {
                        // any name part matching the filter makes the selection invalid
                        e2 partsStream = (e2) i_2.j0(selectedParts);
                        h.a.j0.n_2 partFilter = EmptyStringPredicate.INSTANCE;
                        y0 matchKind = y0.ANY;
                        isValid = !avatarUrl.equals("")
                                && !(Boolean) partsStream.p(new z0<>(s2.REFERENCE, matchKind,
                                        () -> new h.a.k0.w0(matchKind, partFilter)));
                    }
                }
                if (isValid) {
                    if (isNew) {
                        if (isAdded()) {
                            HashMap<String, String> data = new HashMap<>();
                            // The screen name is lower-cased before it leaves this screen, both
                            // here and in the update request.
                            data.put("screenname", screenName.toLowerCase(Locale.getDefault()));
                            data.put("avatar", avatarUrl);
                            androidx.fragment.app.FragmentManager fm = getParentFragmentManager();
                            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                            // The register form replaces this screen and is added to the back
                            // stack, so going back returns here.
                            ft.replace(R.id.rootLayout,
                                 AbstractFormFragment.newInstance("register", data, false),
                                 null);
                            ft.addToBackStack(null);
                            ft.commit();
                        }
                    } else {
                        // ProfileUpdateCallback dismisses this dialog when the response arrives.
                        showProgress(R.string.updating_profile_names);
                        Timber.d("updateProfile");
                        EventCallbacks calls = App.instance.appComponent.api;
                        String name = screenName.toLowerCase(Locale.getDefault());
                        String avatar = avatarUrl;
                        ProfileUpdateCallback callback = new ProfileUpdateCallback(this);
                        ApiRequests requests = (ApiRequests) calls;
                        Request config = requests.endpoints.find("profile_update");
                        ApiRequest request = requests.client.newRequest(config);
                        request.params.put("avatar", String.valueOf(avatar));
                        request.params.put("screenname", String.valueOf(name));
                        ParsingCallback parser = new ParsingCallback<>(UserProfile.class, callback);
                        requests.prepare("profile_update", request);
                        requests.client.execute(request, parser);

                        ((Analytics) App.instance.appComponent.analytics())
                                .trackEvent(R.string.event_registration_attempt);
                        ((Analytics) App.instance.appComponent.analytics())
                                .trackEvent(R.string.event_login_register_successful);
                        ((Analytics) App.instance.appComponent.analytics())
                                .trackEvent(R.string.event_update_requested);
                    }

                } else {
                    AppUtils.showTitleMessageDialog(getActivity(),
                                                    R.string.data_error_title,
                                                    R.string.profile_select_error);
                }
                break;
            case R.id.btnRandom:
                Random random = new Random();
                // length > 1 keeps nextInt's bound positive; nextInt(0) would throw
                // IllegalArgumentException.
                if (firstNames != null && firstNames.length > 1) {
                    // nextInt(length - 1) + 1 skips index 0, the empty entry; for example a list
                    // of 5 yields an index from 1 to 4.
                    int idx = random.nextInt(firstNames.length - 1) + 1;
                    selectedParts[0] = firstNames[idx];
                    syncPartIndex(0, idx);
                }
                if (middleNames != null && middleNames.length > 1) {
                    int idx = random.nextInt(middleNames.length - 1) + 1;
                    selectedParts[1] = middleNames[idx];
                    syncPartIndex(1, idx);
                }
                if (lastNames != null && lastNames.length > 1) {
                    int idx = random.nextInt(lastNames.length - 1) + 1;
                    selectedParts[2] = lastNames[idx];
                    syncPartIndex(2, idx);
                }
                // The label is rebuilt once after all three parts have been picked.
                updateNameText();
                break;
        }
    }
}
