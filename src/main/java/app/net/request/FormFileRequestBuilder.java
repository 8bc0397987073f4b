/*
 * Builds a POST with one multipart form part. The part name comes from formName and the file name
 * from formFileName. Its body is a FileUploadBody built from file, fileName and mediaType. The
 * parameters, timestamp and signature go into the URL query, and this override sets neither the
 * cache control nor the User-Agent header.
 */
package app.net.request;

import android.net.Uri;

import app.config.NetworkConfig;
import app.config.Request;
import app.video.callback.ActivityHolder;
import app.network2.FileUploadBody;

import okhttp3.MultipartBody;

import java.io.File;
import java.util.UUID;

public class FormFileRequestBuilder extends ApiRequest {
	/**
	 * All five fields must be set before buildRequest, since each one is passed into the multipart
	 * part.
	 */
	public File file;
	public String fileName;
	public ActivityHolder mediaType;
	public String formFileName;
	public String formName;
	
	public FormFileRequestBuilder(final NetworkConfig credentials, final Request request, final Uri url) {
		super(credentials, request, url, true);
	}
	
	@Override
	public okhttp3.Request buildRequest() {
		// The multipart body holds only the file part, so the parameters and signature are
		// appended to the URL.
		addQueryParams();
		
		final okhttp3.Request.Builder builder = requestBuilder;
		
		// A random UUID serves as the multipart boundary, so it differs on each build.
		final MultipartBody body = new MultipartBody.Builder(UUID.randomUUID()
		                                                         .toString()).setType(MultipartBody.FORM)
		                                                                     .addFormDataPart(formName,
		                                                                                      formFileName,
		                                                                                      new FileUploadBody(file,
		                                                                                                         fileName,
		                                                                                                         mediaType))
		                                                                     .build();
		
		builder.post(body).url(urlBuilder.toString());
		
		return builder.build();
	}
}
