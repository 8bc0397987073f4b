/*
 * Holds a cue's text, link and reference ContentItem, set through setters and read back under
 * their own names or, via getItem and getAction, under the names option buttons use; isLinkable
 * combines all three.
 */
package app.cue.model;

import android.text.TextUtils;

import app.content.model.ContentItem;

import h.a.t;

import java.io.Serializable;

public class BaseCue implements Serializable {
    private String link;
    private ContentItem referenceObject;
    private String text;

    public String getLink() {
        return link;
    }

    public t<ContentItem> getReferenceObjectWrapper() {
        return t.h(referenceObject);
    }

    public String getText() {
        return text;
    }

    /**
     * The option's item and action, under the names the offering's option buttons use.
     */
    public t<ContentItem> getItem() {
        return getReferenceObjectWrapper();
    }

    public String getAction() {
        return link;
    }

    /**
     * Needs non-empty text plus either a non-empty link or e() true on the reference wrapper, so
     * text alone, or a link without text, gives false.
     */
    public boolean isLinkable() {
        return !TextUtils.isEmpty(text) && (!TextUtils.isEmpty(link) || getReferenceObjectWrapper().e());
    }

    public void setLink(String newLink) {
        link = newLink;
    }

    public void setReferenceObject(ContentItem ro) {
        referenceObject = ro;
    }

    public void setText(String newText) {
        text = newText;
    }
}
