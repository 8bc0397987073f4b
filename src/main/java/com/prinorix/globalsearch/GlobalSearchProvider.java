/*
 * Answers system global search: query checks that the URI is the suggest URI, then passes the
 * first selection argument to search. search makes sure the network client exists and the
 * configuration is loaded, then sends a search request whose callback runs in line, and returns
 * the Cursor taken from future.get(). buildCursor turns Content items into rows under
 * SEARCH_COLUMNS. insert, update and delete only log.
 */
package com.prinorix.globalsearch;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prinorix.app.App;

import app.content.model.Content;
import app.content.model.ContentType;
import app.net.request.ApiRequest;
import app.net.request.ListenerCallback;
import app.net.request.ResponseCallback;
import app.network2.ApiRequests;
import app.network2.EventCallbacks;
import app.search.SearchCursorLoader;
import app.search.SearchResultMapper;
import app.search.SearchRowAdder;
import e.p.a.a.i_2;

import h.a.j0.d_2;

import java.util.List;
import java.util.concurrent.ExecutionException;
import timber.log.Timber;


public class GlobalSearchProvider extends ContentProvider {

	/**
	 * These are the seven suggestion columns of every returned cursor, and their order sets the
	 * column order of each row.
	 */
	public static final String[] SEARCH_COLUMNS = new String[]{
		BaseColumns._ID,
		SearchManager.SUGGEST_COLUMN_TEXT_1,
		SearchManager.SUGGEST_COLUMN_TEXT_2,
		SearchManager.SUGGEST_COLUMN_RESULT_CARD_IMAGE,
		SearchManager.SUGGEST_COLUMN_PRODUCTION_YEAR,
		SearchManager.SUGGEST_COLUMN_DURATION,
		SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID,
	};

	/**
	 * Both URI forms, with and without the trailing slash, map to code 1, so query and getType
	 * accept either one; any other URI gets NO_MATCH.
	 */
	public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI("com.rcs.socialclub.tv.global_search", "search/search_suggest_query", 1);
		URI_MATCHER.addURI("com.rcs.socialclub.tv.global_search", "search/search_suggest_query/", 1);
	}

	@Override
	public boolean onCreate() {
		// Nothing is set up here; the App singleton is only used later, when search runs.
		return true;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

		if (URI_MATCHER.match(uri) == 1) {
			// Only selectionArgs[0] is read as the search key, so extra arguments are ignored.
			if (selectionArgs != null) {
				try {
					return search(selectionArgs[0]);
				} catch (ExecutionException | InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				throw new IllegalArgumentException("selectionArgs must be provided for the Uri: " + uri);
			}
		}
		throw new IllegalArgumentException("Unknown uri :" + uri);
	}

	@Override
	public String getType(Uri uri) {

		int match = URI_MATCHER.match(uri);
		switch (match) {
			case 1:
				// Suggest URIs report the MIME type that SearchManager expects for suggestions.
				return SearchManager.SUGGEST_MIME_TYPE;
		}

		throw new IllegalArgumentException("Unknown Uri: " + uri);
	}

	@Override
	public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
		Timber.d("'update' - ignored in GlobalSearchProvider");
		// Writes are not supported, so update and delete report 0 rows and insert returns null.
		return 0;
	}

	@Override
	public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
		Timber.d("'delete' - ignored in GlobalSearchProvider");
		return 0;
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
		Timber.d("'insert' - ignored in GlobalSearchProvider");
		return null;
	}

	public static Cursor search(String key) throws InterruptedException, ExecutionException {
		Timber.i("Start Search: key %s", key);

		h.a.i0.a future = new h.a.i0.a();
		// In a process no screen has started, the client is set up and the configuration taken
		// first, as for the launcher's broadcast; without a configuration there are no rows.
		if (App.instance.appComponent.authClient == null) {
			App.instance.initNetworkClient();
		}
		if (!App.instance.appComponent.getCacheManager().waitForConfig()) {
			return buildCursor(java.util.Collections.emptyList());
		}
		// The client is read only after the config wait, because initNetworkClient may have just
		// created it.
		EventCallbacks api = App.instance.appComponent.authClient;

		if (api != null) {
			{
				// The loader wraps the same future whose get() result is returned as the cursor
				// below.
				SearchCursorLoader loader = new SearchCursorLoader(future);
				ApiRequests requests = (ApiRequests) api;
				// The type, category and offset arguments are passed to the request as they are,
				// and "filter" is then added to its params.
				ApiRequest request = requests.createSearchRequest(key, "non_episode", "show,video", 0, "search");
				request.params.put("filter", "null");
				ResponseCallback callback = new ListenerCallback<>(loader);
				// Deliver the result on the calling thread
				callback.dispatcher = (d_2<Runnable>) Runnable::run;
				// The request is sent under the name "search", which is the same tag that
				// createSearchRequest was given.
				requests.executeRequest("search", request, callback);
			}
		}
		return (Cursor) future.get();
	}

	public static Cursor buildCursor(List<Content> data) {

		// The cursor always has the seven SEARCH_COLUMNS, so an empty list, as returned when there
		// is no configuration, still gives a cursor with the full column set.
		MatrixCursor cursor = new MatrixCursor(SEARCH_COLUMNS);
		// The chain over data gets a predicate that keeps items matching ContentType.VIDEO, the
		// SearchResultMapper, and a SearchRowAdder bound to this cursor.
		i_2.z0(data)
				.b(content -> ContentType.VIDEO.matches(content))
				.D(SearchResultMapper.INSTANCE)
				.a(new SearchRowAdder(cursor));
		return cursor;
	}
}
