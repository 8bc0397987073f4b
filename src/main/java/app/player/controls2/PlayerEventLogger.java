package app.player.controls2;

import android.os.SystemClock;

import com.google.android.exoplayer2.PlaybackException;

import e.j.b.c.c1;
import e.j.b.c.c2.i1;
import e.j.b.c.d1;
import e.j.b.c.g2.t;
import e.j.b.c.j2.f_2;
import e.j.b.c.j2.m.b;
import e.j.b.c.j2.m.g_2;
import e.j.b.c.j2.m.i_2;
import e.j.b.c.j2.m.m_2;
import e.j.b.c.k1;
import e.j.b.c.l1;
import e.j.b.c.l2.a0;
import e.j.b.c.l2.e0;
import e.j.b.c.l2.s0;
import e.j.b.c.l2.t0;
import e.j.b.c.l2.x;
import e.j.b.c.m1;
import e.j.b.c.n1;
import e.j.b.c.n2.j_2;
import e.j.b.c.n2.k_2;
import e.j.b.c.n2.l_2;
import e.j.b.c.r2.b0;
import e.j.b.c.z0;
import e.j.b.c.z1;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/** Logs player events. */
public final class PlayerEventLogger
    implements l1.e_2,
    i1,
    e.j.b.c.l2.g0,
    e.j.b.c.g2.u,
    f_2 {

  /**
   * Locale.US keeps a dot as the decimal mark on every device; two fixed fraction digits and no
   * grouping give "1234.50", not "1,234.5".
   */
  public static final NumberFormat TIME_FORMAT;
  static {
      TIME_FORMAT = NumberFormat.getInstance(Locale.US);
      TIME_FORMAT.setMinimumFractionDigits(2);
      TIME_FORMAT.setMaximumFractionDigits(2);
      TIME_FORMAT.setGroupingUsed(false);
  }

  public final j_2 trackSelector;
  public final z1.c_2 window;
  public final z1.b period;
  /**
   * Base for sessionTime; elapsedRealtime keeps counting through deep sleep and ignores wall-clock
   * changes.
   */
  public final long startTimeMs;

  public PlayerEventLogger(j_2 trackSelector) {
    this.trackSelector = trackSelector;
    window = new z1.c_2();
    period = new z1.b();
    startTimeMs = SystemClock.elapsedRealtime();
  }

  @Override
  public void c(l1.f_2 oldPosition, l1.f_2 newPosition, int reason) {
    o.a.a.d.i("positionDiscontinuity");
  }

  @Override
  public void P(t0 trackGroups, l_2 trackSelections) {
    j_2.a mappedTrackInfo = trackSelector.c;
    // When mappedTrackInfo is null, only an empty "Tracks []" line is written and trackSelections
    // is ignored.
    if (mappedTrackInfo == null) {
      o.a.a.d.i("Tracks []");
      return;
    }
    o.a.a.d.i("Tracks [");
    // Log tracks associated to renderers.
    for (int rendererIndex = 0; rendererIndex < mappedTrackInfo.a; rendererIndex++) {
      t0 rendererTrackGroups = mappedTrackInfo.c[rendererIndex];
      // Indexed by the same rendererIndex; a null entry counts as nothing selected for this
      // renderer.
      k_2 trackSelection = trackSelections.b[rendererIndex];
      // Renderers with no track groups are skipped entirely, metadata included.
      if (rendererTrackGroups.a > 0) {
        o.a.a.d.i("  Renderer:" + rendererIndex + " [");
        for (int groupIndex = 0; groupIndex < rendererTrackGroups.a; groupIndex++) {
          s0 trackGroup = rendererTrackGroups.b[groupIndex];
          int adaptiveSupport =
              mappedTrackInfo.a(
                  rendererIndex, groupIndex, /* includeCapabilitiesExceededTracks= */ false);
          // A group with fewer than two tracks shows N/A whatever the adaptive support value.
          String adaptiveSupportString = getAdaptiveSupportString(trackGroup.a_4, adaptiveSupport);
          o.a.a.d.i("    Group:" + groupIndex + ", adaptive_supported=" + adaptiveSupportString + " [");
          for (int trackIndex = 0; trackIndex < trackGroup.a_4; trackIndex++) {
            String status = getTrackStatusString(trackSelection, trackGroup, trackIndex);
            String formatSupport =
                getFormatSupportString(mappedTrackInfo.b(rendererIndex, groupIndex, trackIndex));
            o.a.a.d.i(
                "      " + status + " Track:" + trackIndex
                    + ", " + describeFormat(trackGroup.b[trackIndex])
                    + ", supported=" + formatSupport);
          }
          o.a.a.d.i("    ]");
        }
        // Log metadata for at most one of the tracks selected for the renderer.
        if (trackSelection != null) {
          for (int selectionIndex = 0; selectionIndex < trackSelection.length(); selectionIndex++) {
            e.j.b.c.j2.a metadata = trackSelection.e(selectionIndex).j;
            if (metadata != null) {
              o.a.a.d.i("    Metadata [");
              logMetadata(metadata, "      ");
              o.a.a.d.i("    ]");
              break;
            }
          }
        }
        o.a.a.d.i("  ]");
      }
    }
    // Log tracks not associated with a renderer.
    t0 unassociatedTrackGroups = mappedTrackInfo.f;
    // Groups not tied to a renderer are always shown unselected, with support code 0, which prints
    // as NO.
    if (unassociatedTrackGroups.a > 0) {
      o.a.a.d.i("  Renderer:None [");
      for (int groupIndex = 0; groupIndex < unassociatedTrackGroups.a; groupIndex++) {
        o.a.a.d.i("    Group:" + groupIndex + " [");
        s0 trackGroup = unassociatedTrackGroups.b[groupIndex];
        for (int trackIndex = 0; trackIndex < trackGroup.a_4; trackIndex++) {
          String status = getTrackStatusString(/* enabled= */ false);
          String formatSupport = getFormatSupportString(0);
          o.a.a.d.i("      " + status + " Track:" + trackIndex
                  + ", " + describeFormat(trackGroup.b[trackIndex])
                  + ", supported=" + formatSupport);
        }
        o.a.a.d.i("    ]");
      }
      o.a.a.d.i("  ]");
    }
    o.a.a.d.i("]");
  }

  @Override
  public void M(int state) {
    String stateString;
    // Only codes 1 to 4 have a letter; any other value logs "?" rather than failing.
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
    o.a.a.d.i("state [" + sessionTime() + ", " + stateString + "]");
  }

  @Override
  public void N(boolean playWhenReady, int reason) {
    o.a.a.d.i("playWhenReady [" + sessionTime() + ", " + playWhenReady + "]");
  }

  @Override
  public void v(c1 item, int reason) {
    n1.h(this, item, reason);
  }

  @Override
  public void r(boolean isLoading) {
    o.a.a.d.i("loading [" + isLoading + "]");
  }

  @Override
  public void w(PlaybackException e) {
    o.a.a.d.d(e, "Player error");
  }

  @Override
  public void E(int windowIndex, e0.a mediaPeriodId, Exception e) {
    // The fixed text labels every such exception a DRM session manager error.
    o.a.a.d.d(e, "internalError [ %s, %s]", sessionTime(), "drmSessionManagerError");
  }

  @Override
  public void X(e.j.b.c.j2.a metadata) {
    o.a.a.d.i("onMetadata [");
    logMetadata(metadata, "  ");
    o.a.a.d.i("]");
  }

  @Override
  public void e0(
      int windowIndex,
      e0.a mediaPeriodId,
      x loadEventInfo,
      a0 mediaLoadData,
      IOException error,
      boolean wasCanceled) {
    // wasCanceled is not checked, so cancelled loads are logged the same way as failed ones.
    o.a.a.d.b("Error when loading video [ %s ] %s", sessionTime(), error.getMessage());
  }

  @Override
  public void H(int windowIndex, e0.a mediaPeriodId) {
    o.a.a.d.i("drmKeysLoaded [" + sessionTime() + "]");
  }

  // Internal methods.

  public final String sessionTime() {
    // Time since this logger was built; for example, 1234 ms prints as "1.23".
    return formatTime(SystemClock.elapsedRealtime() - startTimeMs);
  }

  public final void logMetadata(e.j.b.c.j2.a metadata, String prefix) {
    // Entries of unlisted types are skipped silently; the checks run in order, so an entry
    // matching two types takes the first branch.
    for (int i = 0; i < metadata.a.length; i++) {
      e.j.b.c.j2.a.b entry = metadata.a[i];
      if (entry instanceof e.j.b.c.j2.m.l_2) {
        e.j.b.c.j2.m.l_2 tdtEntry = (e.j.b.c.j2.m.l_2) entry;
        o.a.a.d.i("%s: owner=%s", tdtEntry.a_4, tdtEntry.b);
      } else if (entry instanceof g_2) {
        g_2 geobEntry = (g_2) entry;
        o.a.a.d.i("%s%s: mimeType=%s, filename=%s, description=%s",
            prefix, geobEntry.a_4, geobEntry.b, geobEntry.c, geobEntry.d);
      } else if (entry instanceof b) {
        b apicEntry = (b) entry;
        o.a.a.d.i("%s%s: mimeType=%s, description=%s",
            prefix, apicEntry.a_4, apicEntry.b, apicEntry.c);
      } else if (entry instanceof m_2) {
        m_2 commEntry = (m_2) entry;
        o.a.a.d.i("%s%s: description=%s", prefix, commEntry.a_4, commEntry.b);
      } else if (entry instanceof e.j.b.c.j2.m.f_2) {
        e.j.b.c.j2.m.f_2 textInformationFrame = (e.j.b.c.j2.m.f_2) entry;
        o.a.a.d.i("%s%s: language=%s description=%s",
                prefix, textInformationFrame.a_4, textInformationFrame.b, textInformationFrame.c);
      } else if (entry instanceof i_2) {
        i_2 textInformationFrame = (i_2) entry;
        o.a.a.d.i("%s%s", prefix, textInformationFrame.a_4);
      }
    }
  }

  private static String getTrackStatusString(k_2 selection, s0 group, int trackIndex) {
    // The selection must be over this very group object, compared by reference, and s(trackIndex)
    // must not be -1; a null selection means not enabled.
    return getTrackStatusString(
        selection != null && selection.k() == group && selection.s(trackIndex) != -1);
  }

  private static String getTrackStatusString(boolean enabled) {
    return enabled ? "[X]" : "[ ]";
  }

  public static String getFormatSupportString(int formatSupport) {
    // Codes not listed here, such as 2, print "?".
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
    // Checked before the switch, so a one-track group prints N/A even with code 16.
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

  public static String formatTime(long timeMs) {
    // -9223372036854775807L marks an unset time
    return timeMs == -9223372036854775807L ? "?" : TIME_FORMAT.format(timeMs / 1000f);
  }

  /**
   * This and the forwarding overrides below only pass each call to a helper with this as first
   * argument; they log nothing themselves.
   */
  @Override
  public void b(boolean isLoading) {
    n1.u(this, isLoading);
  }

  @Override
  public void q(
    int windowIndex,
    e0.a mediaPeriodId,
    x loadEventInfo,
    a0 mediaLoadData
  ) {
      e.j.b.c.l2.f0.b(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
  }

  @Override
  public void g0(e.j.b.c.f2.a metadata) {
    n1.c(this, metadata);
  }

  @Override
  public void d(int repeatMode) {
    n1.n(this, repeatMode);
  }

  @Override
  public void p(
      int windowIndex, e0.a mediaPeriodId, a0 mediaLoadData) {
    e.j.b.c.l2.f0.a(this, windowIndex, mediaPeriodId, mediaLoadData);
  }

  @Override
  public void s(
      int windowIndex, e0.a mediaPeriodId, a0 mediaLoadData) {
    e.j.b.c.l2.f0.e(this, windowIndex, mediaPeriodId, mediaLoadData);
  }

  @Override
  public void l(List cues) {
    m1.q(this, cues);
  }

  @Override
  public void W(k1 mediaMetadata) {
    n1.l(this, mediaMetadata);
  }

  @Override
  public void z(List cues) {
    n1.b(this, cues);
  }

  @Override
  public void j(int windowIndex, e0.a mediaPeriodId) {
    t.a(this, windowIndex, mediaPeriodId);
  }

  @Override
  public void Y(
      int windowIndex, e0.a mediaPeriodId, int eventType) {
    t.c(this, windowIndex, mediaPeriodId, eventType);
  }

  @Override
  public void O(
      int windowIndex,
      e0.a mediaPeriodId,
      x loadEventInfo,
      a0 mediaLoadData) {
    e.j.b.c.l2.f0.c(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
  }

  @Override
  public void J(
      int windowIndex,
      e0.a mediaPeriodId,
      x loadEventInfo,
      a0 mediaLoadData) {
    e.j.b.c.l2.f0.d(this, windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);
  }

  @Override
  public void i0(int windowIndex, e0.a mediaPeriodId) {
    t.b(this, windowIndex, mediaPeriodId);
  }

  @Override
  public void Z(int windowIndex, e0.a mediaPeriodId) {
    t.d(this, windowIndex, mediaPeriodId);
  }

  @Override
  public void d0(PlaybackException error) {
    n1.p(this, error);
  }

  @Override
  public void F(z1 timeline, int reason) {
    n1.w(this, timeline, reason);
  }

  @Override
  public void e(boolean playWhenReady, int playbackState) {
    m1.l(this, playWhenReady, playbackState);
  }

  @Override
  public void a0(l1 player, l1.d_2 events) {
    n1.e(this, player, events);
  }

  @Override
  public void U(boolean isPlaying) {
    n1.t(this, isPlaying);
  }

  @Override
  public void o(int shuffleModeEnabled) {
    n1.s(this, shuffleModeEnabled);
  }

  @Override
  public void h0(int index, boolean dilemma) {
    n1.d(this, index, dilemma);
  }

  @Override
  public void x(l1.b events) {
    n1.a(this, events);
  }

  @Override
  public void j0(boolean playbackSuppressionReason) {
    n1.g(this, playbackSuppressionReason);
  }

  @Override
  public void V(int playbackState, int playWhenReadyChangeReason) {
    n1.v(this, playbackState, playWhenReadyChangeReason);
  }

  @Override
  public void R(d1 playbackParameters) {
    n1.i(this, playbackParameters);
  }

  @Override
  public void u() {
    m1.o(this);

  }

  @Override
  public void k(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    e.j.b.c.r2.x.a(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
  }

  @Override
  public void a(b0 videoSize) {
    n1.y(this, videoSize);
  }

  @Override
  public void t() {
    n1.r(this);
  }

  @Override
  public void G(float volume) {
    n1.z(this, volume);
  }

  /**
   * Fields equal to -1 count as unset and are left out; for example, "id=1, mimeType=video/avc,
   * bitrate=800000".
   */
  public static String describeFormat(z0 format) {
    if (format == null) {
      return "null";
    }
    StringBuilder builder = new StringBuilder();
    builder.append("id=").append(format.a_4).append(", mimeType=").append(format.o);
    if (format.h != -1) {
      builder.append(", bitrate=").append(format.h);
    }
    // A res part is written only when both t and u_2 are set.
    if (format.t != -1 && format.u_2 != -1) {
      builder.append(", res=").append(format.t).append("x").append(format.u_2);
    }
    if (format.v != -1) {
      builder.append(", fps=").append(format.v);
    }
    if (format.B != -1) {
      builder.append(", channels=").append(format.B);
    }
    if (format.C != -1) {
      builder.append(", sample_rate=").append(format.C);
    }
    if (format.c != null) {
      builder.append(", language=").append(format.c);
    }
    return builder.toString();
  }
}
