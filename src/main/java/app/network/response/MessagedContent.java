package app.network.response;

import app.config.Section2;
import messages.frequency.Message2;

import java.util.List;

/**
 * Wrapper class for a {@link Section2} that contains a list of messages.
 */
public class MessagedContent extends Section2 implements MessagesHolder {

    private List<Message2> messages;

    @Override
    public List<Message2> getMessages() {
        return messages;
    }
}
