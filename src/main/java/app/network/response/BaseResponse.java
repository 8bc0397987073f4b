package app.network.response;

import messages.frequency.Message2;

import java.util.List;

/**
 * The root object for API responses.
 */
public class BaseResponse implements MessagesHolder {
    /**
     * A list of messages that should be displayed to the user; may be null.
     */
    private List<Message2> messages;
    /**
     * Returns a list of alerts for the user, if there are any.
     */
    @Override
    public List<Message2> getMessages() {
        return messages;
    }
}
