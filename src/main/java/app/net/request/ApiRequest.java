/*
 * Builds okhttp requests for API endpoints. The endpoint path is appended to the base Uri, and
 * parameters are collected in one map. buildRequest or buildUrl then runs prepareBody, which
 * places the parameters according to the HTTP method. For GET, the timestamp, the sorted
 * parameters and a signature go into the URL query; for POST, they go into a form body. All
 * parameters must be added before building, because the signature is computed over the map as it
 * stands at that moment.
 */
package app.net.request;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.prinorix.app.App;

import device.identity.DeviceIds;

import app.share.DimensionUtils;
import app.di.AppComponents;
import app.access.AccessChecker;
import app.config.AppUtils;
import app.config.Config;
import app.config.NetworkConfig;
import app.config.Request;
import app.content.config.ConfigurationManager;
import app.network.connectivity.NetworkMonitor;
import app.network.connectivity.NetworkObserver;
import app.network.connectivity.NetworkType;

import com.support.util.streams.StreamSources;

import java8.util.Optional;
import java8.util.stream.Stream;

import okhttp3.CacheControl;
import okhttp3.FormBody;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ApiRequest {
	
	public final NetworkConfig credentials;
	public final Request request;
	public final Uri url;
	public final Uri.Builder urlBuilder;
	public final Map<String, String> params;
	// Other names the callers use for params.
	public final Map<String, String> queryParams, parameters;
	/**
	 * A shared builder that buildRequest and the subclasses fill in; prepareBody sets its method
	 * and body.
	 */
	public final okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
	/**
	 * The client's cache version, kept with the request.
	 */
	public int cacheVersion;
	
	/**
	 * The max age given to CacheControl in buildRequest; callers may change it before building.
	 */
	public int maxAgeSeconds = 300;
	
	public ApiRequest(final NetworkConfig credentials, final Request request, final Uri url, final boolean addCommonParams) {
		this.params = new HashMap<>();
		// All three names refer to one map, so a put through any of them is both sent and signed.
		this.queryParams = this.parameters = this.params;
		this.url = url;
		this.credentials = credentials;
		this.request = request;
		// appendEncodedPath keeps the endpoint's existing escapes. Query parameters are added
		// later, in prepareBody.
		this.urlBuilder = this.url.buildUpon().appendEncodedPath(request.getEndpoint());
		
		// A subclass whose addCommonParams override uses its own fields must pass false here and
		// call it after construction, because subclass fields are not yet initialized while this
		// constructor runs.
		if (addCommonParams) {
			addCommonParams(credentials);
		}
	}
	
	/**
	 * Adds the timestamp, the sorted parameters and the signature as URL query parameters.
	 */
	public void addQueryParams() {
		// The timestamp goes into params first, so it is both sent and covered by the signature.
		addTimestamp();
		
		filteredParams().forEach(new QueryParamAppender(this));
		// The signature is computed from the same sorted entries just appended. Nothing is added
		// when no secret is configured.
		getSignature().ifPresent(new SignParamAppender(this));
	}
	
	public final void addTimestamp() {
		params.put("timestamp", String.valueOf(DimensionUtils.getTimestamp()));
		// The "Z" pattern gives the zone offset, for example +0200 for two hours ahead of UTC.
		params.put("timezone", new SimpleDateFormat("Z", Locale.getDefault()).format(new Date()));
	}
	
	/**
	 * Compiles the request and returns it, ready to be used.
	 *
	 * @return the finished, build request
	 */
	public okhttp3.Request buildRequest() {
		// Each call to prepareBody appends the query parameters to urlBuilder again.
		prepareBody();
		
		final CacheControl cacheControl = new CacheControl.Builder().maxAge(maxAgeSeconds,
		                                                                    TimeUnit.SECONDS)
		                                                            .build();
		
		//the App supplies the user agent once it exists; before that, the system one is used
		final String userAgent = App.instance != null ? App.instance.getUserAgent() : System.getProperty("http.agent");
		
		// For GET, urlBuilder already holds the query parameters that prepareBody added.
		requestBuilder.cacheControl(cacheControl).url(urlBuilder.toString()).header("User-Agent", userAgent);
		
		return requestBuilder.build();
	}
	
	/**
	 * Compiles the request parameters into the request URL and returns it, ready to be used.
	 *
	 * @return the url with all the parameters added
	 */
	public Uri buildUrl() {
		// For POST, prepareBody only builds the form body, so the returned Uri carries no
		// parameters.
		prepareBody();
		
		return this.urlBuilder.build();
	}
	
	public final Optional<String> getSignature() {
		final String secret = credentials.getHmacSecret();
		if (!TextUtils.isEmpty(secret)) {
			// The string to sign is built from the same sorted entries that prepareBody sends.
			final String query = AppUtils.buildQueryString(e.p.a.a.i_2.z0(filteredParams().collect(java8.util.stream.Collectors.toList())), false);
			
			try {
				return Optional.of(AppUtils.hmacSha256Base64(query, secret));
			} catch (final NoSuchAlgorithmException | InvalidKeyException e) {
				// A crypto failure is only printed, and the request goes out with no signature.
				e.printStackTrace();
			}
		}
		
		return Optional.empty();
	}
	
	public final Stream<Map.Entry<String, String>> filteredParams() {
		// A new stream is built on each call, so sending and getSignature can each consume their
		// own.
		return StreamSources.stream(params.entrySet()).sorted(KeyComparator.INSTANCE);
	}
	
	public void addCommonParams(final NetworkConfig credentials) {
		params.putAll(buildCommonParams(credentials));
		// The request's own parameters are put after the common ones, so a key present in both
		// takes the request's value.
		params.putAll(request.getParameters());
	}
	
	public final void prepareBody() {
		// Only "GET" and "POST", matched case-sensitively, are accepted; a null method throws
		// NullPointerException.
		switch (request.getMethod()) {
			case "GET": {
				addQueryParams();
				requestBuilder.method("GET", null);
			}
			
			break;
			
			case "POST": {
				final FormBody.Builder form = new FormBody.Builder();
				
				final okhttp3.Request.Builder builder = requestBuilder;
				
				addTimestamp();
				
				filteredParams().forEach(new ParamPutConsumer(form));
				// In a POST, the signature travels as a "sign" form field.
				getSignature().ifPresent(it -> form.add("sign", it));
				
				builder.post(form.build());
			}
			
			break;
			
			default:
				throw new IllegalArgumentException("Unsupported HTTP method: " + request.getMethod());
		}
	}
	
	public ApiRequest addParam(final String key, final Object param) {
		// String.valueOf turns null into the text "null". A repeated key replaces the earlier
		// value.
		params.put(key, String.valueOf(param));
		
		return this;
	}
	
	// Other names the callers use for addParam.
	public ApiRequest putParam(final String key, final Object param) {
		return addParam(key, param);
	}
	
	public ApiRequest setParameter(final String key, final Object param) {
		return addParam(key, param);
	}
	
	public ApiRequest addParameter(final String key, final Object param) {
		return addParam(key, param);
	}
	
	/**
	 * The params every request carries, for URLs signed outside a request.
	 */
	public static Map<String, String> getAuthParams(final NetworkConfig credentials) {
		return buildCommonParams(credentials);
	}
	
	/**
	 * Builds a new map from app-wide state on each call. App.instance must already be set, or this
	 * throws NullPointerException.
	 */
	public static Map<String, String> buildCommonParams(final NetworkConfig credentials) {
		final Map<String, String> params = new HashMap<>();
		
		params.put("version", "14.700");
		
		final AppComponents appComponent = App.instance.appComponent;
		params.put("device_type", appComponent.getDeviceInfo()
				.getScreenSizeType());
		
		params.put("platform", credentials.getPlatform());
		params.put("partner", credentials.getDeviceName());
		
		// The value stays "wifi" unless the network monitor reports WIFI or CELLULAR, in which
		// case that type's value string is used.
		String connectionType = "wifi";
		if (appComponent != null && appComponent.licenseProvider != null) {
			final NetworkObserver controller = appComponent.licenseProvider;
			final NetworkType networkType = ((NetworkMonitor) controller).currentType;
			if (networkType == NetworkType.WIFI || networkType == NetworkType.CELLULAR) {
				connectionType = networkType.value;
			}
		}
		params.put("connection", connectionType);
		params.put("language", Locale.getDefault().getLanguage());
		
		params.put("device_id", DeviceIds.getDeviceId());
		
		params.put("device_width", String.valueOf(App.instance.screenResolution.x));
		params.put("device_height", String.valueOf(App.instance.screenResolution.y));
		params.put("device_model", Build.MODEL);
		params.put("device_manufacturer", Build.MANUFACTURER);
		
		// These three values are sent only when isUltraHdDisplay is true.
		if (AccessChecker.isUltraHdDisplay()) {
			params.put("max_res", String.valueOf(2160));
			params.put("max_bitrate", String.valueOf(9000));
			params.put("h265", String.valueOf(1));
		}
		
		final Integer primaryCounter = AccessChecker.primaryCounter;
		
		final String authToken = App.instance.getAuthToken();
		// The auth_token key is left out entirely when the token is null or empty.
		if (!TextUtils.isEmpty(authToken)) {
			params.put("auth_token", authToken);
		}
		
		// Passthrough params are put last, so they replace any common param with the same key.
		// When there are no sections, nothing is added.
		ConfigurationManager.getSections()
							.map(Config::getPassthroughParams)
							.ifPresent(params::putAll);
		
		return params;
	}
}
