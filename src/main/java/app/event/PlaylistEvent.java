/*
 * Event wrapping one playlist action. Each action carries a persistent flag, which is true for
 * creation and deletion and false for adding an element.
 */
package app.event;

public class PlaylistEvent {

    public final PlaylistAction action;

    public PlaylistEvent(final PlaylistAction action) {
        this.action = action;
    }

    public enum PlaylistAction {
        PLAYLIST_CREATED(true),
        PLAYLIST_ELEMENT_DELETED(true),
        PLAYLIST_ELEMENT_ADDED(false);

        public final boolean persistent;

        PlaylistAction(boolean persistent) {
            this.persistent = persistent;
        }

        /**
         * Builds a new array on each call, listing the three actions in declaration order.
         */
        public static PlaylistAction[] all() {
            return new PlaylistAction[] {
                    PLAYLIST_CREATED,
                    PLAYLIST_ELEMENT_DELETED,
                    PLAYLIST_ELEMENT_ADDED
            };
        }
    }

}
