package app.content.model;

import android.text.TextUtils;

import app.share.ItemVisitor;

import java.util.Objects;

/**
 * A media item that can be listened to. Its playable url is the
 * {@link AudioItem#audioUrl} field.
 */
public class AudioItem extends Video {

	private String audioUrl;

	// Falls back to the audio url when no download url is set
	@Override
	public String getDownloadUrl() {

		String url = super.getDownloadUrl();
		if (TextUtils.isEmpty(url)) {

			return audioUrl;

		} else {

			return url;

		}
	}

	@Override
	public ContentType getType() {
		return ContentType.AUDIO;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	/**
	 * Always the audio URL, with no fallback to the parent class.
	 */
	@Override
	public String getPlayableUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
}
