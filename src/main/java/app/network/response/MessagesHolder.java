package app.network.response;

import messages.frequency.Message2;

import java.util.List;

/**
 * Common view of any payload that may carry messages for the user.
 */
public interface MessagesHolder {

    /**
     * All API responses should include a list of messages, intended to be displayed to the user.
     */
    List<Message2> getMessages();
}
