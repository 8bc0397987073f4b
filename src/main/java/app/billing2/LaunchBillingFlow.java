/*
 * Starts a purchase screen for the SKUs in flowParams on a billing client, or reports a failure
 * result. It checks in turn the client's readiness and its support for subscriptions, subscription
 * updates, extra buy-intent params and multi-item purchases; each failed check sends a fixed
 * result to the client's BillingManager with a null second argument and stops. It then submits the
 * buy-intent request through client.e, waits up to 5000 ms for the returned Bundle, and on code 0
 * launches ProxyBillingActivity with its BUY_INTENT.
 */
package app.billing2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import e.b.a.a.c_2;
import e.b.a.a.d_2;
import e.b.a.a.f_2;
import e.b.a.a.g_2;
import e.b.a.a.j0;
import e.b.a.a.k0;
import e.b.a.a.k_2;
import e.b.a.a.s;
import e.j.b.e.f.h.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Consumer applied to a billing client; activity both starts the purchase screen and supplies the
 * PROXY_PACKAGE extra.
 */
public final class LaunchBillingFlow implements h.a.j0.d_2 {

	public final Activity activity;
	public final f_2 flowParams;

	public LaunchBillingFlow(Activity activity, f_2 flowParams) {

		this.activity = activity;
		this.flowParams = flowParams;
	}

