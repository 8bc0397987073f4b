/*
 * Immutable, serializable holder pairing a poll, a chosen answer and the content item they belong
 * to, so the three travel together. The constructor stores its arguments without null checks. Java
 * serialization of a bundle also requires the three referenced objects to be serializable.
 */
package ads.poll;

import app.content.model.ContentItem;
import app.cue.model.CuePackagePoll;
import app.cue.model.CuePackagePollChoice;

import java.io.Serializable;

public class PollBundle implements Serializable {

    private final CuePackagePoll poll;
    private final CuePackagePollChoice pollChoice;
    private final ContentItem contentObject;

    public PollBundle(CuePackagePoll poll, CuePackagePollChoice pollChoice, ContentItem contentObject) {
        this.poll = poll;
        this.pollChoice = pollChoice;
        this.contentObject = contentObject;
    }

    public ContentItem getContentObject() {
        return contentObject;
    }

    public CuePackagePoll getPoll() {
        return poll;
    }

    public CuePackagePollChoice getPollChoice() {
        return pollChoice;
    }

}
