/*
 * Builds and sends the app's API calls. Each public method looks up a named request definition in
 * the RequestRegistry and has the ApiClient create an ApiRequest from it. It then fills in
 * parameters, lets the registered ParamProvider list add more through trackEvent, and enqueues the
 * request with a callback wrapper that parses or relays the reply. Most calls are asynchronous
 * through the ApiClient, while enqueueSync runs one on the calling thread and sendGeneralRequest
 * fetches any URL with its own OkHttpClient. Video and ad reporting calls pack playback details
 * into an event_parameters string built with EventParams. createPost assembles a multipart body
 * instead and re-encodes image attachments into cache files before upload.
 */
package app.network2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.prinorix.app.App;
import com.prinorix.entity.VAST;

import app.video.callback.VideoFormat;
import app.content.model.Content;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.content.model.Group;
import app.content.model.UserProfile;
import app.content.model.Video;
import app.post.PostDraft;
import app.feed.LinkItem;
import app.feed.PostItem;
import media.attachment.Attachment;
import app.billing.Purchase2;
import ads.cue.Cue;
import app.state.UserState;
import app.config.AppUtils;
import app.config.Request;
import app.config.ThemeConfig;
import app.content.config.ConfigurationManager;
import app.tracking2.MessageManager;
import app.device.DeviceScreen;
import app.common.EventParams;
import app.network.response.BooleanResponse;
import app.network.response.ConfigResponse;
import app.network.response.ContentResponse;
import app.network.response.MessagedContent;
import app.network.response.SuggestedResponse;
import app.net.request.ApiRequest;
import app.net.request.JsonResponseCallback;
import app.net.request.ConfigRequest;
import app.net.request.ResponseCloseCallback;
import app.net.request.ListenerCallback;
import app.net.request.MultipartRequestBuilder;
import app.net.request.ParamProvider;
import app.net.request.ParsingCallback;
import app.net.request.RequestParamConsumer;
import app.net.request.RequestRegistry;

import com.google.gson.Gson;

import e.p.a.a.i_2;

import java8.util.Optional;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Implements EventCallbacks, so the overridden methods are the ones callers reach through that
 * interface; the others are extra entry points and short forwarding methods that lead to the
 * builders below.
 */
