/*
 * Shows a recorded video for review and lets the user play, pause and rewind it, save a copy to
 * the device, or send it to the server. The static start method packs the paths, capture mode,
 * format and optional Video into the launch intent, and onCreate unpacks them, reads theme and
 * remote settings, and decides which buttons and text fields to show. Taps on every styled button
 * and on the playback controls go through the single onClick switch. Saving waits for a storage
 * permission result through the shared permissionRequest holder. Sending either posts a draft
 * built from the reference Video or asks the server for upload permission, and background tasks
 * load the thumbnail and copy the file.
 */
package com.prinorix.videorecording.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.prinorix.app.App;
import com.prinorix.ui.view.custom.CodesButton;
import com.rcs.socialclub.tv.R;

import com.prinorix.bookengine.BookEngineActivity;

import app.main.handlers.BaseActivity;
import app.feed.showcase.CreateContentFragment;
import app.share.DimensionUtils;
import app.share.UiHelper;
import app.share.FontManager;
import app.share.PendingActions;
import app.share.PermissionPredicate;
import app.share.StringArrayFactory;
import app.share.ResultIsCancelFilter;
import app.video.callback.HideKeyboardListener;
import app.video.callback.DismissDialogListener;
import app.video.callback.UploadResultListener;
import app.video.callback.ShowPhotosBlockedRunnable;
import app.video.callback.SaveVideoRunnable;
import app.video.callback.VisibilityMapper;
import app.video.callback.VideoFormat;
import app.video.callback.WhitespaceFilter;
import app.video.callback.CaptureMode;
import app.video.callback.ActivityHolder;
import app.video.callback.VideoResponseListener;
import app.video.callback.ParentEmailClickListener;
import app.video.callback.VideoPreparedListener;
import app.video.callback.VideoCompletionListener;
import app.video.callback.CancelDialogListener;
import app.video.callback.VideoUploadListener;
import app.content.model.Credits;
import app.content.model.Video;
import app.content.model.ContentItem;
import app.post.PostDraft;
import media.attachment.Attachment;
import app.feed.CategoryItem;
import app.content.config.ConfigurationManager;
import app.config.ThemeConfig;
import app.config.AppUtils;
import app.config.RemoteConfig;
import app.config.Request;
import app.network2.ApiRequests;
import app.network.response.FormResponse;
import app.net.request.ApiRequest;
import app.net.request.ParsingCallback;
import app.net.request.JsonResponseCallback;
import app.net.request.FormFileRequestBuilder;

import e.p.a.a.i_2;

import eightbitlab.com.blurview.BlurView;

import h.a.k0.e2;
import h.a.k0.p0;
import h.a.k0.q2;
import h.a.k0.s2;
import h.a.k0.w1;
import h.a.t;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import timber.log.Timber;

/**
 * Video record preview page, displays recorded video with options for local save and upload.
 */
