/*
 * A predicate that is true when its value equals the type string of COMMENT or POST.
 * CodesObjectAdapter uses it to choose which objects get their permissions string turned into an
 * array.
 */
package app.json.adapters;

import app.content.model.ContentType;

import java8.util.function.Predicate;

public final class CommentOrPostFilter implements Predicate {
	public static final CommentOrPostFilter INSTANCE = new CommentOrPostFilter();
	
	@Override public final boolean test(Object type) {
		return ContentType.COMMENT.getType().equals(type) ||
		       ContentType.POST.getType().equals(type);
	}
}