public class ApiRequests
        implements EventCallbacks {
    /**
     * Creates ApiRequest objects from registry definitions and enqueues them; its own httpClient
     * is the one enqueueSync uses for blocking calls.
     */
    public final ApiClient requestSender;
    /**
     * Maps a request type name such as "search" or "create_post" to its Request definition;
     * isConfigured reports whether its table is loaded.
     */
    public final RequestRegistry requestFactory;
    /**
     * Only referenceWidth is read from it here, sent as max_res on content and view requests.
     */
    public final DeviceScreen config;
    public final Gson gson;
    /**
     * Providers consulted by trackEvent before each send. It starts empty and is filled by other
     * code, so adding a provider changes the parameters of later requests of the types it matches.
     */
    public final List<ParamProvider> pendingRequests;
    /**
     * Used only by sendGeneralRequest, so those plain URL fetches bypass the ApiClient and
     * whatever it adds to API calls.
     */
    public final OkHttpClient httpClient;
    // Other names the callers use for the request table and for the client.
    public final RequestRegistry requestConfig, requestConfigs, requestRegistry, endpoints;
    public final ApiClient client, requestQueue, requestExecutor, executor, transport, requests;

    /**
     * Keeps the given client, registry and screen config; a new OkHttpClient and Gson are made for
     * each instance.
     */
    public ApiRequests(ApiClient apiSender, RequestRegistry apiConfig, DeviceScreen appConfig) {
        this.pendingRequests = new ArrayList<>();
        this.httpClient = new OkHttpClient.Builder().build();
        this.requestFactory = apiConfig;
        this.requestSender = apiSender;
        this.config = appConfig;
        this.gson = new Gson();
        // Every alias field refers to the same registry and client objects, so a change made
        // through one is seen through all.
        this.requestConfig = this.requestConfigs = this.requestRegistry = this.endpoints = apiConfig;
        this.client = this.requestQueue = this.requestExecutor = this.executor = this.transport = this.requests = apiSender;
    }

    /**
     * The purchases on record go with the login too, as with register.
     */
    public final void applySession(ApiRequest requestParams, List<Purchase2> list) {
        addPurchases(requestParams, list);
    }

    /**
     * Same effect as applySession: both only add the purchases parameter to the request and send
     * nothing.
     */
    public final void addReceipts(ApiRequest requestParams, List<Purchase2> list) {
        addPurchases(requestParams, list);
    }

    /**
     * prepare, prepareRequest, registerRequest and logRequest are interchangeable. Each only runs
     * the matching parameter providers on the request without sending it.
     */
    public final void prepare(String label, ApiRequest requestParams) {
        trackEvent(label, requestParams);
    }

    public final void prepareRequest(String label, ApiRequest requestParams) {
        trackEvent(label, requestParams);
    }

    public final void registerRequest(String label, ApiRequest requestParams) {
        trackEvent(label, requestParams);
    }

    public final void logRequest(String label, ApiRequest requestParams) {
        trackEvent(label, requestParams);
    }

    /**
     * Returns the request's current event parameters parsed into a new object, or an empty set.
     * Changes to the result reach the request only if they are written back into params.
     */
    public final EventParams buildEventParams(ApiRequest apiRequest) {
        return getEventParams(apiRequest);
    }

    /**
     * Same as buildBaseParams: the request is built but neither tracked nor sent.
     */
    public final ApiRequest createSearchRequest(String idOrKey, String videoType, String objectType, int start, String requestName) {
        return buildBaseParams(idOrKey, videoType, objectType, start, requestName);
    }

    /**
     * Blocks the calling thread until the response arrives, so it must not be used on the Android
     * main thread.
     */
    public final void executeRequest(String requestType, ApiRequest params, Callback callback) {
        enqueueSync(requestType, params, callback);
    }

    /**
     * Only forwards to register; the verified purchases are added there, not here.
     */
    public void addPurchasesOrRegister(Map<String, String> map, BaseResponseCallback<UserProfile> callback) {
        register(map, callback);
    }

    /**
     * Forwards to createPost, so the post goes out as multipart form data.
     */
    public void sendPost(PostDraft pendingActivity, ResponseCallback<PostItem> callback) {
        createPost(pendingActivity, callback);
    }

    /**
     * Looks a show up by its id.
     */
    public void getTvShow(String showId, String objectTypes, ResponseCallback<ContentItem> callback) {
        // The show id goes out as the "id" of a search request, with paging always starting at 0.
        search(showId, objectTypes, callback);
    }

    public final void addPurchases(ApiRequest requestParams, List<Purchase2> list) {
        // An empty list adds nothing, not an empty JSON array. The list itself must not be null,
        // since isEmpty is called on it.
        if (list.isEmpty()) {
            return;
        }
        // The whole list is sent as one JSON string under "purchases", serialized with the Gson
        // from AppUtils rather than the gson field.
        requestParams.addParam("purchases", AppUtils.createGson().toJson(list));
    }

    public final void addGroupParams(Group group, ApiRequest params) {
        // A null group leaves the request unfiltered; otherwise both group_filter and group_by are
        // put.
        if (group != null) {
            params.addParam("group_filter", group.getGroupFilter());
            params.addParam("group_by", group.getGroupBy());
        }
    }

    // Lets every provider registered for this request type add its parameters.
    public final void trackEvent(String label, ApiRequest requestParams) {
        i_2.z0(this.pendingRequests)
                .b(new KeywordFilter(label))
                .C(new RequestConsumer(requestParams));
    }

    /**
     * Builds a video event request but does not send it. When content is null, the request comes
     * back exactly as createRequest made it, with no ids or event parameters.
     */
    public final ApiRequest buildVideoEventParams(ContentItem content, String percentComplete, String playbackUrl, String sessionId, String label) {
        Request requestConfig = this.requestFactory.getRequest(label);
        ApiRequest params = this.requestSender.createRequest(requestConfig);

        if (content != null) {
            params.params.put("max_res", String.valueOf(this.config.referenceWidth));

            String parentId = content.getParentId();

            if (parentId != null) {
                params.params.put("parent_id", parentId);
            }

            String parentType = content.getParentType();

            if (parentType != null) {
                params.params.put("parent_type", parentType);
            }

            String id = content.getId();

            if (id != null) {
                params.params.put("id", id);
            }

            // Starts from any event_parameters that createRequest already put, so those entries
            // are kept and extended rather than replaced.
            EventParams eventParams = this.getEventParams(params);

            // The percentComplete argument is recorded as seconds_watched, and only when it is
            // non-null.
            if (percentComplete != null) {
                eventParams.put("seconds_watched", percentComplete);
            }

            eventParams.put("category", content.getCategory());
            eventParams.put("type", "video");

            // Only video content gets the type-specific fields. Other content still reports type
            // "video", with just category and, if given, seconds_watched.
            if (ContentType.VIDEO.matches(content)) {
                Video video = (Video) content;
                eventParams.put("video_type", video.getVideoType());
                eventParams.put("duration", String.valueOf(video.getDuration()));
                // The three bandwidth estimates are always sent as "-1".
                eventParams.put("estimated_bandwidth", "-1");
                eventParams.put("estimated_average_bitrate", "-1");
                eventParams.put("estimated_downloaded_duration", "-1");

                // playbackUrl is reported as delivery_format and sessionId as video_encoding; each
                // is left out when null.
                if (playbackUrl != null) {
                    eventParams.put("delivery_format", playbackUrl);
                }

                if (sessionId != null) {
                    eventParams.put("video_encoding", sessionId);
                }
            }

            // The merged event parameters are stored back as a single string, replacing the value
            // read earlier.
            params.params.put("event_parameters", String.valueOf(eventParams));
        }

        return params;
    }

    public final <T extends Content> void requestObject(String idOrKey, String videoType, String objectType, int start, String requestType, ResponseCallback<T> callback) {
        // The request type serves as both the registry name for the definition and the label for
        // the providers in trackEvent.
        ApiRequest requestParams = this.buildBaseParams(idOrKey, videoType, null, start, requestType);
        ListenerCallback internalCallback = new ListenerCallback<>(callback);
        this.trackEvent(requestType, requestParams);
        this.requestSender.enqueue(requestParams, internalCallback);
    }

    public void createPost(PostDraft pendingActivity, ResponseCallback<PostItem> callback) {
        // The post is sent as multipart form data, so a MultipartRequestBuilder is made from the
        // plain request's credentials, definition and URL.
        Request requestConfig = this.requestFactory.getRequest("create_post");
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);
        MultipartRequestBuilder multipartRequestParams = new MultipartRequestBuilder(requestParams.credentials, requestParams.request, requestParams.url);

        // body and post_type are always sent; the repost, category and link fields below are added
        // only when they have a value.
        multipartRequestParams.parts.add(MultipartBody.Part.createFormData("body", String.valueOf(pendingActivity.getBody())));

        String postType = pendingActivity.getPostType();

        multipartRequestParams.parts.add(MultipartBody.Part.createFormData("post_type", String.valueOf(postType)));

        // postType is reused as a scratch variable: first for the repost's id, then for the
        // category's id. Each part is added only when its id is non-null.
        if (pendingActivity.getRepostItem() != null) {
            postType = pendingActivity.getRepostItem().getPrimaryId();
        } else {
            postType = null;
        }

        if (postType != null) {
            multipartRequestParams.parts.add(MultipartBody.Part.createFormData("repost_id", postType));
        }

        if (pendingActivity.getCategory() != null) {
            postType = pendingActivity.getCategory().getPrimaryId();
        } else {
            postType = null;
        }

        if (postType != null) {
            multipartRequestParams.parts.add(MultipartBody.Part.createFormData("category", postType));
        }

        LinkItem linkItem = pendingActivity.getLink();

        if (linkItem != null && !linkItem.getLinkUrl().isEmpty()) {
            try {
                // URLEncoder form-encodes the link before it goes in link_url; for example, spaces
                // become '+' and '/' becomes "%2F".
                String encodedLinkUrl = URLEncoder.encode(linkItem.getLinkUrl(), "UTF-8");

                if (encodedLinkUrl != null) {
                    multipartRequestParams.parts.add(MultipartBody.Part.createFormData("link_url", encodedLinkUrl));
                }
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                // If encoding fails, the link_url part is skipped but the payload part is still
                // added.
                unsupportedEncodingException.printStackTrace();
            }

            // The whole LinkItem is serialized and wrapped in brackets, so the server gets a
            // one-element JSON array: an object {…} becomes [{…}].
            String jsonPayload = String.format("[%1$s]", AppUtils.createGson().toJson(linkItem));

            if (jsonPayload != null) {
                multipartRequestParams.parts.add(MultipartBody.Part.createFormData("payload", jsonPayload));
            }
        }

        // Without a logged-in user the id stays empty, and the generated file names use "0" in its
        // place.
        String currentUserId = "";

        UserProfile currentUser = UserState.INSTANCE.getValue();

        if (currentUser != null) {
            currentUserId = currentUser.getPrimaryId();
        }

        List<Attachment> attachments = pendingActivity.getAttachments();

        if (attachments != null && !attachments.isEmpty()) {
            // Each attachment becomes one file part. Its position in the list goes into the file
            // name, so files made in the same millisecond still get distinct names.
            for (int i = 0; i < attachments.size(); ++i) {
                String extension = null;
                String datePart = "0";
                Attachment attachment = attachments.get(i);
                int index = i;

                if (attachment.isVideo()) {
                    String videoUri = attachment.getFileUri();

                    if (videoUri != null) {
                        // Spaces are turned into %20 first because getFileExtensionFromUrl returns
                        // an empty extension for file names that contain characters it does not
                        // accept, such as a space.
                        extension = MimeTypeMap.getFileExtensionFromUrl(videoUri.replaceAll(" ", "%20"));
                    }

                    videoUri = MimeTypeMap
                            .getSingleton()
                            .getMimeTypeFromExtension(extension);

                    // An unknown or missing extension falls back to the video/mp4 media type.
                    if (videoUri == null) {
                        videoUri = "video/mp4";
                    }

                    Locale locale = Locale.getDefault();
                    Object[] arrObject = new Object[4];

                    if (!currentUserId.isEmpty()) {
                        datePart = currentUserId;
                    }

                    arrObject[0] = datePart;
                    arrObject[1] = System.currentTimeMillis();
                    arrObject[2] = index;

                    if (TextUtils.isEmpty(extension)) {
                        extension = "mp4";
                    }

                    arrObject[3] = extension;
                    // For example, user id "42" and attachment 1 with no extension give
                    // "video_42_<millis>_1.mp4".
                    String videoFileName = String.format(locale, "video_%1$s_%2$d_%3$d.%4$s", arrObject);
                    File videoFile = new File(attachment.getFileUri());
                    multipartRequestParams.addAttachment(videoFileName, MediaType.parse(videoUri), videoFile);

                    // Each video attachment adds its own thumbnail_format and duration parts, so
                    // two videos add each field twice.
                    extension = VideoFormat.SQUARE.aspectRatio;
                    multipartRequestParams.parts.add(MultipartBody.Part.createFormData("thumbnail_format", String.valueOf(extension)));

                    // The duration is truncated to whole seconds, so 45900 ms becomes "45"; a null
                    // duration is sent as "30".
                    String duration = Optional.ofNullable(attachment.getDurationMillis())
                            .map(TimeUnit.MILLISECONDS::toSeconds)
                            .map(Object::toString)
                            .orElse("30");

                    multipartRequestParams.parts.add(MultipartBody.Part.createFormData("duration", duration));
                } else {
                    String videoUri = attachment.getFileUri();

                    if (videoUri != null) {
                        extension = MimeTypeMap.getFileExtensionFromUrl(videoUri.replaceAll(" ", "%20"));
                    }

                    videoUri = MimeTypeMap
                            .getSingleton()
                            .getMimeTypeFromExtension(extension);

                    if (videoUri == null) {
                        videoUri = "image/jpeg";
                    }

                    Locale locale = Locale.getDefault();
                    Object[] arrObject = new Object[4];

                    if (!currentUserId.isEmpty()) {
                        datePart = currentUserId;
                    }

                    arrObject[0] = datePart;
                    arrObject[1] = System.currentTimeMillis();
                    arrObject[2] = index;

                    if (TextUtils.isEmpty(extension)) {
                        extension = "jpg";
                    }

                    arrObject[3] = extension;
                    String imageFileName = String.format(locale, "image_%1$s_%2$d_%3$d.%4$s", arrObject);
                    MediaType imageMediaType = MediaType.parse(videoUri);
                    Context context = App.instance;
                    // Images are decoded and re-encoded rather than sent as they are. If decoding
                    // fails, the bitmap is null and the original file is used.
                    Bitmap bitmap = BitmapFactory.decodeFile(attachment.getFileUri());

                    // A non-zero orientation rotates the pixels by that many degrees, so a 90 or
                    // 270 degree turn swaps the bitmap's width and height.
                    if (bitmap != null && attachment.getOrientation() != 0) {
                        int orientation = attachment.getOrientation();
                        Matrix matrix = new Matrix();
                        matrix.setRotate((float) orientation);
                        try {
                            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                            // The source is recycled only after the rotated copy exists. On
                            // OutOfMemoryError the bitmap is dropped and the original file is sent
                            // instead.
                            bitmap.recycle();
                            bitmap = rotatedBitmap;
                        } catch (OutOfMemoryError error) {
                            error.printStackTrace();
                            bitmap = null;
                        }
                    }

                    int targetWidth = 1920;
                    int targetHeight = 1920;

                    // Scale large images down to fit within 1920 pixels, keeping the aspect ratio.
                    if (bitmap != null) {
                        int attachmentHeight = attachment.getHeight();
                        int destWidth = attachment.getWidth();

                        // The size check uses the attachment's recorded width and height, not the
                        // decoded bitmap's. A 4000 by 3000 attachment is scaled; a 1600 by 1200
                        // one keeps its size.
                        if (targetHeight < attachmentHeight || targetHeight < destWidth) {
                            float heightRatio = (float) bitmap.getWidth() / bitmap.getHeight();
                            float maxDimension = (float) targetHeight;

                            // maxDimension / maxDimension is always 1, so this picks portrait
                            // bitmaps. A 3000 by 4000 one (ratio 0.75) becomes 1440 by 1920. A
                            // 4000 by 3000 one (ratio about 1.33) takes the else branch and
                            // becomes 1920 by 1440.
                            if (maxDimension / maxDimension > heightRatio) {
                                targetHeight = targetWidth;
                                targetWidth = (int) (maxDimension * heightRatio);
                            } else {
                                targetHeight = (int) (maxDimension / heightRatio);
                            }

                            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                        }
                    }

                    File imageFile = null;

                    if (bitmap != null) {
                        try {
                            // The re-encoded copy goes to the app cache directory under the
                            // generated name; the FileOutputStream overwrites any existing file of
                            // that name.
                            imageFile = new File(context.getCacheDir(), imageFileName);
                            imageFile.createNewFile();
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // Always written as JPEG at quality 90, whatever the source format
                            // was.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                            byte[] bitmapData = baos.toByteArray();
                            FileOutputStream fos = new FileOutputStream(imageFile);
                            fos.write(bitmapData);
                            fos.flush();
                            fos.close();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            // On a write failure the generated file is abandoned and the original
                            // file is sent instead.
                            imageFile = null;
                        }
                    }

                    if (imageFile == null) {
                        imageFile = new File(attachment.getFileUri());
                    }

                    // The part always uses the generated file name, even when the original file is
                    // the one uploaded.
                    multipartRequestParams.addAttachment(imageFileName, imageMediaType, imageFile);
                }
            }
        }

        ListenerCallback listenerCallback = new ListenerCallback<>(callback);
        // Tracked under create_post, the same name used for the registry lookup at the start.
        this.trackEvent("create_post", multipartRequestParams);
        this.requestSender.enqueue(multipartRequestParams, listenerCallback);
    }

    /**
     * Shared by key-based lookups. key and start are always set, and a null idOrKey is sent as the
     * text "null" because that is how String.valueOf renders a null object.
     */
    public final ApiRequest buildBaseParams(String idOrKey, String videoType, String objectType, int start, String requestName) {
        Request requestConfig = this.requestFactory.getRequest(requestName);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);
        requestParams.params.put("key", String.valueOf(idOrKey));
        requestParams.params.put("start", String.valueOf(start));

        // video_type and object_type are left out when null rather than sent empty.
        if (videoType != null) {
            requestParams.params.put("video_type", videoType);
        }

        if (objectType != null) {
            requestParams.params.put("object_type", objectType);
        }

        return requestParams;

    }

    /**
     * Fills the given EventParams in place and returns the same object. Unlike
     * buildVideoEventParams, every field is put, including deliveryFormat and videoEncoding when
     * they are null.
     */
    public EventParams addVideoWatchParams(EventParams eventParams, Video video, int secondsWatched, int secondsElapsed, String deliveryFormat, String videoEncoding) {
        eventParams.put("seconds_watched", secondsWatched);
        eventParams.put("seconds_elapsed", secondsElapsed);
        eventParams.put("category", video.getCategory());
        eventParams.put("type", "video");
        eventParams.put("video_type", video.getVideoType());
        eventParams.put("duration", String.valueOf(video.getDuration()));
        eventParams.put("estimated_bandwidth", "-1");
        eventParams.put("estimated_average_bitrate", "-1");
        eventParams.put("estimated_downloaded_duration", "-1");
        eventParams.put("delivery_format", deliveryFormat);
        eventParams.put("video_encoding", videoEncoding);
        return eventParams;
    }

    // Executes the request on the calling thread and hands the result to the callback.
    public final void enqueueSync(String requestType, ApiRequest params, Callback callback) {
        // Providers run before the readiness check, so they are applied even when the call is then
        // reported as missing.
        this.trackEvent(requestType, params);

        // A request whose definition is not ready is never built; the ApiClient reports it to the
        // callback instead.
        if (!params.request.isReady()) {
            this.requestSender.reportMissingCall(callback);
        } else {
            okhttp3.Request request = params.buildRequest();
            Call call = this.requestSender.httpClient.newCall(request);
            try {
                // execute blocks. An IOException goes to onFailure, while a response with any HTTP
                // status goes to onResponse, which then must close it as OkHttp requires.
                Response response = call.execute();
                callback.onResponse(call, response);
            } catch (IOException ioException) {
                callback.onFailure(call, ioException);
            }
        }
    }

    /**
     * Searches by id rather than by free text. The query goes under "id", paging always starts at
     * 0, and a null or empty objectTypes adds no type filter.
     */
    @Override
    public void search(String searchQuery, String objectTypes, ResponseCallback<ContentItem> callback) {
        String requestType = "search";
        Request requestConfig = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);

        requestParams.params.put("id", String.valueOf(searchQuery));
        requestParams.params.put("start", String.valueOf(0));

        if (objectTypes != null && objectTypes.length() > 0) {
            requestParams.params.put("object_type", objectTypes);
        }

        ListenerCallback internalCallback = new ListenerCallback<>(callback);
        this.trackEvent(requestType, requestParams);
        this.requestSender.enqueue(requestParams, internalCallback);
    }

    /**
     * Sends the user id under follow_user; the reply is handled by JsonResponseCallback rather
     * than a typed parser.
     */
    @Override
    public void followUser(String userId, BaseResponseCallback<BooleanResponse> callback) {
        String requestType = "follow_user";
        Request requestConfig = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);

        requestParams.params.put("id", String.valueOf(userId));

        JsonResponseCallback internalCallback = new JsonResponseCallback(callback);
        this.trackEvent(requestType, requestParams);
        this.requestSender.enqueue(requestParams, internalCallback);
    }

    /**
     * Asks for one page of a collection and, when relatedLimit is above 0, up to that many
     * suggested items. getrelatedobjects is 1 or 0 to match, and r_max carries the limit even when
     * it is 0.
     */
    @Override
    public void getAssetsCollection(String collectionId, String objectType, Group group, int start, String relatedObjectId, int relatedLimit, BaseResponseCallback<SuggestedResponse> callback) {
        String requestType = "assets_collection";
        Request requestConfig = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);

        requestParams.params.put("parent_id", String.valueOf(collectionId));
        requestParams.params.put("parent_type", objectType);
        requestParams.params.put("start", String.valueOf(start));
        requestParams.params.put("max_res", String.valueOf(this.config.referenceWidth));
        requestParams.params.put("getrelatedobjects", String.valueOf(relatedLimit > 0 ? 1 : 0));
        requestParams.params.put("r_object_relation", "suggested");
        requestParams.params.put("r_max", String.valueOf(relatedLimit));
        requestParams.params.put("r_id", String.valueOf(collectionId));
        requestParams.params.put("r_parent_id", String.valueOf(relatedObjectId));
        requestParams.params.put("r_parent_type", "category");
        // r_image_width copies whatever image_width createRequest put into the request, so related
        // items ask for the same image width.
        requestParams.params.put("r_image_width", String.valueOf(requestParams.params.get("image_width")));

        this.addGroupParams(group, requestParams);

        ParsingCallback internalCallback = new ParsingCallback<>(SuggestedResponse.class, callback);
        this.trackEvent(requestType, requestParams);
        this.requestSender.enqueue(requestParams, internalCallback);
    }

    /**
     * Reports a jump in playback: audio content uses audio_jump and anything else uses video_jump.
     * The three strings go to buildVideoEventParams as seconds_watched, delivery_format and
     * video_encoding, in that order.
     */
    public void jumpToMedia(ContentItem requestConfig, String requestParams, String internalCallback, String media, ResponseCallback<ContentItem> mediaType) {
        String requestType;

        if (ContentType.AUDIO.matches(requestConfig)) {
            requestType = "audio_jump";
        } else {
            requestType = "video_jump";
        }

        ApiRequest eventRequest = buildVideoEventParams(requestConfig, requestParams, internalCallback, media, requestType);
        ListenerCallback media1 = new ListenerCallback<>(mediaType);
        trackEvent(requestType, eventRequest);
        requestSender.enqueue(eventRequest, media1);
    }

    @Override
    public void getAssetsShow(String assetId, String objectTypes, Group group, int start, String objectId, int limit, BaseResponseCallback<SuggestedResponse> callback) {
        String relatedObjectId = objectId;

        // A null or empty objectId becomes "0", so r_parent_id is never empty.
        if (relatedObjectId != null) {
            if (relatedObjectId.length() == 0) {
                relatedObjectId = "0";
            }
        } else {
            relatedObjectId = "0";
        }

        String requestType = "assets_show";
        Request requestConfig = requestFactory.getRequest(requestType);
        ApiRequest requestParams = requestSender.createRequest(requestConfig);

        requestParams.params.put("start", String.valueOf(start));
        requestParams.params.put("parent_id", String.valueOf(assetId));
        requestParams.params.put("parent_type", objectTypes);
        requestParams.params.put("max_res", String.valueOf(this.config.referenceWidth));
        // Same related-item scheme as getAssetsCollection, but r_parent_id takes the defaulted
        // relatedObjectId.
        requestParams.params.put("getrelatedobjects", String.valueOf(limit > 0 ? 1 : 0));
        requestParams.params.put("r_object_relation", "suggested");
        requestParams.params.put("r_max", String.valueOf(limit));
        requestParams.params.put("r_id", String.valueOf(assetId));
        requestParams.params.put("r_parent_id", relatedObjectId);
        requestParams.params.put("r_parent_type", "category");
        requestParams.params.put("r_image_width", String.valueOf(requestParams.params.get("image_width")));

        addGroupParams(group, requestParams);

        // Messages are requested only on the first page (start 0), and only when MessageManager
        // has them enabled for this asset.
        if (MessageManager.getInstance().isContextEnabled(assetId) && start == 0) {
            requestParams.params.put("add_messages", String.valueOf(1));
        }

        ParsingCallback internalCallback = new ParsingCallback<>(SuggestedResponse.class, callback);
        trackEvent(requestType, requestParams);
        requestSender.enqueue(requestParams, internalCallback);
    }

    /**
     * The stored string is parsed into a new EventParams on every call, so callers must write it
     * back for their edits to take effect.
     */
    public final EventParams getEventParams(ApiRequest apiRequest) {
        if (apiRequest.params.get("event_parameters") != null) {
            return new EventParams(apiRequest.params.get("event_parameters"));
        } else {
            return new EventParams();
        }
    }

    /**
     * Fetches one section of a parent item. mediaSubtype is sent as section_id, and mediaId names
     * the parent.
     */
    public void getSection(String mediaId, String mediaType, String mediaSubtype, BaseResponseCallback<MessagedContent> mediaUrlFormat) {
        String requestType = "get_section";
        Request requestConfig = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);

        requestParams.params.put("section_id", String.valueOf(mediaSubtype));

        // A purely numeric mediaId is sent as "id" and anything else as "key"; for example, "1234"
        // becomes id and "news" becomes key.
        if (TextUtils.isDigitsOnly(mediaId)) {
            requestParams.params.put("id", String.valueOf(mediaId));
        } else {
            requestParams.params.put("key", String.valueOf(mediaId));
        }

        // section_filter is left out when mediaType is null or empty.
        if (!TextUtils.isEmpty(mediaType)) {
            requestParams.params.put("section_filter", String.valueOf(mediaType));
        }

        ParsingCallback internalCallback = new ParsingCallback<>(MessagedContent.class, mediaUrlFormat);
        this.trackEvent(requestType, requestParams);
        this.requestSender.enqueue(requestParams, internalCallback);
    }

    /**
     * Here sectionId is sent as the parent "id" and mediaType unchanged as section_id; no key form
     * or section filter is offered.
     */
    public void getSectionById(String sectionId, String mediaType, BaseResponseCallback<MessagedContent> mediaUrlFormat) {
        String requestType = "get_section";
        Request requestConfig = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);

        requestParams.params.put("id", String.valueOf(sectionId));
        requestParams.params.put("section_id", mediaType);

        ParsingCallback internalCallback = new ParsingCallback<>(MessagedContent.class, mediaUrlFormat);
        this.trackEvent(requestType, requestParams);
        this.requestSender.enqueue(requestParams, internalCallback);
    }

    /**
     * Reports the end of a view. requestParams and internalCallback become delivery_format and
     * video_encoding, and media and mediaType become seconds_watched and seconds_elapsed.
     */
    @Override
    public void finishView(Video requestConfig, String requestParams, String internalCallback, int media, int mediaType, BaseResponseCallback<ContentResponse> mediaUrlFormat) {
        // A null video sends nothing and never calls the callback.
        if (requestConfig == null) {
            return;
        }

        String requestType = "finish_view";

        // Audio content switches the request type to finish_audio_view; the parameters built are
        // the same for both types.
        if (ContentType.AUDIO.matches(requestConfig)) {
            requestType = "finish_audio_view";
        }

        Request requestConfig2 = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams2 = this.requestSender.createRequest(requestConfig2);
        requestParams2.params.put("id", String.valueOf(requestConfig.getId()));
        requestParams2.params.put("force_cat", String.valueOf(requestConfig.getCategory()));
        requestParams2.params.put("max_res", String.valueOf(this.config.referenceWidth));

        String parentId = requestConfig.getParentId();

        if (parentId != null) {
            requestParams2.params.put("parent_id", parentId);
        }

        String parentType = requestConfig.getParentType();

        if (parentType != null) {
            requestParams2.params.put("parent_type", parentType);
        }

        // Any event parameters from createRequest are extended with the watch fields and then
        // stored back as a string.
        EventParams eventParams = this.getEventParams(requestParams2);
        this.addVideoWatchParams(eventParams, requestConfig, media, mediaType, requestParams, internalCallback);
        requestParams2.params.put("event_parameters", String.valueOf(eventParams));

        ParsingCallback internalCallback2 = new ParsingCallback<>(ContentResponse.class, mediaUrlFormat);
        this.trackEvent(requestType, requestParams2);
        this.requestSender.enqueue(requestParams2, internalCallback2);
    }

    /**
     * True once the registry's request table has been loaded.
     */
    @Override
    public boolean isConfigured() {
        return this.requestFactory.requests != null;
    }

    /**
     * Loads the app configuration through a ConfigRequest and looks nothing up in the registry.
     */
    @Override
    public void getBanners(BaseResponseCallback<ConfigResponse> callback) {
        ConfigRequest config = new ConfigRequest();
        ApiRequest requestParams = this.requestSender.createRequest(config);

        h.a.t<ThemeConfig> optionalThemeConfig = ConfigurationManager.getPlayerSettings();

        // image_width is set from the player settings' content thumb width when one is available.
        optionalThemeConfig
                .map(ThemeConfig::getContentThumbWidth)
                .ifPresent(contentThumbWidth -> requestParams.params.put("image_width", String.valueOf(contentThumbWidth)));

        // Banners are requested only when they are enabled and a height is available. The height
        // passes through ScreenWidthFunction before being sent as b_image_height, together with
        // banners set to "1".
        optionalThemeConfig
                .filter(ThemeConfig::isBannerEnabled)
                .map(ThemeConfig::getBannerHeight)
                .map(new ScreenWidthFunction(this))
                .ifPresent(height -> {
                    requestParams.params.put("banners", "1");
                    // The mapped value is cast to Integer, so ScreenWidthFunction must yield an
                    // Integer or this throws ClassCastException.
                    requestParams.params.put("b_image_height", String.valueOf(Integer.toString((Integer) height)));
                });

        ParsingCallback parsingCallback = new ParsingCallback<>(ConfigResponse.class, callback);

        this.trackEvent("", requestParams);
        this.requestSender.enqueue(requestParams, parsingCallback);
    }

    /**
     * Copies every map entry into the request as a parameter, then adds the billing component's
     * verified purchases, if any, before sending.
     */
    public void register(Map<String, String> map, BaseResponseCallback<UserProfile> callback) {
        Request requestConfig = this.requestFactory.getRequest("register");
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);
        i_2.z0(map.entrySet()).a(new RequestParamConsumer(requestParams));
        addPurchases(requestParams, App.instance.appComponent.getBilling().getVerifiedPurchases());
        ParsingCallback parsingCallback = new ParsingCallback<>(UserProfile.class, callback);
        trackEvent("register", requestParams);
        requestSender.enqueue(requestParams, parsingCallback);
    }

    /**
     * Reports an ad event. type and seconds_watched are always sent, and the event_parameters
     * block only when content is given.
     */
    public void registerAdEvent(ContentItem requestConfig, VAST requestParams, String mediaType, String mediaUrlFormat, String internalCallback, int media) {
        Request requestFactoryConfig = this.requestFactory.getRequest("register_ad_event");
        ApiRequest requestApiRequest = this.requestSender.createRequest(requestFactoryConfig);
        requestApiRequest.params.put("type", String.valueOf(mediaType));
        requestApiRequest.params.put("seconds_watched", String.valueOf(media));

        if (requestConfig != null) {
            EventParams eventParams = new EventParams();
            eventParams.put("id", requestConfig.getId());
            // toLowerCase uses the device's default locale.
            eventParams.put("type", requestConfig.getTypeLabel().toLowerCase());
            eventParams.put("event", mediaUrlFormat);
            eventParams.put("pingback_key", internalCallback);
            eventParams.putOptional("parent_id", requestConfig.getParentId());
            eventParams.putOptional("parent_type", requestConfig.getParentType());
            eventParams.putOptional("association_type", requestConfig.getAssociationType());
            eventParams.putOptional("association_parent_id", requestConfig.getAssociationParentId());
            eventParams.putOptional("association_parent_type", requestConfig.getAssociationParentType());
            eventParams.putOptional("association_parent_name", requestConfig.getAssociationParentName());
            int j;

            // ad_index is 0 when there is no VAST or it has no parsed cue; otherwise it is the
            // cue's ad index.
            if (requestParams == null) {
                j = 0;
            } else {
                Cue value = requestParams.mParsedAd;
                if (value == null) {
                    j = 0;
                } else {
                    j = value.getAdIndex();
                }
            }
            eventParams.put("ad_index", j);
            requestApiRequest.params.put("event_parameters", String.valueOf(eventParams));
        }

        // No caller callback is taken; the reply is handled only by ResponseCloseCallback.
        ResponseCloseCallback callback = new ResponseCloseCallback();
        trackEvent("register_ad_event", requestApiRequest);
        requestSender.enqueue(requestApiRequest, callback);
    }

    /**
     * force_registration is 1 or 0 from registrationType, and the token is always sent. context is
     * sent as email unless it is null, empty or "device_id" in any letter case.
     */
    @Override
    public void registerPushDevice(String deviceId, String context, boolean registrationType, BaseResponseCallback<BooleanResponse> callback) {
        String requestType = "register_push_device";
        Request requestConfig = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);
        int i = registrationType ? 1 : 0;
        requestParams.params.put("force_registration", String.valueOf(i));
        requestParams.params.put("token", String.valueOf(deviceId));

        if (context != null && context.length() > 0 && !context.equalsIgnoreCase("device_id")) {
            requestParams.params.put("email", context);
        }

        // On the main thread the call is enqueued. On any other thread it runs there
        // synchronously, and setting the dispatcher to Runnable::run makes the callback run at
        // once on that same thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            JsonResponseCallback internalCallback = new JsonResponseCallback(callback);
            this.trackEvent(requestType, requestParams);
            this.requestSender.enqueue(requestParams, internalCallback);
        } else {
            JsonResponseCallback internalCallback = new JsonResponseCallback(callback);
            internalCallback.dispatcher = Runnable::run;
            this.enqueueSync(requestType, requestParams, internalCallback);
        }
    }

    /**
     * parent_id and id are always sent and parent_type only when non-null; the reply is parsed
     * into an EndOfListResponse.
     */
    public void deletePlaylist(String parentId, String parentType, String itemId, BaseResponseCallback<EndOfListResponse> callback) {
        String requestType = "playlists_delete";
        Request requestConfig = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);
        requestParams.params.put("parent_id", String.valueOf(parentId));

        if (parentType != null) {
            requestParams.params.put("parent_type", parentType);
        }

        requestParams.params.put("id", String.valueOf(itemId));

        ParsingCallback parsingCallback = new ParsingCallback<>(EndOfListResponse.class, callback);
        this.trackEvent(requestType, requestParams);
        this.requestSender.enqueue(requestParams, parsingCallback);
    }

    /**
     * Fetches a URL outside the API with a plain GET. A null id, or one of two characters or
     * fewer, is ignored without calling the listener.
     */
    @Override
    public void sendGeneralRequest(final int mediaType, String mediaId, final EventCallbacks.Listener requestConfig) {
        if (mediaId != null && mediaId.length() > 2) {
            if (mediaId.substring(0, 2).equalsIgnoreCase("//")) {
                mediaId = mediaId.replace("//", "https://");
            }
            // Anything that is still not an http or https URL is reported to the listener and not
            // fetched.
            if (!URLUtil.isNetworkUrl(mediaId)) {
                Timber.tag("Request").d("Send General Async Request - Invalid URL: %s", mediaId);
                requestConfig.onResult(mediaType, "General Async Request Failure - Invalid URL", mediaId);
                return;
            }
            try {
                // The JVM's http.agent property is the default; the app's own user agent replaces
                // it whenever App.instance exists.
                String userAgent = System.getProperty("http.agent");

                App app = App.instance;
                if (app != null) {
                    userAgent = app.getUserAgent();
                }

                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                requestBuilder.url(mediaId);
                requestBuilder.header("User-Agent", userAgent);
                okhttp3.Request request = requestBuilder.build();
                Call call = this.httpClient.newCall(request);
                final String requestUrl = mediaId;
                // OkHttp runs this callback on one of its own threads, so the listener receives
                // results off the main thread.
                Callback callback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException iOException) {
                        if (requestConfig != null) {
                            requestConfig.onResult(mediaType, "General Request Failure", requestUrl);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // A non-2xx status is reported with its code, for example "General Request
                        // Failure: 404".
                        if (!response.isSuccessful()) {
                            if (requestConfig != null) {
                                requestConfig.onResult(mediaType, "General Request Failure: " + response.code(), requestUrl);
                            }
                            return;
                        }

                        Headers responseHeaders = response.headers();
                        int headersSize = responseHeaders.size();
                        for (int headerIndex = 0; headerIndex < headersSize; ++headerIndex) {
                            String headerName = responseHeaders.name(headerIndex);
                            String headerValue = responseHeaders.value(headerIndex);
                            System.out.println(headerName + ": " + headerValue);
                        }

                        try {
                            if (requestConfig != null) {
                                // The body is read fully into a string. If reading fails, the
                                // IOException is dropped and the listener gets no call.
                                requestConfig.onError(mediaType, response.body().string());
                            }
                        } catch (IOException ignored) {
                        }
                    }
                };
                call.enqueue(callback);
            } catch (IllegalArgumentException illegalArgumentException) {
                Timber.tag("Request").d("Send General Async Request - Illegal Argument Exception for URL: %s", mediaId);
                requestConfig.onResult(mediaType, "General Async Request Failure - Illegal Argument Exception for URL", mediaId);
            }
        }
    }

    /**
     * Works like followUser, but under the unfollow_user request type.
     */
    @Override
    public void unfollowUser(String id, BaseResponseCallback<BooleanResponse> callback) {
        String requestType = "unfollow_user";
        Request requestConfig = this.requestFactory.getRequest(requestType);
        ApiRequest requestParams = this.requestSender.createRequest(requestConfig);
        requestParams.params.put("id", String.valueOf(id));
        JsonResponseCallback internalCallback = new JsonResponseCallback(callback);
        this.trackEvent(requestType, requestParams);
        this.requestSender.enqueue(requestParams, internalCallback);
    }
}