	@Override
	public final void accept(Object value) {

		Activity activity = this.activity;
		f_2 flowParams = this.flowParams;
		d_2 client = (d_2)(c_2)value;

		if (!client.a()) {

			// Not ready: s.l is reported and nothing is started.
			g_2 billingResult = s.l;
			((BillingManager)client.d.b.a_4).d(billingResult, null);
		} else {

			d_2 client2;
			String sku2;
			Future<?> purchaseFuture;
			int responseCode;
			String debugMessage;
			g_2 billingResult;

			Objects.requireNonNull(flowParams);
			// flowParams.g must hold at least one entry, since get(0) throws on an empty list; the
			// first item decides the item type and the package name.
			ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
			skuDetailsList.addAll(flowParams.g);
			SkuDetails skuDetails = skuDetailsList.get(0);
			String sku3 = skuDetails.b();

			// sku3 holds the first item's type; "subs" items need client.i.
			if (sku3.equals("subs") && !client.i) {

				a.b("BillingClient", "Current client doesn't support subscriptions.");
				g_2 billingResult2 = s.n;
				((BillingManager)client.d.b.a_4).d(billingResult2, null);
			} else {

				String str3 = flowParams.c;
				// A non-null flowParams.c asks to replace an older SKU and needs client.j.
				if (str3 != null && !client.j) {

					a.b("BillingClient", "Current client doesn't support subscriptions update.");
					g_2 billingResult3 = s.o;
					((BillingManager)client.d.b.a_4).d(billingResult3, null);
				} else {
					boolean sku4 = flowParams.h;

					// i is 1 when any extra param is set: for example flowParams.f = 3 makes i 1,
					// and without client.l the flow ends with s.g.
					int i = (!sku4 && flowParams.b == null && flowParams.e == null && flowParams.f == 0 && !flowParams.a) ? 0 : 1;
					if (i != 0 && !client.l) {

						a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
						g_2 billingResult4 = s.g;
						((BillingManager)client.d.b.a_4).d(billingResult4, null);
					} else {

						// More than one SKU needs client.q.
						if (skuDetailsList.size() > 1 && !client.q) {

							a.b("BillingClient", "Current client doesn't support multi-item purchases.");
							g_2 billingResult5 = s.p;
							((BillingManager)client.d.b.a_4).d(billingResult5, null);
						} else {

							// Joins each SkuDetails string with ", " for the logs; with two items
							// A and B, sku2 ends as "A, B" because it takes skuTrace's value just
							// before the loop breaks.
							String skuTrace = "";
							int i2 = 0;
							while (true) {

								sku2 = skuTrace;
								if (i2 >= skuDetailsList.size()) {
									break;
								}
								skuTrace = String.valueOf(sku2);
								String skuDetailsStr = String.valueOf(skuDetailsList.get(i2));
								skuTrace = skuTrace + skuDetailsStr;

								if (i2 < skuDetailsList.size() - 1) {
									skuTrace = String.valueOf(skuTrace).concat(", ");
								}
								i2++;
							}

							String s2 = String.valueOf(sku2);
							String s3 = sku3;
							// 41 is the length of the two fixed labels, 28 plus 13, so the builder
							// never has to grow.
							StringBuilder sb = new StringBuilder(s2.length() + 41 + s3.length());
							sb.append("Constructing buy intent for ");
							sb.append(s2);
							sb.append(", item type: ");
							sb.append(s3);
							a.a("BillingClient", sb.toString());

							// With client.l the request carries an extras Bundle and goes through
							// j0; otherwise k0 is used when an old SKU is given and k_2 when not.
							if (client.l) {

								boolean accountSet = client.n;
								boolean protocolSet = client.s_2;
								Bundle buyIntentExtraParams = new Bundle();
								buyIntentExtraParams.putString("playBillingLibraryVersion", client.b);
								// A prorationMode of 0 is treated as unset and left out of the
								// Bundle.
								int prorationMode = flowParams.f;

								if (prorationMode != 0) {
									buyIntentExtraParams.putInt("prorationMode", prorationMode);
								}			

								if (!TextUtils.isEmpty(flowParams.b)) {
									buyIntentExtraParams.putString("accountId", flowParams.b);
								}

								if (!TextUtils.isEmpty(flowParams.e)) {
									buyIntentExtraParams.putString("obfuscatedProfileId", flowParams.e);
								}

								if (flowParams.h) {
									buyIntentExtraParams.putBoolean("vr", true);
								}

								String oldSkuTag = flowParams.c;
								if (!TextUtils.isEmpty(oldSkuTag)) {
									// The single old SKU is sent as a one-element list under
									// skusToReplace.
									ArrayList<String> listWrapper = new ArrayList<>(Arrays.asList(new String[] { oldSkuTag }));
									buyIntentExtraParams.putStringArrayList("skusToReplace", listWrapper);
								}

								if (!TextUtils.isEmpty(flowParams.d)) {
									buyIntentExtraParams.putString("oldSkuPurchaseToken", flowParams.d);
								}

								if (!TextUtils.isEmpty(null)) {
									buyIntentExtraParams.putString("oldSkuPurchaseId", null);
								}

								if (!TextUtils.isEmpty(null)) {
									buyIntentExtraParams.putString("paymentsSessionData", null);
								}

								// Pending purchases are enabled only when both client.n and
								// client.s_2 are true.
								if (accountSet && protocolSet) {
									buyIntentExtraParams.putBoolean("enablePendingPurchases", true);
								}

								ArrayList<String> tokensList = new ArrayList<>();
								ArrayList<String> offerTokensList = new ArrayList<>();
								ArrayList<String> offerIdList = new ArrayList<>();
								ArrayList<Integer> offerTypeList = new ArrayList<>();
								boolean containOfferTokens = false;
								boolean containOfferIdTokens = false;
								int containOfferTypes = 0;

								// skuDetailsTokens gets only non-empty tokens, but the three offer
								// lists get one entry per item, empty or 0 included, so they stay
								// index-aligned with skuDetailsList; each is sent only when its
								// flag saw a non-empty value.
								int j = 0;
								int size = skuDetailsList.size();
								while (j < size) {

									SkuDetails item = skuDetailsList.get(j);
									String itemToken = item.b.optString("skuDetailsToken");
									if (!itemToken.isEmpty()) {
										tokensList.add(item.b.optString("skuDetailsToken"));
									}

									String offerToken = "";
									try {
										// Invalid JSON in item.a leaves offerToken empty instead
										// of failing the purchase.
										offerToken = new JSONObject(item.a).optString("offer_id_token");
									} catch (JSONException e2) {
									}
									String offerId = item.b.optString("offer_id");
									int offerType = item.b.optInt("offer_type");
									offerTokensList.add(offerToken);
									containOfferTokens |= !TextUtils.isEmpty(offerToken);
									offerIdList.add(offerId);
									containOfferIdTokens |= !TextUtils.isEmpty(offerId);
									offerTypeList.add(offerType);
									containOfferTypes |= (offerType != 0) ? 1 : 0;
									j++;
								}

								if (!tokensList.isEmpty()) {
									buyIntentExtraParams.putStringArrayList("skuDetailsTokens", tokensList);
								}

								// Offer tokens need client.q; without it s.h is reported and no
								// request is sent.
								if (containOfferTokens) {

									if (!client.q) {
										billingResult = s.h;
										((BillingManager) client.d.b.a_4).d(billingResult, null);
										return;
									}
									buyIntentExtraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokensList);
								}

								if (containOfferIdTokens) {
									buyIntentExtraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIdList);
								}

								if (containOfferTypes != 0) {
									buyIntentExtraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypeList);
								}

								boolean skuPackageName = false;
								if (!TextUtils.isEmpty(skuDetails.c())) {
									buyIntentExtraParams.putString("skuPackageName", skuDetails.c());
									skuPackageName = true;
								}

								if (!TextUtils.isEmpty(null)) {
									buyIntentExtraParams.putString("accountName", null);
								}

								// The first SKU goes to j0 on its own, so additionalSkus holds the
								// rest: three items give two entries.
								if (skuDetailsList.size() > 1) {

									ArrayList<String> additionalSkuList = new ArrayList<>(skuDetailsList.size() - 1);
									for (int i3 = 1; i3 < skuDetailsList.size(); i3++) {
										additionalSkuList.add(skuDetailsList.get(i3).a());
									}
									buyIntentExtraParams.putStringArrayList("additionalSkus", additionalSkuList);
								}

								// A PROXY_PACKAGE extra on the activity's intent is forwarded with
								// that package's versionName, or "package not found" when it is
								// not installed.
								if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {

									String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
									buyIntentExtraParams.putString("proxyPackage", proxyPackage);
									try {
										buyIntentExtraParams.putString("proxyPackageVersion", client.e_3.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
									} catch (PackageManager.NameNotFoundException e3) {

										buyIntentExtraParams.putString("proxyPackageVersion", "package not found");
									}
								}

								// The first matching condition picks the int passed to j0: 15
								// needs client.r and a skuPackageName, then 9 for client.n, 7 for
								// flowParams.h, else 6.
								if (client.r && skuPackageName) {
									responseCode = 15;
								} else if (client.n) {
									responseCode = 9;
								} else if (flowParams.h) {
									responseCode = 7;
								} else {
									responseCode = 6;
								}

								client2 = client;
								purchaseFuture = client2.e(new j0(client2, responseCode, (SkuDetails) skuDetailsList.get(0), sku3, flowParams, buyIntentExtraParams), 5000L, null);
							} else {
								client2 = client;
								String str2 = flowParams.c;
								if (str2 != null) {
									purchaseFuture = client2.e(new k0(client2, flowParams, (SkuDetails) skuDetailsList.get(0)), 5000L, null);
								} else {
									purchaseFuture = client2.e(new k_2(client2, (SkuDetails) skuDetailsList.get(0), sku3), 5000L, null);
								}
							}


							try {
								TimeUnit timeUnit = TimeUnit.MILLISECONDS;
								// Blocks the calling thread up to 5000 ms for the Bundle; a.d and
								// a.e read its response code and debug message.
								Bundle bundle = (Bundle) purchaseFuture.get(5000L, timeUnit);
								responseCode = a.d(bundle, "BillingClient");
								debugMessage = a.e(bundle, "BillingClient");
								// A non-zero code goes back through client2.d with its debug
								// message, and no activity starts.
								if (responseCode != 0) {
									StringBuilder sb2 = new StringBuilder(52);
									sb2.append("Unable to buy item, Error response code: ");
									sb2.append(responseCode);
									a.b("BillingClient", sb2.toString());
									g_2 billingResult6 = new g_2();
									billingResult6.a = responseCode;
									billingResult6.b = debugMessage;
									client2.d(billingResult6);
									return;
								}
								// Code 0: the BUY_INTENT PendingIntent is wrapped in an Intent for
								// ProxyBillingActivity, which is started from activity.
								Intent intent = new Intent(activity, ProxyBillingActivity.class);
								intent.putExtra("BUY_INTENT", (PendingIntent) bundle.getParcelable("BUY_INTENT"));
								activity.startActivity(intent);
								return;
							} catch (TimeoutException | CancellationException e7) {
								StringBuilder sb22 = new StringBuilder(String.valueOf(sku2).length() + 68);
								sb22.append("Time out while launching billing flow: ; for sku: ");
								sb22.append(sku2);

								sb22.append("; try to reconnect");
								a.b("BillingClient", sb22.toString());
								billingResult = s.m;
								((BillingManager) client.d.b.a_4).d(billingResult, null);
								return;
							} catch (Exception e4) {
								StringBuilder sb3 = new StringBuilder(String.valueOf(sku2).length() + 69);
								sb3.append("Exception while launching billing flow: ; for sku: ");
								sb3.append(sku2);
								sb3.append("; try to reconnect");
								a.b("BillingClient", sb3.toString());
								billingResult = s.l;
								((BillingManager) client.d.b.a_4).d(billingResult, null);
								return;
							}
						}
					}
				}
			}
		}
	}
}
