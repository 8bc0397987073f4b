/*
 * Phase values used with setPhase and updatePlaybackItem; VIDEO marks the main video.
 */
package app.playback.ads;

public enum PlaybackPhase {

	INIT,
	ADS_LOADING,
	ADS_VIDEO,
	ADS_STATIC,
	ADS_VAST,
	ADS_OP_VIDEO,
	VIDEO,
	SUGGESTIONS,
	POLL,
	PRODUCT_OFFERING;
}
