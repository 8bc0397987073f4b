/*
 * Parcelable pair of a file path and a duration. It is written to a Parcel as the path followed by
 * the duration, and CREATOR rebuilds it through the Parcel constructor.
 */
package app.content.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaFile implements Parcelable {

    private String mPath;
    private long mDuration;

    public MediaFile(String path, long duration) {
        this.mPath = path;
        this.mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeLong(mDuration);
    }

    /**
     * Uses the raw Creator type, so both methods return Object and the caller casts the result
     * back to MediaFile.
     */
    public static final Creator<MediaFile> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new MediaFile[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes; changing one order without the other would
     * swap or corrupt the restored values.
     */
    public MediaFile(Parcel in) {
        this.mPath = in.readString();
        this.mDuration = in.readLong();
    }
}
