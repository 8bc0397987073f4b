/*
 * Contract for API operations such as search, following users, asset lists, view reporting,
 * banners and push registration. Every operation except isConfigured returns nothing and reports
 * through a callback or, for sendGeneralRequest, through the nested Listener.
 */
package app.network2;

import app.content.model.ContentItem;
import app.content.model.Group;
import app.content.model.Video;
import app.network.response.BooleanResponse;
import app.network.response.ConfigResponse;
import app.network.response.ContentResponse;
import app.network.response.SuggestedResponse;

public interface EventCallbacks {

  void search(String searchQuery, String objectTypes, ResponseCallback<ContentItem> callback);

  void followUser(String userId, BaseResponseCallback<BooleanResponse> callback);

  void unfollowUser(String id, BaseResponseCallback<BooleanResponse> callback);

  void getAssetsCollection(String collectionId, String objectType, Group group, int start, String relatedObjectId, int relatedLimit, BaseResponseCallback<SuggestedResponse> callback);

  void getAssetsShow(String assetId, String objectTypes, Group group, int start, String objectId, int limit, BaseResponseCallback<SuggestedResponse> callback);

  void finishView(Video video, String deliveryFormat, String videoEncoding, int secondsWatched, int secondsElapsed, BaseResponseCallback<ContentResponse> callback);

  /**
   * This is the only synchronous query in the contract.
   */
  boolean isConfigured();

  void getBanners(BaseResponseCallback<ConfigResponse> callback);

  void registerPushDevice(String deviceId, String context, boolean registrationType, BaseResponseCallback<BooleanResponse> callback);

  void sendGeneralRequest(int mediaType, String mediaId, EventCallbacks.Listener listener);

  /**
   * Receives sendGeneralRequest's outcome: onResult gets an int, a URL and a tracking token, while
   * onError gets an int error and the URL.
   */
  interface Listener {

    void onResult(int includes, String url, String trackingToken);

    void onError(int error, String url);
  }

}
