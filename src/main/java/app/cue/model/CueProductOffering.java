/*
 * Describes a product offering shown inside a cue: the products come from the packages, while
 * featured items, option cues, prompt, notice and terms texts and a skip setting sit in their own
 * fields. List getters substitute empty lists for absent data, and OfferingSkip decides from two
 * string flags whether the offering can be passed over.
 */
package app.cue.model;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.share.ItemVisitor;

import h.a.t;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class CueProductOffering extends ContentItem {
	private List<ContentItem> featured;
	private String featuredText;
	private boolean hasActivePaymentProfile;
	private String logoUrl;
	private String notice;
	private List<BaseCue> options;
	private String prompt;
	private String restoreText;
	private OfferingSkip skip;
	private String terms;

	public List<ContentItem> getFeatured() {
		// Never returns null; when present, the stored list itself is returned.
		return featured == null ? Collections.<ContentItem>emptyList() : featured;
	}

	/**
	 * The products on offer.
	 */
	public List<ContentItem> getItems() {
		return getPackages();
	}

	public String getFeaturedText() {
		return featuredText;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getNotice() {
		return notice;
	}

	public List<BaseCue> getOptions() {
		return options == null ? Collections.<BaseCue>emptyList() : options;
	}

	public String getPrompt() {
		return prompt;
	}

	public t<CueProductOffering.OfferingSkip> getSkip() {
		return t.h(skip);
	}

	public String getTerms() {
		return terms;
	}

	public boolean hasActivePaymentProfile() {
		return hasActivePaymentProfile;
	}

	public void setHasActivePaymentProfile(boolean hasPaymentProfile) {
		hasActivePaymentProfile = hasPaymentProfile;
	}

	public void setNotice(String msg) {
		notice = msg;
	}

	public void setOptions(List<BaseCue> optionsIn) {
		options = optionsIn;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	public void setTerms(String termsIn) {
		terms = termsIn;
	}

	@Override
	public ContentType getType() {
		return ContentType.CUE_PRODUCT_OFFERING;
	}

	public static class OfferingSkip implements Serializable {
		private String enabled;
		private String link;
		private String prompt;
		private String skip;

		/**
		 * Any enabled value other than null or "0" allows skipping outright; otherwise skip must
		 * be present and not "0". Example: enabled "0" with skip "1" is skippable, enabled null
		 * with skip "0" is not.
		 */
		public boolean isSkippable() {
			if (enabled == null || "0".equals(enabled))
				return skip != null && !"0".equals(skip);
			return true;
		}

		public String getLink() {
			return link;
		}

		public String getPrompt() {
			return prompt;
		}

	}
}
