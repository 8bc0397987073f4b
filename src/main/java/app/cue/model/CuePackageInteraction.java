/*
 * Models a tappable region inside a cue package: the Bounds coordinates arrive as strings and are
 * parsed to floats on each read, the label decides whether the interaction steps backward or
 * forward, and drawRect holds a separate on-screen rectangle.
 */
package app.cue.model;

import android.graphics.RectF;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.share.DimensionUtils;
import app.share.ItemVisitor;

import java.io.Serializable;
import java.util.Objects;

public class CuePackageInteraction extends ContentItem {
	private static final String BACK = "back";
	private static final String FWD = "fwd";
	private final static String LEFT = "left";
	private final static String RIGHT = "right";
	private String action;
	private RectF drawRect;
	private String label;
	private Bounds rect;

	public String getAction() {
		return action;
	}

	/**
	 * Creates an empty RectF on first access so callers never get null; the same instance is
	 * returned afterwards, so edits made to it are kept.
	 */
	public RectF getDrawRect() {
		if (drawRect == null)
			drawRect = new RectF();
		return drawRect;
	}

	public Bounds getRect() {
		return rect;
	}

	/**
	 * Compared case-insensitively; a null label matches neither this nor isForward.
	 */
	public boolean isBackward() {
		return "back".equalsIgnoreCase(label) || "left".equalsIgnoreCase(label);
	}

	public boolean isForward() {
		return "fwd".equalsIgnoreCase(label) || "right".equalsIgnoreCase(label);
	}

	public void setDrawRect(RectF rectIn) {
		drawRect = rectIn;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	@Override
	public ContentType getType() {
		return ContentType.CUE_PACKAGE_INTERACTION;
	}

	public static class Bounds implements Serializable {
		private String h;
		private String w;
		private String x;
		private String y;

		public float getHeight() {
			return DimensionUtils.parseFloat(h, 0.0F);
		}

		public float getWidth() {
			return DimensionUtils.parseFloat(w, 0.0F);
		}

		public float getX() {
			return DimensionUtils.parseFloat(x, 0.0F);
		}

		public float getY() {
			return DimensionUtils.parseFloat(y, 0.0F);
		}
	}
}
