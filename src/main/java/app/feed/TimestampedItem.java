/*
 * Abstract content item with a body text and a date string that getDateMillis reads as whole
 * seconds.
 */
package app.feed;

import android.text.TextUtils;

import app.content.model.ContentItem;

import java.util.concurrent.TimeUnit;

public abstract class TimestampedItem extends ContentItem {

    private String body;

    private String date;

    public String getBody() {
        return body;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public long getDateMillis() {
        // Empty or non-numeric dates give 0; a date of "1500" seconds gives 1500000 milliseconds.
        if (!TextUtils.isEmpty(date) && TextUtils.isDigitsOnly(date)) {
            return TimeUnit.SECONDS.toMillis(Long.parseLong(date));
        }
        return 0;
    }
}
