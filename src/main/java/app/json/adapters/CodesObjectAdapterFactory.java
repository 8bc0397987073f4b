/*
 * Picks a Gson adapter for each requested type. Classes in wrappedTypes get a DelegatingAdapter
 * around the next adapter in the chain. Any other Content subtype gets a CodesObjectAdapter that
 * shares this factory. Every other type gets null, so Gson keeps looking.
 */
package app.json.adapters;

import app.content.model.BookItem;
import app.content.model.Content;
import app.content.model.Game;
import app.content.model.Video;
import app.feed.CategoryItem;
import messages.frequency.Message2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CodesObjectAdapterFactory implements TypeAdapterFactory {
	/**
	 * Types in this set are handled by a {@link DelegatingAdapter}.
	 */
	public static final Set<Class<?>> wrappedTypes = new HashSet<>();
	
	static {
		wrappedTypes.addAll(Arrays.asList(Video.class, BookItem.class, Game.class, CategoryItem.class, Message2.class));
	}
	
	/**
	 * Overwritten on each create call and read by CodesObjectAdapter to fetch delegate adapters,
	 * so create must have run before those adapters read or write.
	 */
	public Gson gson;
	
	@Override @SuppressWarnings("unchecked")
	public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
		this.gson = gson;
		
		// This is checked before the Content test, so a class in wrappedTypes never reaches
		// CodesObjectAdapter.
		if (wrappedTypes.contains(type.getRawType())) {
			return new DelegatingAdapter<>(gson.getDelegateAdapter(this, type));
		}
		
		if (Content.class.isAssignableFrom(type.getRawType())) {
			return (TypeAdapter<T>) new CodesObjectAdapter(this);
		}
		
		return null;
	}
}
