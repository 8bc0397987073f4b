/*
 * Builds a multipart POST. The common parameters, timestamp and signature go into the URL query.
 * The request's own parameters, any later addParam values and any attachments are collected in
 * parts, which buildRequest copies into the form in the order they were added. This override sets
 * neither the cache control nor the User-Agent header.
 */
package app.net.request;

import android.net.Uri;

import app.config.NetworkConfig;
import app.config.Request;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MultipartRequestBuilder extends ApiRequest {
	public final List<MultipartBody.Part> parts = new ArrayList<>();
	
	public MultipartRequestBuilder(final NetworkConfig credentials, final Request request, final Uri url) {
		// The constructor passes false because the overridden addCommonParams writes to parts,
		// which is still null while the super constructor runs.
		super(credentials, request, url, false);
		
		// This runs after field initialization, so parts exists by now.
		addCommonParams(credentials);
	}
	
	@Override
	public okhttp3.Request buildRequest() {
		addQueryParams();
		
		final okhttp3.Request.Builder builder = requestBuilder;
		
		final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder(UUID.randomUUID()
		                                                                        .toString()).setType(MultipartBody.FORM);
		for (final MultipartBody.Part part : parts) {
			bodyBuilder.addPart(part);
		}
		final MultipartBody body = bodyBuilder.build();
		
		builder.post(body).url(urlBuilder.toString());
		
		return builder.build();
	}
	
	@Override
	public void addCommonParams(final NetworkConfig credentials) {
		// Common params stay in params, so addQueryParams puts them in the URL and covers them
		// with the signature.
		params.putAll(buildCommonParams(credentials));
		
		//the request parameters are sent as form-data parts
		for (final Map.Entry<String, String> param : request.getParameters()
		                                                    .entrySet()) {
			parts.add(MultipartBody.Part.createFormData(param.getKey(), param.getValue()));
		}
	}
	
	@Override
	public ApiRequest addParam(final String key, final Object param) {
		// Values added here go only into the form. They are not in params, so they are neither in
		// the URL nor in the signature.
		parts.add(MultipartBody.Part.createFormData(key, String.valueOf(param)));
		
		return this;
	}
	
	public void addAttachment(final String filename, final MediaType type, final File file) {
		// Every attachment uses the same part name, so several files can be sent as repeated
		// "attachments" parts.
		parts.add(MultipartBody.Part.createFormData("attachments", filename, RequestBody.create(type, file)));
	}
}
