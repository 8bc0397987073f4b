/*
 * Carries a poll prompt together with its mode, state and type codes, which callers test through
 * the three isPoll checks.
 */
package app.cue.model;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.Objects;

public class CuePackagePoll extends ContentItem {
	private String prompt;
	private String pollMode;
	private String pollState;
	private String pollType;
	private Boolean requirePremium;

	public String getPollMode() {
		return pollMode;
	}

	public String getPollState() {
		return pollState;
	}

	public String getPrompt() {
		return prompt;
	}

	/**
	 * The argument must not be null, since equals is called on it, while an unset pollMode just
	 * gives false; the two checks below behave the same way.
	 */
	public boolean isPollMode(String code) {
		return code.equals(pollMode);
	}

	public boolean isPollState(String code) {
		return code.equals(pollState);
	}

	public boolean isPollType(String code) {
		return code.equals(pollType);
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	@Override
	public ContentType getType() {
		return ContentType.CUE_PACKAGE_POLL;
	}
}
