/*
 * Serializable reaction with an id, an enabled flag and a count. Gson reads the flag and count as
 * strings from "enabled" and "count", and the class exposes them as a boolean and an int.
 */
package app.feed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reaction implements Serializable {

    private String id;

    @SerializedName("enabled")
    private String reactionEnabled;

    @SerializedName("count")
    private String reactionsCount;

    public int getReactionsCount() {
        // Empty counts and counts that are not all digits give 0. For example, "12" gives 12, but
        // "-1" gives 0.
        if (!TextUtils.isEmpty(reactionsCount) && TextUtils.isDigitsOnly(reactionsCount)) {
        return Integer.parseInt(reactionsCount);
        }
        return 0;
    }

    public String getId() {
        return id;
    }

    public boolean isReactionEnabled() {
        // Only the exact string "1" counts as enabled; the setter writes "1" or "0" to match.
        return "1".equals(reactionEnabled);
    }

    public boolean isSelected() {
        return isReactionEnabled();
    }

    public void setReactionEnabled(boolean reactionEnabled) {
        this.reactionEnabled = reactionEnabled? "1" : "0";
    }

    public void setReactionsCount(int reactionsCount) {
        this.reactionsCount = String.valueOf(reactionsCount);
    }
}
