/*
 * Describes a timeline cue whose cueType string gates the rest: hasValidCueType accepts seven
 * fixed values, and when it fails getPackages returns a fresh empty list, getCueType reports "log"
 * and getIterations reports 1. Child type, seek time and iteration count are derived from the
 * packages and string fields, and takeIteration consumes the count one step at a time.
 */
package app.cue.model;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import ads.cue.OpVideoCue;
import app.share.DimensionUtils;
import app.share.ItemVisitor;

import com.prinorix.entity.VAST;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Cue extends ContentItem {
	private String           cueType;
	private String           childType;
	private Integer          numIterations;
	private String           link;
	private String           seek;
	private List<VAST>       vastAds;
	private Set<Set<String>> bypassPermissions;

	/**
	 * The first package must be an OpVideoCue or the cast throws ClassCastException; childType
	 * becomes "vid" even when there are no packages.
	 */
	public void applyChildVideoCue(int id) {
		childType = "vid";
		List<ContentItem> packages = getPackages();
		if (!packages.isEmpty())
			((OpVideoCue)packages.get(0)).keepPackage(id);
	}

	/**
	 * Decrements only a stored count above zero, then reports through getIterations: a stored 3
	 * returns 2 and a stored 0 stays 0, while an invalid cue type returns 1 even though the field
	 * still decrements.
	 */
	public int takeIteration() {
		if (numIterations != null && numIterations > 0)
			--numIterations;
		return getIterations();
	}

	public void resetIterations() {
		numIterations = 0;
	}

	public Set<Set<String>> getBypassPermissions() {
		return bypassPermissions == null ? Collections.<Set<String>>emptySet() : bypassPermissions;
	}

	@Override
	public List<ContentItem> getPackages() {
		return hasValidCueType() ? super.getPackages() : new ArrayList<ContentItem>();
	}

	/**
	 * The cue's packages, under the names its callers use for them.
	 */
	public List<ContentItem> getItems() {
		return getPackages();
	}

	public List<ContentItem> getChildren() {
		return getPackages();
	}

	public List<ContentItem> getAds() {
		return getPackages();
	}

	/**
	 * Caches the first package's type label on the first call; a value already set by
	 * applyChildVideoCue is kept, and with no packages the result stays null.
	 */
	public String getChildType() {
		if (childType == null && !getPackages().isEmpty())
			childType = getPackages().get(0).getTypeLabel();
		return childType;
	}

	public String getCueType() {
		return hasValidCueType() ? cueType : "log";
	}

	public int getIterations() {
		return !hasValidCueType() ? 1 : numIterations != null ? numIterations : 0;
	}

	public String getLink() {
		return link;
	}

	public float getSeekSeconds() {
		return DimensionUtils.parseFloat(seek, 0);
	}

	/**
	 * Example: seek "1.5" gives 1.5 seconds and returns 1500; anything finer than a millisecond is
	 * dropped by the long cast.
	 */
	public long getSeekMillis() {
		float seconds = DimensionUtils.parseFloat(seek, 0);
		return seconds != 0 ? (long)(seconds * 1000) : 0L;
	}

	public String getSeek() {
		return seek;
	}

	public List<VAST> getVastAds() {
		return vastAds;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	@Override
	public ContentType getType() {
		return ContentType.CUE;
	}

	public boolean isInteractive() {
		// Because getCueType maps an invalid type to "log", a cue with an unknown or null cueType
		// counts as interactive.
		return "user_interaction".equals(getCueType()) || "log".equals(getCueType()) || "loop".equals(getCueType()) || "reference_object".equals(getCueType());
	}

	public final boolean hasValidCueType() {
		if (cueType == null)
			return false;
        // Matching is exact and case-sensitive, so "Ad" is rejected.
        switch (cueType) {
            case "log":
            case "ad":
            case "loop":
            case "poll":
            case "product_offering":
            case "user_interaction":
            case "reference_object":
                return true;
        }
		return false;
	}

	public boolean isVastChild() {
		return "vast".equalsIgnoreCase(getChildType());
	}

	public void setCueType(String cueTypeIn) {
		cueType = cueTypeIn;
	}

	public void setIterations(int iterations) {
		numIterations = iterations;
	}

	public void setLink(String linkIn) {
		link = linkIn;
	}

	public void setIterationCount(int count) {
		numIterations = count;
	}

	public void setSeek(String seekIn) {
		seek = seekIn;
	}

	public void setVastAds(List<VAST> vasts) {
		vastAds = vasts;
	}

	public boolean isAdOrOffering() {
		return "ad".equals(getCueType()) || "product_offering".equals(getCueType());
	}
}
