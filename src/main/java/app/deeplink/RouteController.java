/*
 * Routes deep links through one lazily created shared controller. Every static entry point goes
 * through getInstance, whose constructor fills four lookup tables: URI schemes, nav authorities,
 * local authorities and content types, each mapped to a handler built around this controller. A
 * URI is dispatched by scheme first; the nav and local schemes then dispatch a second time by
 * encoded authority, and content items dispatch by type. Many handlers deliver their action to the
 * navigator held in routingListener, and when none is held they push the URI, item or target onto
 * stackRouting and still report success. routeNext later pops the newest saved entry and routes it
 * again, one entry per call.
 */
package app.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.prinorix.app.App;
import com.rcs.socialclub.tv.R;

import app.access.PermissionManager;
import app.content.model.ContentItem;
import app.content.model.ContentType;
import app.media.route.payload.PostDataA;
import app.media.route.payload.PostDataB;
import app.media.route.payload.TitleTextPayload;
import app.media.route.payload.VideoFormatPayload;
import app.share.TriConsumer;

import e.p.a.a.i_2;

import h.a.j0.d_2;
import h.a.j0.g_2;
import h.a.k0.e2;
import h.a.t;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import timber.log.Timber;

/**
 * The static methods below all act on the instance from getInstance; a controller made with the
 * public constructor gets its own tables and stack, but static routing never reads them.
 */
public final class RouteController {

	public static final int defaultFlags = 0;

	/**
	 * isExternalScheme checks against this list, yet each of these schemes also has an entry in
	 * schemes, so routeUri still handles them itself.
	 */
	private static final List<String> SCHEMES_EXTERNAL = Arrays.asList("http", "https", "app", "apps", "web", "webs");

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static RouteController instance;

	/**
	 * Holds deferred ContentItem, Uri or RouteTarget entries, last in first out, so routeNext
	 * replays the newest deferred request first; an entry of any other type pushed through
	 * getStack is popped and dropped by routeNext.
	 */
	private final Stack<Object> stackRouting = new Stack<>();
	/**
	 * Keyed by the scheme string exactly as getScheme returns it.
	 */
	private final Map<String, g_2<Uri, Boolean>> schemes = new HashMap<>();
	/**
	 * Second-level table for the nav scheme, keyed by encoded authority, so keys keep percent
	 * escapes such as my%20feed.
	 */
	private final Map<String, g_2<Uri, Boolean>> navAuthorities = new HashMap<>();
	/**
	 * Table for the local scheme; routeLocal runs a handler from here only when
	 * localRoutingListener yields a target.
	 */
	private final Map<String, RouteListener> localAuthorities = new HashMap<>();
	/**
	 * Content types that have no entry here make routeContentItem return false.
	 */
	private final Map<ContentType, g_2<ContentItem, Boolean>> objects = new EnumMap<>(ContentType.class);

	/**
	 * Replaced by setRoutingListener; every delivery site below reads a navigator from it and
	 * takes a fallback path when that navigator is null.
	 */
	private t<Navigator> routingListener = (t<Navigator>) t.b;
	/**
	 * Read only by routeLocal; when it yields no target, the local action is dropped rather than
	 * stacked.
	 */
	private t<app.deeplink.RouteTarget> localRoutingListener = (t<app.deeplink.RouteTarget>) t.b;
	/**
	 * Starts true and is not reassigned in this class, so routeHttp and routeWeb take their
	 * routeTvText branch.
	 */
	private boolean isTV = true;