public class VideoPreviewActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Fifteen characters that are path separators, control characters or wildcard and quoting
   * symbols, kept as a public constant for checking user-typed names.
   */
  public static final String[] INVALID_FILENAME_CHARS = {
      "/",
      "\n",
      "\r",
      "\t",
      "\0",
      "\f",
      "`",
      "?",
      "*",
      "\\",
      "<",
      ">",
      "|",
      "\"",
      ":"
  };

  /**
   * Playback view, controls and inputs are looked up once in onCreate and read later by onClick,
   * pauseVideo, uploadVideo and the background tasks.
   */
  public VideoView videoView;
  public ImageView playButton, pauseButton, rewindButton, thumbView;
  public EditText nameInput, descriptionInput;
  public ProgressDialog progressDialog, uploadDialog;

  /**
   * isPlaying tracks whether the video was started by the play button, so onBackPressed knows to
   * pause first instead of leaving.
   */
  public String videoPath, thumbPath;
  public boolean isPlaying;
  public CaptureMode recordType = CaptureMode.NONE;
  public VideoFormat recordFormat = VideoFormat.WIDESCREEN;
  public View blurBackground;
  /**
   * Initialised at construction, so it is ready before onCreate reads the theme values from it.
   */
  public t<ThemeConfig> settings = ConfigurationManager.getPlayerSettings();
  /**
   * Filled in onCreate before any styleButton call; the four padding fields are passed unchanged
   * to CodesButton.applyStyle.
   */
  public int paddingStart, paddingTop, paddingEnd, paddingBottom, textColor;
  /**
   * Set true when a rendition post is sent so repeated taps on send do not start a second upload.
   */
  public boolean isUploading = false;
  /**
   * Holds the request code and the two actions of the one pending permission request, or index -1
   * when none is pending.
   */
  public PendingActions permissionRequest = new PendingActions();
  public Video videoReference;
  public boolean whiteTheme;
  public boolean sendEnabled;
  public FontManager.StyleSpec textStyle;
  public FontManager.StyleSpec titleStyle;

  /**
   * Kept so showParentApprovalDialog can tell whether its dialog is already on screen.
   */
  public AlertDialog parentApprovalDialog = null;

  //--------------------- LAUNCH ----------------------

  /**
   * Launches the video preview page.
   *
   * @param activity         The parent activity to retrieve launch result.
   * @param path             The video path.
   * @param thumbnailPath    The video thumbnail path.
   * @param recordType       The camera record type
   * @param recordFormat     The camera record format.
   * @param videoReference   The video reference object, used for a rendition video upload
   * @param requestCode      The request code for the result.
   */
  public static void start(Activity activity, String path, String thumbnailPath,
      CaptureMode recordType, VideoFormat recordFormat, Video videoReference, int requestCode) {
    // The extra keys here must match the ones onCreate reads back; the capture mode, format and
    // Video travel as serializable extras.
    Intent intent = new Intent(activity, VideoPreviewActivity.class);
    intent.putExtra("video_path", path);
    intent.putExtra("thumb_path", thumbnailPath);
    intent.putExtra("video_reference", videoReference);
    intent.putExtra("record_type", recordType);
    intent.putExtra("record_format", recordFormat);
    activity.startActivityForResult(intent, requestCode);
  }

  //------------------- LIFECYCLE ---------------------

  /* (non-Javadoc)
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Capture mode and format are read first because needsParentApproval, called from
    // setupEditText and for the return button, depends on them.
    recordType = (CaptureMode) getIntent().getSerializableExtra("record_type");
    recordFormat = (VideoFormat) getIntent().getSerializableExtra("record_format");

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_video_preview);
    // These fields are cached before the buttons are styled, because styleButton reads them for
    // every button.
    textColor = (int) settings.f(ThemeConfig::getTextColorValue).j(0);
    paddingStart = (int) settings.f(ThemeConfig::getButtonEnabledUpperGradient).j(0);
    paddingTop = (int) settings.f(ThemeConfig::getButtonEnabledLowerGradient).j(0);
    paddingEnd = (int) settings.f(ThemeConfig::getButtonDisabledUpperGradient).j(0);
    paddingBottom = (int) settings.f(ThemeConfig::getButtonDisabledLowerGradient).j(0);
    whiteTheme = (boolean) settings.f(ThemeConfig::isAssetUseLightStyle).j(false);
    // sendEnabled must be set before setupEditText and the button visibility lines, which consult
    // needsParentApproval.
    sendEnabled = (boolean) ConfigurationManager.getRemoteConfig().f(RemoteConfig::isRecordUploadEnabled).j(false);
    textStyle = App.instance.components.getFontManager().getPrimaryStyle();
    titleStyle = App.instance.components.getFontManager().getTitleStyle();

    videoPath = getIntent().getStringExtra("video_path");
    videoReference = (Video) getIntent().getSerializableExtra("video_reference");
    thumbPath = getIntent().getStringExtra("thumb_path");
    // An empty path finishes the activity, but setup still continues to the null check further
    // down.
    if (TextUtils.isEmpty(videoPath)) finish();
    videoView = (VideoView) findViewById(R.id.video_preview);

    nameInput = (EditText) findViewById(R.id.et_video_name);
    descriptionInput = (EditText) findViewById(R.id.et_video_description);
    CodesButton returnButton = (CodesButton) findViewById(R.id.btn_home);
    styleButton(returnButton);
    CodesButton saveButton = (CodesButton) findViewById(R.id.btn_save);
    styleButton(saveButton);
    // Save button visibility comes from the remote save setting through VisibilityMapper, with
    // View.GONE given as the fallback argument.
    saveButton.setVisibility((int) ConfigurationManager.getRemoteConfig().f(RemoteConfig::isRecordSaveEnabled)
        .f(VisibilityMapper.INSTANCE).j(View.GONE));

    CodesButton sendButton = (CodesButton) findViewById(R.id.btn_send);
    styleButton(sendButton);

    // When approval is needed the home button, which returns RESULT_OK, is hidden, leaving only
    // the return button that cancels.
    returnButton.setVisibility(needsParentApproval() ? View.GONE : View.VISIBLE);
    sendButton.setVisibility(sendEnabled ? View.VISIBLE : View.GONE);

    playButton = (ImageView) findViewById(R.id.btn_play);
    playButton.setImageResource(R.drawable.play_button);
    pauseButton = (ImageView) findViewById(R.id.btn_pause);
    pauseButton.setImageResource(R.drawable.pause_button);
    rewindButton = (ImageView) findViewById(R.id.btn_rewind);
    rewindButton.setImageResource(R.drawable.rewind_button);
    View menuButton = findViewById(R.id.btn_return);
    thumbView = (ImageView) findViewById(R.id.iv_thumb);

    setupEditText(nameInput);
    setupEditText(descriptionInput);
    playButton.setOnClickListener(this);
    pauseButton.setOnClickListener(this);
    rewindButton.setOnClickListener(this);
    menuButton.setOnClickListener(this);

    // With isPlaying false, onBackPressed sets RESULT_CANCELED and leaves instead of trying to
    // pause a video that was never loaded.
    if (videoPath == null) {
      isPlaying = false;
      onBackPressed();
      return;
    }

    int orientation = getRequestedOrientation();
    // In sensor-portrait mode the video view is stretched to the full width of its parent.
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
      videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    videoView.setVideoPath(videoPath);
    videoView.setOnPreparedListener(new VideoPreparedListener(this));
    videoView.setOnCompletionListener(new VideoCompletionListener(this));
    // The thumbnail is decoded off the main thread; the task fills both the preview image and the
    // blurred background when it finishes.
    new ThumbnailLoadTask(this).execute(new String[]{thumbPath});

    BlurView blurView = (BlurView) findViewById(R.id.blurView);
    DimensionUtils.initBlur();
    blurBackground = findViewById(R.id.blurBackground);
    // The overlay colour on the blur follows the light or dark asset style read from the theme.
    if (whiteTheme) {
      blurView.setOverlayColor(getResources().getColor(R.color.white_non_blur_shadow));
    }
    else {
      blurView.setOverlayColor(getResources().getColor(R.color.black_non_blur_shadow));
    }

    // Same condition as the second half of needsParentApproval: an unapproved user recording a
    // non-widescreen rendition sees the upload title, styled and given equal margins from a theme
    // value.
    if (recordType == CaptureMode.RENDITION &&
        !App.instance.components.getUserManager().isApproved() &&
        recordFormat != VideoFormat.WIDESCREEN) {
      TextView uploadTitle = (TextView) findViewById(R.id.view_upload_title);
      DimensionUtils.applyTextStyle(uploadTitle, titleStyle, ViewGroup.LayoutParams.MATCH_PARENT);
      UiHelper.setAllMargins(uploadTitle, (int) settings.f(ThemeConfig::getEmptyControllerIndicatorColor).j(0));
      uploadTitle.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Checks the upload setting, camera record type and format to determine whether or not parent approval is needed.
   */
  public final boolean needsParentApproval() {
    // True when uploading is disabled, or for a rendition from an unapproved user in any format
    // other than WIDESCREEN; for example an approved user with upload enabled never needs
    // approval.
    return !sendEnabled ||
        (recordType == CaptureMode.RENDITION &&
            !App.instance.components.getUserManager().isApproved() &&
            recordFormat != VideoFormat.WIDESCREEN);
  }

  @Override
  public void onDestroy() {
    // Clearing the pending request means a permission result that arrives after destruction no
    // longer matches index and runs no action.
    permissionRequest.index = -1;
    permissionRequest.okAction = null;
    permissionRequest.cancelAction = null;

    super.onDestroy();
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onRequestPermissionsResult(int, java.lang.String[], int[])
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only a result whose code equals the pending index (1172, set by the save button) is handled;
    // other codes are left to the superclass.
    if (requestCode == permissionRequest.index) {
      Runnable okAction = permissionRequest.okAction;
      Runnable cancelAction = permissionRequest.cancelAction;
      // counts the results matching ResultIsCancelFilter
      if (((Long) ((p0) ((p0) i_2.i0(grantResults)).A(ResultIsCancelFilter.INSTANCE))
          .p(new w1(s2.INT_VALUE))).longValue() == 0L) {
        // A count of zero runs the stored okAction; any matching result runs cancelAction instead.
        Timber.d("Permissions granted");
        okAction.run();
      }
      else {
        Timber.w("Permissions denied");
        cancelAction.run();
      }
      // The holder is reset after one result so the same actions cannot run twice.
      permissionRequest.index = -1;
      permissionRequest.okAction = null;
      permissionRequest.cancelAction = null;
    }
  }

  /**
   * Styles the camera menu buttons.
   *
   * @param button the button to style
   */
  public void styleButton(CodesButton button) {
    // Size is given in dip so the configured font size scales with screen density.
    button.setTypeface(textStyle.typeface);
    button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textStyle.size);
    button.setTextColor(textColor);
    // The last argument is 40 dp converted to pixels for the current screen.
    button.applyStyle(paddingStart, paddingTop,
        paddingEnd,
        paddingBottom,
        DimensionUtils.dpToPx(40));
    ConfigurationManager.bindView(button);
    // Every styled button reports to this activity, which is how onClick receives home, save and
    // send taps.
    button.setOnClickListener(this);
  }

  /**
   * Binds the edit text for the name and description fields of the video preview. These
   * fields are to add information to the video upload
   *
   * @param editText - the edit field
   */
  public final void setupEditText(EditText editText) {
    // Input fields are hidden but keep their space when approval is needed, so the layout does not
    // shift.
    if (needsParentApproval()) {
      editText.setVisibility(View.INVISIBLE);
    } else {
      editText.setOnEditorActionListener(new HideKeyboardListener(this));
      editText.setTypeface(textStyle.typeface);
    }
  }

  /* (non-Javadoc)
   * @see android.app.Activity#onBackPressed()
   */
  @Override
  public void onBackPressed() {
    // While playing, back only pauses; a second press with the video paused cancels and leaves.
    if (isPlaying) {
      pauseVideo();
    }
    else {
      setResult(RESULT_CANCELED);
      super.onBackPressed();
    }
  }

  //---------------- LISTENERS -------------------

  /**
   * Shows the progress dialog.
   *
   * @param style -
   *              {@link ProgressDialog#STYLE_HORIZONTAL}, {@link ProgressDialog#STYLE_SPINNER}
   */
  public final void showProgress(int style) {
    // Each call creates a new dialog and replaces the stored reference; it cannot be cancelled by
    // the user.
    progressDialog = new ProgressDialog(this);
    progressDialog.setTitle(R.string.please_wait);
    progressDialog.setMessage(getString(R.string.uploading));
    progressDialog.setProgressStyle(style);
    progressDialog.setCancelable(false);
    progressDialog.show();
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_home:
        // Home finishes with RESULT_OK, unlike the return button and back press, which report
        // RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
        break;
      case R.id.btn_save: {
        // Saving is wrapped in runnables so it can run either now or later from
        // onRequestPermissionsResult.
        SaveVideoRunnable okAction = new SaveVideoRunnable(this);
        ShowPhotosBlockedRunnable cancelAction = new ShowPhotosBlockedRunnable(this);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // permissions that still have to be requested
        String[] missing = (String[]) ((e2) ((e2) i_2.j0(permissions)).b(new PermissionPredicate(this)))
            .F(StringArrayFactory.INSTANCE);
        // If any storage permission is still missing, the actions are stored under code 1172 and
        // the save waits for the user's answer; otherwise it runs at once.
        if (missing.length > 0) {
          permissionRequest.index = 1172;
          permissionRequest.okAction = okAction;
          permissionRequest.cancelAction = cancelAction;
          androidx.core.app.ActivityCompat.requestPermissions(this, missing, 1172);
          break;
        }
        okAction.run();
        break;
      }
      case R.id.btn_send:
        // Renditions are sent as a post built from the reference Video; without a reference no
        // post is made and nothing is sent.
        if (recordType == CaptureMode.RENDITION) {
          PostDraft post = null;
          if (videoReference != null) {
            // The post text is the title, then a newline and the description when each exists; a
            // missing title with a description gives text starting with a newline.
            StringBuilder builder = new StringBuilder();
            if (videoReference.getTitle() != null) {
              builder.append(videoReference.getTitle());
            }
            if (videoReference.getDescription() != null) {
              builder.append("\n");
              builder.append(videoReference.getDescription());
            }

            // The attachment points at the local recording and thumbnail, and its duration is read
            // from the video view in milliseconds.
            Attachment attachment = new Attachment(true);
            attachment.setFileUri(videoPath);
            attachment.setThumbnailUri(thumbPath);
            attachment.setDurationMillis(videoView.getDuration());

            // The category is taken from the reference's credit categories; when that chain yields
            // null, i_2.v() is used in its place.
            Object credits = t.h(videoReference)
                .f(ContentItem::getCredits)
                .f(Credits::getCategories)
                .f(i_2::z0)
                .a;

            // The content type is the VIDEO enum name in lower case using the root locale, so the
            // result does not depend on the device language.
            post = new PostDraft(
                builder.toString(),
                CreateContentFragment.ContentType.VIDEO.name().toLowerCase(java.util.Locale.ROOT),
                null,
                (CategoryItem) ((q2) (credits == null ? i_2.v() : credits))
                  .d()
                    .f(ref -> AppUtils.toSearchEntry((app.content.model.PersonRef) ref))
                    .j(null),
                null,
                Collections.singletonList(attachment));
          }
          // The spinner is shown before sending so the user sees progress while the post is in
          // flight.
          if (post != null && !isUploading) {
            isUploading = true;
            showProgress(ProgressDialog.STYLE_SPINNER);
            ((ApiRequests) App.instance.components.api).sendPost(post, new VideoUploadListener(this));
          }
        } else {
          // Non-rendition recordings first request the permission_upload endpoint, and the form
          // response goes to VideoResponseListener.
          VideoResponseListener listener = new VideoResponseListener(this);
          ApiRequests api = (ApiRequests) App.instance.components.api;
          Request config = api.requestConfigs.get("permission_upload");
          ApiRequest request = api.executor.createRequest(config);
          ParsingCallback callback = new ParsingCallback<>(FormResponse.class, listener);
          // The request is registered under its config key before it is enqueued.
          api.registerRequest("permission_upload", request);
          api.executor.enqueue(request, callback);
        }
        break;
      case R.id.btn_pause:
        pauseVideo();
        break;
      case R.id.btn_play:
        // The thumbnail is hidden so the playing video is no longer covered; isPlaying lets back
        // press pause rather than leave.
        playButton.setVisibility(View.INVISIBLE);
        thumbView.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        videoView.start();
        isPlaying = true;
        break;
      case R.id.btn_rewind:
        // Rewind only moves to the start and leaves play or pause state as it was.
        videoView.seekTo(0);
        break;
      case R.id.btn_return:
        setResult(RESULT_CANCELED);
        finish();
        break;
    }
  }

  /**
   * Pauses the video.
   */
  public final void pauseVideo() {
    // The button swap mirrors the play branch of onClick so only one of play and pause is visible.
    videoView.pause();
    pauseButton.setVisibility(View.INVISIBLE);
    playButton.setVisibility(View.VISIBLE);
    isPlaying = false;
  }

  /**
   * Uploads the video to the server.
   */
  public final void uploadVideo() {
    // A horizontal progress dialog is shown, unlike the spinner used for rendition posts.
    showProgress(ProgressDialog.STYLE_HORIZONTAL);
    String name = nameInput.getText().toString();
    String description = descriptionInput.getText().toString();
    ActivityHolder progressListener = new ActivityHolder(this);
    ApiRequests api = (ApiRequests) App.instance.components.api;
    File file = new File(videoPath);
    UploadResultListener resultListener = new UploadResultListener(this);
    Request config = api.requestConfigs.get("upload_user_video");
    // The part type, part name and file name come from the upload_user_video config's extra
    // parameters rather than being fixed here.
    Map<String, String> params = config.getExtraParameters();
    String mimeType = params.get("mime_type");
    String partName = params.get("name");
    String fileName = params.get("file_name");
    ApiRequest baseRequest = api.executor.createRequest(config);
    FormFileRequestBuilder request = new FormFileRequestBuilder(baseRequest.credentials, baseRequest.request, baseRequest.url);
    request.fileName = mimeType;
    request.mediaType = progressListener;
    request.file = file;
    request.formName = partName;
    request.formFileName = fileName;
    // The name and description typed by the user are sent as plain form fields next to the file.
    request.params.put("name", String.valueOf(name));
    request.params.put("description", String.valueOf(description));
    JsonResponseCallback callback = new JsonResponseCallback(resultListener);
    api.registerRequest("upload_user_video", request);
    api.executor.enqueue(request, callback);
  }

  /**
   * Loads the video thumbnail in the background and shows it as the preview
   * and as the blurred background.
   */
  public static class ThumbnailLoadTask extends AsyncTask {

    /**
     * Held weakly so a slow decode does not keep a closed activity in memory.
     */
    public WeakReference<VideoPreviewActivity> activityRef;

    public ThumbnailLoadTask(VideoPreviewActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public Object doInBackground(Object[] params) {
      Bitmap thumbnail = null;
      try {
        // Decoding fails to null for an unreadable file, and any exception is logged, so the
        // result may be null.
        thumbnail = BitmapFactory.decodeFile((String) params[0]);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      return thumbnail;
    }

    @Override
    public void onPostExecute(Object result) {
      Bitmap thumbnail = (Bitmap) result;
      if (thumbnail != null) {
        // The activity may be gone by the time decoding ends, so the UI is touched only if it
        // still exists.
        if (activityRef.get() != null) {
          activityRef.get().thumbView.setImageBitmap(thumbnail);
          activityRef.get().blurBackground.setBackground(new BitmapDrawable(App.instance.getResources(), thumbnail));
        }
      }
    }
  }

  /**
   * Copies the recorded video to the local video directory.
   */
  public static class VideoSaveTask extends AsyncTask {

    /**
     * Zero, kept as a public constant of the task.
     */
    public static final int NO_FLAGS = 0;
    public WeakReference<VideoPreviewActivity> activityRef;

    public VideoSaveTask(VideoPreviewActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public Object doInBackground(Object[] params) {
      File source = null;
      String subject = null;
      // params[0] is the source path and params[1] an optional file name; missing entries stay
      // null.
      if (params.length > 0) {
        source = new File((String) params[0]);
      }
      if (params.length > 1) {
        subject = (String) params[1];
      }

      boolean success = false;
      File file;
      // A name such as "trip" gives Movies/trip.mp4 in the app storage directory; without one, the
      // current time in milliseconds is used, for example 1700000000000.mp4.
      if (!TextUtils.isEmpty(subject)) {
        file = new File(AppUtils.getStorageDir(App.instance, android.os.Environment.DIRECTORY_MOVIES) + File.separator +
            subject + ".mp4");
      } else {
        file = new File(AppUtils.getStorageDir(App.instance, android.os.Environment.DIRECTORY_MOVIES) + File.separator +
            System.currentTimeMillis() + ".mp4");
      }
      try {
        BookEngineActivity.copy(source, file);
        success = true;
      } catch (IOException e) {
        e.printStackTrace();
      }
      // The saved path is returned only when a source was given and the copy finished; otherwise
      // null signals failure.
      return (source != null && success) ? file.getAbsolutePath() : null;
    }

    @Override
    public void onPostExecute(Object result) {
      String savedUrl = (String) result;
      // Any upload dialog still showing is dismissed first, whether the save worked or not.
      if (activityRef.get() != null && activityRef.get().uploadDialog != null) {
        activityRef.get().uploadDialog.dismiss();
      }
      if (activityRef.get() != null) {
        if (savedUrl != null) {
          Toast.makeText(activityRef.get(), activityRef.get().getString(R.string.video_saved), Toast.LENGTH_SHORT).show();
        } else {
          // Failure shows a dialog that must be closed with its OK button.
          AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
          builder.setTitle(R.string.preview_save_error_text)
              .setMessage(R.string.preview_save_error_message)
              .setCancelable(false)
              .setNegativeButton(R.string.ok, CancelDialogListener.INSTANCE);
          AlertDialog dialog = builder.create();
          dialog.show();
        }
      }
    }
  }

  /**
   * Creates and shows a non-cancellable dialog asking for parent approval before uploading;
   * continuing passes the server form to ParentEmailClickListener and cancelling just dismisses
   * it, and the dialog is stored so a second call while it shows returns early.
   */
  public final void showParentApprovalDialog(FormResponse.Form form) {
    // Don't pop the dialog more than once if it has already been presented,
    if (parentApprovalDialog != null && parentApprovalDialog.isShowing()) return;

    // No parent approval to upload yet.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.hey);
    builder.setMessage(R.string.need_parent_approval);
    builder.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);
    builder.setNeutralButton(R.string._continue, new ParentEmailClickListener(this, form));
    builder.setCancelable(false);
    parentApprovalDialog = builder.create();
    parentApprovalDialog.show();
  }

  /**
   * An InputFilter instance assigned at construction, so it exists before onCreate runs.
   */
  public InputFilter fileNameFilter = WhitespaceFilter.INSTANCE;

}
