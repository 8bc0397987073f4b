/*
 * Wraps a request attached to a cue package: a RequestSpec definition supplying method, endpoint
 * and parameters, plus a separate url string, neither of which has a setter here.
 */
package app.cue.model;

import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.share.ItemVisitor;

import java.util.Objects;

public class CuePackageRequest extends ContentItem {
	private RequestSpec definition;
	private String url;

	public RequestSpec getDefinition() {
		return definition;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public void accept(ItemVisitor visitor) {
		Objects.requireNonNull(visitor);
	}

	@Override
	public ContentType getType() {
		return ContentType.CUE_PACKAGE_REQUEST;
	}
}
