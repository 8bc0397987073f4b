package app.json.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * This class passes all the json serialization calls through to the delegate adapter.
 */
public class DelegatingAdapter<T> extends TypeAdapter<T> {
	
	/**
	 * Gets every call unchanged. Wrapping only keeps listed types out of the type-field dispatch.
	 */
	public final TypeAdapter<T> delegate;
	
	/**
	 * @param delegate a type adapter that will provide the actual serialization
	 */
	public DelegatingAdapter(final TypeAdapter<T> delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public T read(final JsonReader in) throws IOException {
		return delegate.read(in);
	}
	
	@Override
	public void write(final JsonWriter out, final T value) throws IOException {
		
		delegate.write(out, value);
	}
}
