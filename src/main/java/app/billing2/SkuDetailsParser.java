/*
 * Parses each JSON string into a SkuDetails; malformed JSON prints the stack trace and yields
 * null, so the result may be null.
 */
package app.billing2;

import com.android.billingclient.api.SkuDetails;

import h.a.j0.g_2;

import org.json.JSONException;

public final class SkuDetailsParser implements g_2 {

	public static final SkuDetailsParser INSTANCE = new SkuDetailsParser();

	@Override
	public final Object apply(Object value) {

		SkuDetails details = null;

		try {
			details = new SkuDetails((String) value);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return details;
	}
}
