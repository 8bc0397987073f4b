/*
 * Wraps one feed PostItem, fixed at construction, as a RouteTarget so a post can travel through
 * RouteController.
 */
package app.media.route.payload;

import app.deeplink.RouteController;
import app.feed.PostItem;

public class PostDataA implements RouteController.RouteTarget {

  private PostItem post;

  public PostDataA(PostItem post) {
    this.post = post;
  }

  public PostItem getPost() {
    return post;
  }
}
