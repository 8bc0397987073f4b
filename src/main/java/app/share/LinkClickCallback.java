package app.share;

/**
 * Interaction to respond to click events on intercepted text link
 */
public interface LinkClickCallback {

  /**
   * Handle click event for an intercepted text link
   *
   * @param link The link of the clicked span
   */
  void onLinkClicked(String link);
}
