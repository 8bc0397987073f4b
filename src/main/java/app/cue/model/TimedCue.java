package app.cue.model;

import app.content.model.ContentType;

public class TimedCue extends Cue {
	// A positive seek position is moved 40 ms earlier.
	@Override
	public long getSeekMillis() {
		// For example, 2.5 s becomes 2460 ms, while 0 stays 0.
		long seek = super.getSeekMillis();
		return seek > 0 ? seek - 40 : seek;
	}

	@Override
	public String getLink() {
		// Timed cues never expose a link, whatever was set.
		return null;
	}

	@Override
	public ContentType getType() {
		return ContentType.CUE;
	}
}
