/*
 * A RouteTarget holding one PostItem fixed at construction; it has the same members as PostDataA
 * but is a distinct class, so instanceof checks separate them.
 */
package app.media.route.payload;

import app.deeplink.RouteController;
import app.feed.PostItem;

public class PostDataB implements RouteController.RouteTarget {

  private PostItem post;

  public PostDataB(PostItem post) {
    this.post = post;
  }

  public PostItem getPost() {
    return post;
  }
}
