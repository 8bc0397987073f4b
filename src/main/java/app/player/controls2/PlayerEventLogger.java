/*
 * Writes ExoPlayer, media-source, DRM and metadata events to Timber, most at verbose level and
 * errors at error level. Playback-state, playWhenReady, DRM-key and error lines carry a session
 * time: seconds since construction, formatted by the shared two-decimal TIME_FORMAT.
 * onTracksChanged walks the MappingTrackSelector's current mapping renderer by renderer, printing
 * each group and track with its selection mark and support level, then the unmapped groups;
 * onMetadata and that walk both use logMetadata for ID3 frames. Callbacks it does not log delegate
 * to the interfaces' default methods.
 */
package app.player.controls2;

import android.os.SystemClock;

import com.google.android.exoplayer2.ExoPlaybackException;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.metadata.id3.ApicFrame;
import com.google.android.exoplayer2.metadata.id3.GeobFrame;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import timber.log.Timber;

/** Logs player events. */
public final class PlayerEventLogger
    implements Player.Listener,
    com.google.android.exoplayer2.source.MediaSourceEventListener,
    DrmSessionEventListener,
    MetadataOutput {

  /**
   * Shared by every formatTime call: the US locale gives a dot as the decimal mark, two fraction
   * digits are kept and grouping is off, so 1234567 ms prints as 1234.57 rather than 1,234.57.
   */
  public static final NumberFormat TIME_FORMAT;
  static {
      TIME_FORMAT = NumberFormat.getInstance(Locale.US);
      TIME_FORMAT.setMinimumFractionDigits(2);
      TIME_FORMAT.setMaximumFractionDigits(2);
      TIME_FORMAT.setGroupingUsed(false);
  }

  /**
   * Supplies the mapped track info read in onTracksChanged; without a current mapping that method
   * logs an empty list.
   */
  public final MappingTrackSelector trackSelector;
  public final Timeline.Window window;
  public final Timeline.Period period;
  /**
   * Captured once at construction; sessionTime subtracts it from the current elapsedRealtime, so
   * logged times count from when this logger was made, not from playback start.
   */
  public final long startTimeMs;

  public PlayerEventLogger(MappingTrackSelector trackSelector) {
    this.trackSelector = trackSelector;
    window = new Timeline.Window();
    period = new Timeline.Period();
    startTimeMs = SystemClock.elapsedRealtime();
  }

  @Override
  public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    // Only marks that a discontinuity happened; the positions and the reason are not logged.
    Timber.v("positionDiscontinuity");
  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    // Null until the selector has mapped tracks, which is logged as an empty bracket pair.
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
    if (mappedTrackInfo == null) {
      Timber.v("Tracks []");
      return;
    }
    Timber.v("Tracks [");
    // Log tracks associated to renderers.
    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.getRendererCount(); rendererIndex++) {
      TrackGroupArray rendererTrackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
      // The selection array is indexed by renderer like the mapped info; a null entry marks every
      // track of that renderer as unselected.
      TrackSelection trackSelection = trackSelections.get(rendererIndex);
      // Renderers with no track groups print nothing, not even their metadata.
      if (rendererTrackGroups.length > 0) {
        Timber.v("  Renderer:" + rendererIndex + " [");
        for (int groupIndex = 0; groupIndex < rendererTrackGroups.length; groupIndex++) {
          TrackGroup trackGroup = rendererTrackGroups.get(groupIndex);
          // Passing false leaves out tracks that exceed device capabilities when judging adaptive
          // switching.
          int adaptiveSupport =
              mappedTrackInfo.getAdaptiveSupport(
                  rendererIndex, groupIndex, /* includeCapabilitiesExceededTracks= */ false);
          String adaptiveSupportString = getAdaptiveSupportString(trackGroup.length, adaptiveSupport);
          Timber.v("    Group:" + groupIndex + ", adaptive_supported=" + adaptiveSupportString + " [");
          for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            // Gives [X] only when the selection is on this very group and contains this track
            // index.
            String status = getTrackStatusString(trackSelection, trackGroup, trackIndex);
            String formatSupport =
                getFormatSupportString(mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex));
            Timber.v(
                "      " + status + " Track:" + trackIndex
                    + ", " + describeFormat(trackGroup.getFormat(trackIndex))
                    + ", supported=" + formatSupport);
          }
          Timber.v("    ]");
        }
        // Log metadata for at most one of the tracks selected for the renderer.
        if (trackSelection != null) {
          // Walks the selected formats in order and stops after the first one that carries
          // metadata, so later selections' metadata is never shown.
          for (int selectionIndex = 0; selectionIndex < trackSelection.length(); selectionIndex++) {
            Metadata metadata = trackSelection.getFormat(selectionIndex).metadata;
            if (metadata != null) {
              Timber.v("    Metadata [");
              logMetadata(metadata, "      ");
              Timber.v("    ]");
              break;
            }
          }
        }
        Timber.v("  ]");
      }
    }
    // Log tracks not associated with a renderer.
    TrackGroupArray unassociatedTrackGroups = mappedTrackInfo.getUnmappedTrackGroups();
    // Unmapped groups have no renderer, so every track is printed as unselected with support 0,
    // which shows as NO.
    if (unassociatedTrackGroups.length > 0) {
      Timber.v("  Renderer:None [");
      for (int groupIndex = 0; groupIndex < unassociatedTrackGroups.length; groupIndex++) {
        Timber.v("    Group:" + groupIndex + " [");
        TrackGroup trackGroup = unassociatedTrackGroups.get(groupIndex);
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
          String status = getTrackStatusString(/* enabled= */ false);
          String formatSupport = getFormatSupportString(0);
          Timber.v("      " + status + " Track:" + trackIndex
                  + ", " + describeFormat(trackGroup.getFormat(trackIndex))
                  + ", supported=" + formatSupport);
        }
        Timber.v("    ]");
      }
      Timber.v("  ]");
    }
    Timber.v("]");
  }

  @Override
  public void onPlaybackStateChanged(int state) {
    String stateString;
    // Any value outside 1 to 4 logs ?; for example, state 3 reported 2.5 s after construction logs
    // state [2.50, R].
    switch (state) {
      case 1:
        stateString = "I";
        break;
      case 2:
        stateString = "B";
        break;
      case 3:
        stateString = "R";
        break;
      case 4:
        stateString = "E";
        break;
      default:
        stateString = "?";
        break;
    }
    Timber.v("state [" + sessionTime() + ", " + stateString + "]");
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    // The reason argument is dropped; only the new flag and the session time are logged.
    Timber.v("playWhenReady [" + sessionTime() + ", " + playWhenReady + "]");
  }

  @Override
  public void onMediaItemTransition(MediaItem item, int reason) {
    // Media item transitions fall through to the default method and are not logged.
    Player.Listener.super.onMediaItemTransition(item, reason);
  }

  @Override
  public void onIsLoadingChanged(boolean isLoading) {
    Timber.v("loading [" + isLoading + "]");
  }

  @Override
  public void onPlayerError(ExoPlaybackException e) {
    // Logs the exception with its stack trace through Timber.
    Timber.e(e, "Player error");
  }

  @Override
  public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception e) {
    // The exception goes to Timber along with the session time; the window index and period id are
    // not logged.
    Timber.e(e, "internalError [ %s, %s]", sessionTime(), "drmSessionManagerError");
  }

  @Override
  public void onMetadata(Metadata metadata) {
    Timber.v("onMetadata [");
    // Top-level metadata uses a two-space prefix, while track metadata in onTracksChanged uses
    // six.
    logMetadata(metadata, "  ");
    Timber.v("]");
  }

  @Override
  public void onLoadError(
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData,
      IOException error,
      boolean wasCanceled) {
    // Only the message of the IOException is logged, without its stack trace; an error with no
    // message prints null, and wasCanceled is ignored.
    Timber.e("Error when loading video [ %s ] %s", sessionTime(), error.getMessage());
  }

  @Override
  public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    // Records the session time at which DRM keys finish loading.
    Timber.v("drmKeysLoaded [" + sessionTime() + "]");
  }

  // Internal methods.

  public final String sessionTime() {
    // For example, a call 2500 ms after construction returns 2.50.
    return formatTime(SystemClock.elapsedRealtime() - startTimeMs);
  }

  /**
   * Entries are tested from the specific ID3 frame types down to Id3Frame itself, so the generic
   * branch only catches frames the others miss; entries that are not ID3 frames are skipped.
   */
  public final void logMetadata(Metadata metadata, String prefix) {
    for (int i = 0; i < metadata.length(); i++) {
      Metadata.Entry entry = metadata.get(i);
      if (entry instanceof com.google.android.exoplayer2.metadata.id3.PrivFrame) {
        com.google.android.exoplayer2.metadata.id3.PrivFrame tdtEntry = (com.google.android.exoplayer2.metadata.id3.PrivFrame) entry;
        Timber.v("%s: owner=%s", tdtEntry.id, tdtEntry.owner);
      } else if (entry instanceof GeobFrame) {
        GeobFrame geobEntry = (GeobFrame) entry;
        Timber.v("%s%s: mimeType=%s, filename=%s, description=%s",
            prefix, geobEntry.id, geobEntry.mimeType, geobEntry.filename, geobEntry.description);
      } else if (entry instanceof ApicFrame) {
        ApicFrame apicEntry = (ApicFrame) entry;
        Timber.v("%s%s: mimeType=%s, description=%s",
            prefix, apicEntry.id, apicEntry.mimeType, apicEntry.description);
      } else if (entry instanceof TextInformationFrame) {
        TextInformationFrame commEntry = (TextInformationFrame) entry;
        Timber.v("%s%s: description=%s", prefix, commEntry.id, commEntry.description);
      } else if (entry instanceof com.google.android.exoplayer2.metadata.id3.CommentFrame) {
        com.google.android.exoplayer2.metadata.id3.CommentFrame textInformationFrame = (com.google.android.exoplayer2.metadata.id3.CommentFrame) entry;
        Timber.v("%s%s: language=%s description=%s",
                prefix, textInformationFrame.id, textInformationFrame.language, textInformationFrame.description);
      } else if (entry instanceof Id3Frame) {
        Id3Frame textInformationFrame = (Id3Frame) entry;
        Timber.v("%s%s", prefix, textInformationFrame.id);
      }
    }
  }

  private static String getTrackStatusString(TrackSelection selection, TrackGroup group, int trackIndex) {
    // A track counts as enabled only if a selection exists, targets this same group object and
    // includes the track index; indexOf returns -1 for tracks it does not hold.
    return getTrackStatusString(
        selection != null && selection.getTrackGroup() == group && selection.indexOf(trackIndex) != -1);
  }

  private static String getTrackStatusString(boolean enabled) {
    return enabled ? "[X]" : "[ ]";
  }

  /**
   * Only 4, 3, 1 and 0 have names; any other value, 2 included, returns ?.
   */
  public static String getFormatSupportString(int formatSupport) {
    switch (formatSupport) {
      case 4:
        return "YES";
      case 3:
        return "NO_EXCEEDS_CAPABILITIES";
      case 1:
        return "NO_UNSUPPORTED_TYPE";
      case 0:
        return "NO";
      default:
        return "?";
    }
  }

  private static String getAdaptiveSupportString(int trackCount, int adaptiveSupport) {
    // A group with fewer than two tracks gets N/A whatever the support value; with two or more
    // tracks, 16, 8 and 0 are named and anything else gives ?.
    if (trackCount < 2) {
      return "N/A";
    }
    switch (adaptiveSupport) {
      case 16:
        return "YES";
      case 8:
        return "YES_NOT_SEAMLESS";
      case 0:
        return "NO";
      default:
        return "?";
    }
  }

  /**
   * Converts to seconds in float before formatting: 1234 ms becomes 1.234 and prints 1.23, while
   * 5000 ms prints 5.00 because two fraction digits are always kept.
   */
  public static String formatTime(long timeMs) {
    // -9223372036854775807L marks an unset time
    return timeMs == -9223372036854775807L ? "?" : TIME_FORMAT.format(timeMs / 1000f);
  }

  @Override
  public void onSkipSilenceEnabledChanged(boolean isLoading) {
    Player.Listener.super.onSkipSilenceEnabledChanged(isLoading);
  }

  /**
   * Load start, completion and cancel events go to the defaults unlogged; only load errors are
   * logged.
   */
  @Override
  public void onLoadCanceled(
    int windowIndex,
    MediaSource.MediaPeriodId mediaPeriodId,
    LoadEventInfo loadEventInfo,
    MediaLoadData mediaLoadData
  ) {
      com.google.android.exoplayer2.source.MediaSourceEventListener.super.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
  }

  /**
   * Device info, suppression reason, timeline, cue and volume callbacks all delegate without
   * logging, so adding output means replacing the super call.
   */
  @Override
  public void onDeviceInfoChanged(DeviceInfo metadata) {
    Player.Listener.super.onDeviceInfoChanged(metadata);
  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int repeatMode) {
    Player.Listener.super.onPlaybackSuppressionReasonChanged(repeatMode);
  }

  @Override
  public void onDownstreamFormatChanged(
      int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    com.google.android.exoplayer2.source.MediaSourceEventListener.super.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData);
  }

  @Override
  public void onUpstreamDiscarded(
      int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    com.google.android.exoplayer2.source.MediaSourceEventListener.super.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData);
  }

  /**
   * Static metadata and media metadata changes go to the defaults; ID3 content is logged only
   * through onMetadata and the track walk.
   */
  @Override
  public void onStaticMetadataChanged(List<Metadata> cues) {
    Player.Listener.super.onStaticMetadataChanged(cues);
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters mediaMetadata) {
    Player.Listener.super.onPlaybackParametersChanged(mediaMetadata);
  }

  @Override
  public void onCues(List<Cue> cues) {
    Player.Listener.super.onCues(cues);
  }

  /**
   * DRM key removal and restore, and session acquire and release, are not logged, unlike key
   * loading and session manager errors.
   */
  @Override
  public void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    DrmSessionEventListener.super.onDrmKeysRemoved(windowIndex, mediaPeriodId);
  }

  @Override
  public void onDrmSessionAcquired(
      int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int eventType) {
    DrmSessionEventListener.super.onDrmSessionAcquired(windowIndex, mediaPeriodId, eventType);
  }

  @Override
  public void onLoadCompleted(
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {
    com.google.android.exoplayer2.source.MediaSourceEventListener.super.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
  }

  @Override
  public void onLoadStarted(
      int windowIndex,
      MediaSource.MediaPeriodId mediaPeriodId,
      LoadEventInfo loadEventInfo,
      MediaLoadData mediaLoadData) {
    com.google.android.exoplayer2.source.MediaSourceEventListener.super.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
  }

  @Override
  public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    DrmSessionEventListener.super.onDrmKeysRestored(windowIndex, mediaPeriodId);
  }

  @Override
  public void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    DrmSessionEventListener.super.onDrmSessionReleased(windowIndex, mediaPeriodId);
  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {
    Player.Listener.super.onTimelineChanged(timeline, reason);
  }

  /**
   * This callback goes to the default, so state changes show up only through
   * onPlaybackStateChanged's lines.
   */
  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
  }

  /**
   * onEvents delegates as well; the events this class logs arrive through their own callbacks
   * instead.
   */
  @Override
  public void onEvents(Player player, Player.Events events) {
    Player.Listener.super.onEvents(player, events);
  }

  @Override
  public void onShuffleModeEnabledChanged(boolean isPlaying) {
    Player.Listener.super.onShuffleModeEnabledChanged(isPlaying);
  }

  @Override
  public void onRepeatModeChanged(int shuffleModeEnabled) {
    Player.Listener.super.onRepeatModeChanged(shuffleModeEnabled);
  }

  @Override
  public void onDeviceVolumeChanged(int index, boolean dilemma) {
    Player.Listener.super.onDeviceVolumeChanged(index, dilemma);
  }

  @Override
  public void onAvailableCommandsChanged(Player.Commands events) {
    Player.Listener.super.onAvailableCommandsChanged(events);
  }

  @Override
  public void onIsPlayingChanged(boolean playbackSuppressionReason) {
    Player.Listener.super.onIsPlayingChanged(playbackSuppressionReason);
  }

  @Override
  public void onSurfaceSizeChanged(int playbackState, int playWhenReadyChangeReason) {
    Player.Listener.super.onSurfaceSizeChanged(playbackState, playWhenReadyChangeReason);
  }

  @Override
  public void onMediaMetadataChanged(MediaMetadata playbackParameters) {
    Player.Listener.super.onMediaMetadataChanged(playbackParameters);
  }

  @Override
  public void onSeekProcessed() {
    Player.Listener.super.onSeekProcessed();

  }

  /**
   * Both video size callbacks, the four-argument form and the VideoSize form, delegate, so size
   * changes are not logged.
   */
  @Override
  public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    Player.Listener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
  }

  @Override
  public void onVideoSizeChanged(VideoSize videoSize) {
    Player.Listener.super.onVideoSizeChanged(videoSize);
  }

  @Override
  public void onRenderedFirstFrame() {
    Player.Listener.super.onRenderedFirstFrame();
  }

  @Override
  public void onVolumeChanged(float volume) {
    Player.Listener.super.onVolumeChanged(volume);
  }

  /**
   * Each numeric field equal to -1 is left out and a null language is skipped, while id and
   * mimeType always print, even when null; for example id 1, video/avc, bitrate 800000 and 2
   * channels gives id=1, mimeType=video/avc, bitrate=800000, channels=2.
   */
  public static String describeFormat(Format format) {
    if (format == null) {
      return "null";
    }
    StringBuilder builder = new StringBuilder();
    builder.append("id=").append(format.id).append(", mimeType=").append(format.sampleMimeType);
    if (format.bitrate != -1) {
      builder.append(", bitrate=").append(format.bitrate);
    }
    // A res part is written only when both width and height are set.
    if (format.width != -1 && format.height != -1) {
      builder.append(", res=").append(format.width).append("x").append(format.height);
    }
    if (format.frameRate != -1) {
      builder.append(", fps=").append(format.frameRate);
    }
    if (format.channelCount != -1) {
      builder.append(", channels=").append(format.channelCount);
    }
    if (format.sampleRate != -1) {
      builder.append(", sample_rate=").append(format.sampleRate);
    }
    if (format.language != null) {
      builder.append(", language=").append(format.language);
    }
    return builder.toString();
  }
}