	/**
	 * Each handler receives this controller so it can call back into the route helpers, and every
	 * key is put only once, so no later put replaces an earlier one.
	 */
	public RouteController() {
		objects.put(ContentType.SHOW, new SourceRedirectFunction(this));
		objects.put(ContentType.COLLECTION, new CollectionRoute(this));
		objects.put(ContentType.PLAYLIST, new LaunchEventReportResult(this));
		objects.put(ContentType.COMMENT, new LaunchEventRoute(this));
		objects.put(ContentType.LINK, new AttachTrackNodeLink(this));
		objects.put(ContentType.IMAGE, new LaunchEventSourceLink(this));
		objects.put(ContentType.POST, new SourceOpenFunction(this));
		objects.put(ContentType.CATEGORY, new AttachSourceNodeLink(this));
		objects.put(ContentType.HASHTAG, new SourceQueueFunction(this));
		objects.put(ContentType.RADIO_STATION, new AttachNodeLink(this));

		objects.put(ContentType.BOOK, new ContentItemRoute(this));
		objects.put(ContentType.GAME, new SourceWrapFunction(this));
		objects.put(ContentType.VIDEO, new LaunchEventReportNode(this));
		objects.put(ContentType.AUDIO, new SourceRetainFunction(this));
		objects.put(ContentType.USER, new SourceLoadFunction(this));
		objects.put(ContentType.NEWS, new SourceResolveFunction(this));
		objects.put(ContentType.CHARACTER, new SourceHasItemsFunction(this));
		objects.put(ContentType.CUE, new SourceEventFunction(this));

		schemes.put("local", this::routeLocal);

		schemes.put("nav", this::routeNavAuthority);

		schemes.put("search", this::routeSearch);

		schemes.put("post", new RouteUriWithStringSwap(this));

		schemes.put("hashtag", new RouteUriWithStringRemove(this));

		schemes.put("category", new UriResolverFunction(this));

		schemes.put("form", new RouteUriWithFirstString(this));

		schemes.put("user", new ResolvePrefixedUri(this));

		schemes.put("link", new LinkRoute(this));

		schemes.put("book", new ResolveVideoUri(this));

		schemes.put("show", new RouteUriWithShow(this));

		schemes.put("collection", new UriLookupSecondFunction(this));

		schemes.put("game", new UriLookupFunction(this));

		schemes.put("video", new ResolveLocalUri(this));

		schemes.put("tv_global_search", new ResolveGlobalSearchUri(this));

		schemes.put("episode", new UriTrackFunction(this));

		schemes.put("station", new RouteUriWithStringPair(this));

		schemes.put("playlist", new RouteUriWithStringPairSet(this));

		// web and webs share routeWeb, which uses the scheme to pick an http or https prefix.
		schemes.put("web", this::routeWeb);

		schemes.put("webs", this::routeWeb);

		// http and https share routeHttp, which on TV passes the full URI string on as text.
		schemes.put("http", this::routeHttp);

		schemes.put("https", this::routeHttp);

		schemes.put("app", this::routeApp);

		schemes.put("apps", this::routeApp);

		// Reported as routed without any navigation or stacking.
		schemes.put("image", (uri) -> true);

		schemes.put("easteregg", new UriStartFunction(this));

		// The section scheme and the nav authority searchsocial both go to routeSectionAuthority,
		// while nav section goes to routeTab.
		schemes.put("section", this::routeSectionAuthority);

		navAuthorities.put("tgradio", new UriMarkFunction(this));

		navAuthorities.put("nowplaying", new UriRouteFunction(this));

		navAuthorities.put("login", new OpenLoginHandler(this));

		navAuthorities.put("loginregister", new UriSeekFunction(this));

		navAuthorities.put("register", new UriDispatchFunction(this));

		navAuthorities.put("logout", new UriPlayFunction(this));

		navAuthorities.put("forgotpassword", new ForgotPasswordRoute(this));

		navAuthorities.put("parentalcontrols", new ParentalControlsRoute(this));

		navAuthorities.put("upgrade", new UriAttachFunction(this));

		navAuthorities.put("payment_profile", new UriTitleFunction(this));

		navAuthorities.put("closeapp", new CloseAppHandler(this));

		navAuthorities.put("offline", new OpenOfflineHandler(this));

		navAuthorities.put("toonbox", new NavigateHandler(this));

		navAuthorities.put("downloads", new NavigateRouteHandler(this));

		navAuthorities.put("feedback", new UriOpenFunction(this));

		navAuthorities.put("contact", new OpenContactHandler(this));

		navAuthorities.put("premium", new OpenPremiumHandler(this));

		navAuthorities.put("rate", new UriRefreshFunction(this));

		navAuthorities.put("website", new OpenWebsiteHandler(this));

		navAuthorities.put("sharewithafriend", new ShareRoute(this));

		navAuthorities.put("record", new OpenRecordHandler(this));

		navAuthorities.put("user", new OpenUserSelfHandler(this));

		navAuthorities.put("tools", new UriPlayerFunction(this));

		navAuthorities.put("jump", new JumpRoute(this));

		navAuthorities.put("profile", new UriHandleFunction(this));

		navAuthorities.put("stats", new CloseUriRoute(this));

		navAuthorities.put("user_stats", new OpenStatsHandler(this));

		navAuthorities.put("notifications", new OpenNotificationsHandler(this));

		navAuthorities.put("leaderboard", new UriPrepareFunction(this));

		navAuthorities.put("subscriptions", new UriStateFunction(this));

		navAuthorities.put("create", new UriCommitFunction(this));

		navAuthorities.put("account", new OpenAccountHandler(this));

		// These authorities share one handler class, but each put creates a separate instance
		// bound to this controller.
		navAuthorities.put("about", new UriFetchFunction(this));

		navAuthorities.put("faq", new UriFetchFunction(this));

		navAuthorities.put("terms", new UriFetchFunction(this));

		navAuthorities.put("privacy", new UriFetchFunction(this));

		navAuthorities.put("bookmarks", new UriSetFunction(this));

		navAuthorities.put("favorites", new UriSetFunction(this));

		navAuthorities.put("recent", new UriSetFunction(this));

		navAuthorities.put("recentlywatched", new UriSetFunction(this));

		navAuthorities.put("playlists", new UriSetFunction(this));

		navAuthorities.put("my%20feed", new UriSetFunction(this));

		// These entries reuse shared instances instead of new handlers bound to this controller.
		navAuthorities.put("noredirect", UriAcceptFunction.instance);

		navAuthorities.put("discover", AcceptUri.INSTANCE);

		navAuthorities.put("tab", this::routeTab);

		navAuthorities.put("section", this::routeTab);

		navAuthorities.put("search", new ProcessUri(this));

		navAuthorities.put("searchsocial", this::routeSectionAuthority);

		navAuthorities.put("share", new UriStopFunction(this));

		navAuthorities.put("invite", new UriStopFunction(this));

		navAuthorities.put("menuclose", DiscardUri.INSTANCE);

		// routeLocal pairs the chosen RouteListener with the URI in a RouteUriCallback.
		localAuthorities.put("seek", RouteLocalSeekHandler.instance);
		localAuthorities.put("close", CloseRouteHandler.instance);
		localAuthorities.put("finish", FinishRouteListener.INSTANCE);
		localAuthorities.put("play", LocalPlayCallback.INSTANCE);
		localAuthorities.put("pause", PauseRouteListener.INSTANCE);
		localAuthorities.put("jump", ResumeRouteHandler.instance);
		localAuthorities.put("previous", StatsRouteHandler.instance);
		localAuthorities.put("next", ReleaseRouteHandler.instance);
		localAuthorities.put("rewind", PlayerRefreshHandler.instance);
	}

