/*
 * Playlist page response that reports the end of a list through its message. For example, "Reached
 * the LAST ITEM" lowercases to contain "last item" and gives true, while a null message gives
 * false.
 */
package app.network2;

import app.content.model.Playlist;
import app.network.response.PagedResponse;

public class EndOfListResponse extends PagedResponse<Playlist> {

    public boolean isEndOfList() {
        boolean endOfList = false;
        String endOfListMsg = getMessage();
        if (endOfListMsg != null) {
            endOfListMsg = endOfListMsg.toLowerCase();
            if (endOfListMsg.contains("last item")) {
                endOfList = true;
            }
        }
        return endOfList;
    }
}
