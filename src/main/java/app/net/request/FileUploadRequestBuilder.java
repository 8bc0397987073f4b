/*
 * Builds a POST that uploads one file as the "attachments" part of a multipart form, sent with the
 * image/jpeg media type. All other parameters, the timestamp and the signature go into the URL
 * query. This override sets neither the cache control nor the User-Agent header that the base
 * buildRequest adds.
 */
package app.net.request;

import android.net.Uri;

import app.config.NetworkConfig;
import app.config.Request;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.UUID;

public class FileUploadRequestBuilder extends ApiRequest {
	/**
	 * Both file and fileName must be set before buildRequest.
	 */
	public File file;
	public String fileName;
	
	public FileUploadRequestBuilder(final NetworkConfig credentials, final Request request, final Uri url) {
		super(credentials, request, url, true);
	}
	
	@Override
	public okhttp3.Request buildRequest() {
		// The body carries only the file, so every parameter is appended to the URL instead.
		addQueryParams();
		
		final okhttp3.Request.Builder builder = requestBuilder;
		
		// A random UUID serves as the multipart boundary, so it differs on each build.
		final MultipartBody body = new MultipartBody.Builder(UUID.randomUUID()
		                                                         .toString()).setType(MultipartBody.FORM)
		                                                                     .addFormDataPart("attachments",
		                                                                                      fileName,
		                                                                                      RequestBody.create(MediaType.parse("image/jpeg"),
				                                                                     file))
		                                                                     .build();
		
		// The URL is read after addQueryParams, so it includes the parameters and the signature.
		builder.post(body).url(urlBuilder.toString());
		
		return builder.build();
	}
}