	/**
	 * Pops exactly one entry and routes it by its runtime type, returning false for an empty stack
	 * or an entry of another type. The entry is removed before routing; several route methods here
	 * push it back when no navigator is held, so it waits for a later call.
	 */
	public static boolean routeNext() {
		if (!getInstance().stackRouting.empty()) {
			final Object pop = getInstance().stackRouting.pop();
			if (pop instanceof ContentItem) {
				final Context context = App.instance.getApplicationContext();
				final ContentItem target = (ContentItem) pop;
				// When checkAndShowLock returns true, the item is already popped, is not routed,
				// and false is returned.
				return !PermissionManager.checkAndShowLock(context, target) && RouteController.routeContentItem(target);
			} else if (pop instanceof Uri) {
				return RouteController.routeUri((Uri) pop);
			} else if (pop instanceof RouteTarget) {
				return RouteController.routeTarget((RouteTarget) pop);
			}
		}
		return false;
	}

	public static boolean routeUri(final Uri uri) {
		Timber.d("route %s", uri);
		if (uri != null) {
			final RouteController instance = getInstance();
			final String scheme = uri.getScheme();
			// A null scheme, as from a relative URI, finds no entry and falls to the authority
			// branch.
			final g_2<Uri, Boolean> handler = instance.schemes.get(scheme);
			if (handler != null) {
				return handler.apply(uri);
			} else {
				final String authority = uri.getAuthority();
				final List<String> segments = uri.getPathSegments();
				// An empty segment list gives a null path rather than an index error.
				final String path = segments.size() > 0 ? segments.get(segments.size() - 1) : null;
				boolean routed = false;
				if (!TextUtils.isEmpty(authority)) {
					instance.routeToListener(uri, new TripleStringConsumer(authority, scheme, path));
					routed = true;
				}
				if (!routed) {
					Timber.e("Cant parse scheme in uri %s", uri);
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens a search result with an empty first argument and the value from lastPathSegment;
	 * always true, and the URI is stacked when no navigator is held.
	 */
	boolean routeTextPath(final Uri uri) {
		final String path = lastPathSegment(uri);
		return routeToListener(uri, (Navigator c) -> c.openSearchResult("", path));
	}

	/**
	 * Picks the handler by the item's type; null items and types without a handler return false
	 * and nothing is stacked.
	 */
	public static boolean routeContentItem(final ContentItem object) {
		Timber.d("route %s", object);
		if (object != null) {
			final g_2<ContentItem, Boolean> handler = getInstance().objects.get(object.getType());
			if (handler != null) {
				return handler.apply(object);
			}
		}
		return false;
	}

	/**
	 * Each of the four payload types has its own Navigator call, or is pushed when no navigator is
	 * held, and returns true either way. Null and other RouteTarget types return false.
	 */
	public static boolean routeTarget(final RouteTarget object) {
		Timber.d("route %s", object);
		if (object instanceof TitleTextPayload) {
			final TitleTextPayload target = (TitleTextPayload) object;
			final Navigator navigator = getInstance().routingListener.a;
			if (navigator != null) {
				navigator.openEventPair(target.getTitle(), target.getText());
			} else {
				pushTarget(target);
			}
			return true;
		}
		if (object instanceof PostDataA) {
			final PostDataA target = (PostDataA) object;

			final Navigator navigator = getInstance().routingListener.a;
			if (navigator != null) {
				navigator.openPostEvent(target.getPost());
			} else {
				pushTarget(target);
			}

			return true;
		}
		if (object instanceof PostDataB) {
			final PostDataB target = (PostDataB) object;

			final Navigator navigator = getInstance().routingListener.a;
			if (navigator != null) {
				navigator.openTarget(target.getPost());
			} else {
				pushTarget(target);
			}

			return true;
		}
		if (object instanceof VideoFormatPayload) {
			final VideoFormatPayload target = (VideoFormatPayload) object;

			final Navigator navigator = getInstance().routingListener.a;
			if (navigator != null) {
				navigator.openVideoFormat(target);
			} else {
				pushTarget(target);
			}

			return true;
		}
		return false;
	}

	/**
	 * Routes the URI parsed from the given string.
	 *
	 * @param uri string form of the URI, may be null
	 * @return success of routing the uri
	 */
	public static boolean routeString(final String uri) {
		// Null returns false; any other text goes through Uri.parse and routeUri.
		if (uri != null) {
			return routeUri(Uri.parse(uri));
		}
		return false;
	}

	/**
	 * The authority is taken as already encoded, because buildUri uses encodedAuthority.
	 */
	public static boolean routeSchemeAuthority(final String scheme, final String authority) {
		return RouteController.routeUri(RouteController.buildUri(scheme, authority));
	}

	/**
	 * @param specialUri authority of the nav uri
	 * @return success of routing the nav uri
	 */
	public static boolean routeNav(final String specialUri) {
		return RouteController.routeSchemeAuthority("nav", specialUri);
	}

	/**
	 * @param section index of the section to open
	 * @return success of routing the section uri
	 */
	public static boolean routeSection(final int section) {
		return RouteController.routeUri(new Uri.Builder().scheme("nav").authority("section").appendPath(String.valueOf(section)).build());
	}

	/**
	 * This takes the package-level app.deeplink.RouteTarget, a different type from the nested
	 * RouteTarget marker that the stack and routeTarget use.
	 */
	public static void setLocalRoutingListener(final app.deeplink.RouteTarget listener) {
		getInstance().localRoutingListener = t.h(listener);
	}

	/**
	 * Setting a navigator does not drain stackRouting here; deferred entries wait for routeNext.
	 */
	public static void setRoutingListener(final Navigator listener) {
		Timber.d("SetRoutingListener %s", listener);
		getInstance().routingListener = t.h(listener);
	}

	/**
	 * Like routeNav, but stores the URI for later instead of routing it now.
	 */
	public static void pushNav(final String uri) {
		RouteController.pushUri(RouteController.buildUri("nav", uri));
	}

	/**
	 * Null is ignored, so these push methods never add a null entry.
	 */
	public static void pushUri(final Uri uri) {
		if (uri != null) {
			getInstance().stackRouting.push(uri);
		}
	}

	public static void pushContentItem(final ContentItem target) {
		if (target != null) {
			getInstance().stackRouting.push(target);
		}
	}

	public static void pushTarget(final RouteTarget target) {
		if (target != null) {
			getInstance().stackRouting.push(target);
		}
	}

	public static void pushSchemeAuthority(final String scheme, final String authority) {
		pushUri(buildUri(scheme, authority));
	}

	/**
	 * Drops every deferred entry after logging how many there were.
	 */
	public static void clearStack() {
		Timber.d("clear stack %s", getInstance().stackRouting.size());
		getInstance().stackRouting.clear();
	}

	/**
	 * encodedAuthority keeps escapes as given, so buildUri with nav and my%20feed matches the
	 * my%20feed key.
	 */
	public static Uri buildUri(final String scheme, final String authority) {
		return new Uri.Builder().scheme(scheme).encodedAuthority(authority).build();
	}

	public static Uri buildLocalUri(final String authority) {
		return RouteController.buildUri("local", authority);
	}

	public static String buildNavUrl(final String authority) {
		return RouteController.buildUri("nav", authority).toString();
	}

	/**
	 * The first call also builds all the handler tables.
	 */
	public static RouteController getInstance() {
		if (instance == null) {
			instance = new RouteController();
		}
		return instance;
	}

	/**
	 * Returns the live stack field itself, so callers can push or pop on it directly.
	 */
	public static Stack<Object> getStack() {
		return RouteController.getInstance().stackRouting;
	}

	public static boolean isStackEmpty() {
		return RouteController.getInstance().stackRouting.empty();
	}

	/**
	 * Null or empty text returns false; otherwise the parsed scheme must be one of
	 * SCHEMES_EXTERNAL.
	 */
	public static boolean isExternalScheme(final String url) {
		return (url != null && url.length() > 0) && SCHEMES_EXTERNAL.contains(Uri.parse(url).getScheme());
	}

	/**
	 * Builds both a StringSetConsumer and a UriLaunchTask but runs only one, chosen by whether a
	 * navigator is held; always returns true.
	 */
	boolean routeAuthority(final Uri uri) {
		final String authority = uri.getAuthority();
		final StringSetConsumer consumer = new StringSetConsumer(authority);
		final UriLaunchTask fallback = new UriLaunchTask(uri);
		final Navigator navigator = routingListener.a;
		if (navigator != null) {
			consumer.accept(navigator);
		} else {
			fallback.run();
		}
		return true;
	}

	/**
	 * Looks up by encoded authority, so the escapes must match the keys exactly. An empty
	 * authority logs a warning, and an unknown one returns false without a log.
	 */
	private boolean routeNavAuthority(final Uri uri) {
		final String authority = uri.getEncodedAuthority();
		boolean routed = false;
		if (TextUtils.isEmpty(authority)) {
			Timber.w("Can't route because empty uri authority");
		} else {
			final g_2<Uri, Boolean> handler = navAuthorities.get(authority);
			if (handler != null) {
				routed = handler.apply(uri);
			}
		}

		return routed;
	}

	/**
	 * Returns true once a handler exists, even when no local target is held; in that case the
	 * action is neither run nor stacked.
	 */
	private boolean routeLocal(final Uri uri) {
		final String authority = uri.getEncodedAuthority();
		boolean routedLocal = false;
		if (TextUtils.isEmpty(authority)) {
			Timber.w("Can't route because empty uri authority");
		} else {
			final RouteListener handler = localAuthorities.get(authority);
			if (handler != null) {
				final RouteUriCallback callback = new RouteUriCallback(handler, uri);
				final app.deeplink.RouteTarget listener = localRoutingListener.a;
				if (listener != null) {
					callback.accept(listener);
				}
				routedLocal = true;
			}
		}
		return routedLocal;
	}

	private boolean routeSearch(final Uri uri) {
		final String authority = uri.getAuthority();
		final String endPath = lastPathSegment(uri);
		boolean routedLocal = false;
		if (!(TextUtils.isEmpty(authority) && TextUtils.isEmpty(endPath))) {
			final Navigator navigator = routingListener.a;
			if (navigator != null) {
				navigator.openSearchResult(authority, endPath);
			} else {
				pushUri(uri);
			}
			routedLocal = true;
		}
		return routedLocal;
	}

	/**
	 * An empty authority returns false. With isTV the whole URI string is the text for
	 * routeTvText; otherwise a UriDecodeConsumer or a UriPushTask runs.
	 */
	private boolean routeHttp(final Uri uri) {
		final String authority = uri.getAuthority();
		boolean handled = false;
		if (!TextUtils.isEmpty(authority)) {
			if (isTV) {
				handled = routeTvText(uri, uri.toString());
			} else {
				final UriDecodeConsumer consumer = new UriDecodeConsumer(uri);
				final UriPushTask fallback = new UriPushTask(uri);
				final Navigator navigator = routingListener.a;
				if (navigator != null) {
					consumer.accept(navigator);
				} else {
					fallback.run();
				}
				handled = true;
			}
		}
		return handled;
	}

	private boolean routeApp(final Uri uri) {
		final String authority = uri.getAuthority();
		boolean handled = false;
		if (!TextUtils.isEmpty(authority)) {
			if (URLUtil.isNetworkUrl(authority)) {
				final SetValueAction consumer = new SetValueAction(authority);
				final UriCleanupTask fallback = new UriCleanupTask(uri);
				final Navigator navigator = routingListener.a;
				if (navigator != null) {
					consumer.accept(navigator);
				} else {
					fallback.run();
				}
			} else {
				final OpenPathConsumer consumer = new OpenPathConsumer(authority);
				final PushUriTask fallback = new PushUriTask(uri);
				final Navigator navigator = routingListener.a;
				if (navigator != null) {
					consumer.accept(navigator);
				} else {
					fallback.run();
				}
			}
			handled = true;
		}
		return handled;
	}

	/**
	 * An empty authority returns false. On TV only the authority goes to routeTvText, which
	 * rebuilds its prefix from the URI string.
	 */
	private boolean routeWeb(final Uri uri) {
		final String scheme = uri.getScheme();
		String authority = uri.getAuthority();
		final boolean tradeAd = TextUtils.isEmpty(authority);
		boolean handled = false;
		if (!tradeAd) {
			if (isTV) {
				handled = routeTvText(uri, authority);
			} else {
				// routeWeb is reached only through the web and webs entries, so the scheme is set
				// whenever this runs from routeUri.
				if (scheme != null) {
					final boolean local = (Boolean) ((e2<String>) i_2.z0(uri.getPathSegments())).d().a((path) -> "0".equals(path)).f(StringRejectFunction.instance).j(Boolean.TRUE);
					final String correctScheme = scheme.toLowerCase();

					if (!URLUtil.isNetworkUrl(authority)) {
						if ("web".equals(correctScheme)) {
							authority = "http://" + authority;
						} else if ("webs".equals(correctScheme)) {
							authority = "https://" + authority;
						}
					}
					final Navigator navigator = routingListener.a;
					// local chooses openUrl or openUrlPath; in both cases, with no navigator, the
					// original URI is stacked, not the prefixed text.
					if (local) {
						if (navigator != null) {
							navigator.openUrl(authority);
						} else {
							pushUri(uri);
						}
					} else {
						if (navigator != null) {
							navigator.openUrlPath(authority);
						} else {
							pushUri(uri);
						}
					}
					handled = true;
				}
			}
		}

		return handled;
	}

	/**
	 * Always true: the shared OpenEasterEggAction runs on the navigator, or a new UriReleaseTask
	 * runs when none is held.
	 */
	boolean routeWithHandler(final Uri uri) {
		final OpenEasterEggAction consumer = OpenEasterEggAction.INSTANCE;
		final UriReleaseTask fallback = new UriReleaseTask(uri);
		final Navigator navigator = routingListener.a;
		if (navigator != null) {
			consumer.accept(navigator);
		} else {
			fallback.run();
		}
		return true;
	}

	/**
	 * An empty authority returns false; otherwise a RouteKeyConsumer for the authority or a
	 * PushUriRunnable for the URI runs.
	 */
	private boolean routeSectionAuthority(Uri uri) {
		final String authority = uri.getAuthority();
		boolean routed = false;
		if (!TextUtils.isEmpty(authority)) {
			final RouteKeyConsumer consumer = new RouteKeyConsumer(authority);
			final PushUriRunnable fallback = new PushUriRunnable(uri);
			final Navigator navigator = routingListener.a;
			if (navigator != null) {
				consumer.accept(navigator);
			} else {
				fallback.run();
			}
			routed = true;
		}
		return routed;
	}

	/**
	 * The encoded authority is passed unchanged, so percent escapes reach OpenLinkConsumer as
	 * written; always returns true.
	 */
	boolean routeEncodedAuthority(final Uri uri) {
		final String url = uri.getEncodedAuthority();
		final OpenLinkConsumer consumer = new OpenLinkConsumer(url);
		final UriLoadTask fallback = new UriLoadTask(uri);
		final Navigator navigator = routingListener.a;
		if (navigator != null) {
			consumer.accept(navigator);
		} else {
			fallback.run();
		}
		return true;
	}

	/**
	 * Only a non-negative tabId is delivered to onErrorCode; any other value returns false and
	 * stacks nothing.
	 */
	private boolean routeTab(final Uri uri) {
		final List<String> parts = uri.getPathSegments();
		if (parts != null) {
			final int tabId = ((e2<String>) i_2.z0(parts)).d().a(TextUtils::isDigitsOnly).f(Integer::parseInt).j(-1);
			if (tabId >= 0) {
				return routeToListener(uri, (Navigator c) -> c.onErrorCode(tabId));
			}
		}
		return false;
	}

	boolean routeDecodedPath(final Uri uri) {
		final String author = ((e2<String>) i_2.z0(uri.getPathSegments())).d().f(Uri::encode).j(null);
		// Uri.decode runs only when author is non-null, so a missing value reaches openStreamUrl
		// as null.
		return routeToListener(uri, (Navigator c) -> c.openStreamUrl(author != null ? Uri.decode(author) : null));
	}

	/**
	 * The shared deferral point: it delivers now or stacks the URI, returning true either way, so
	 * callers cannot tell the two outcomes apart.
	 */
	public final boolean routeToListener(final Uri uri, final d_2<Navigator> consumer) {
		final Navigator navigator = routingListener.a;
		if (navigator != null) {
			consumer.accept(navigator);
		} else {
			// Without a listener the uri is kept on the stack for later routing.
			pushUri(uri);
		}
		return true;
	}

	public final boolean routeWithBiFunction(final Uri uri, final TriConsumer<String, String, Navigator> consumer) {
		final String authority = uri.getAuthority();
		final List<String> segments = uri.getPathSegments();
		final String path = segments.size() > 0 ? segments.get(segments.size() - 1) : null;

		boolean handled = false;
		if (!TextUtils.isEmpty(authority)) {
			final Navigator navigator = routingListener.a;
			if (navigator != null) {
				consumer.accept(authority, path, navigator);
			} else {
				pushUri(uri);
			}
			handled = true;
		}

		return handled;
	}

	/**
	 * routeSearch and routeTextPath pass this result on without a null check.
	 */
	public final String lastPathSegment(final Uri uri) {
		final List<String> segments = uri.getPathSegments();
		return ((e2<String>) i_2.z0(segments)).d().j(null);
	}

	/**
	 * Stacks the item itself, not a URI, so routeNext later replays it through checkAndShowLock
	 * and routeContentItem.
	 */
	public final boolean routeContentItemTo(final ContentItem target, final d_2<Navigator> consumer) {
		final Navigator navigator = routingListener.a;
		if (navigator != null) {
			consumer.accept(navigator);
		} else {
			pushContentItem(target);
		}
		return true;
	}

	public final boolean routeTvText(final Uri uri, final String text) {
		if (text != null) {
			String tempText = text;
			if (tempText.indexOf("http://") == -1 && tempText.indexOf("https://") == -1) {
				if (uri.toString().indexOf("web://") > -1 || uri.toString().indexOf("http://") > -1) {
					tempText = "http://" + tempText;
				} else if (uri.toString().indexOf("webs://") > -1 || uri.toString().indexOf("https://") > -1) {
					tempText = "https://" + tempText;
				}
			}
			final Navigator navigator = routingListener.a;
			if (navigator != null) {
				// Text containing password in any letter case selects forgot_password and gets the
				// reset line put in front; all other text uses R.string.hey.
				final int txt = (tempText.toLowerCase().contains("password")) ? R.string.forgot_password : R.string.hey;
				if (txt == R.string.forgot_password) {
					tempText = "To Reset Your Password Please Go To: \n" + tempText;
				}
				navigator.openByCode(txt, tempText);
			} else {
				pushUri(uri);
			}
			return true;
		} else {
			return false;
		}
	}

	@FunctionalInterface
	public interface RouteListener {

		void handle(final Uri uri, final app.deeplink.RouteTarget listener);
	}

	/**
	 * A marker with no members. The stack accepts any implementation, but routeTarget acts only on
	 * its four payload classes.
	 */
	public interface RouteTarget {
	}

}
