/*
 * Handles the product-details result for the main screen and, for the pro-upgrade entry, builds
 * purchase parameters and launches the billing flow inline on the activity's billingClient. It
 * validates a one-entry list, fills a c.a.a.a.f_2 options object, then checks the client's
 * capability flags, assembles an extras Bundle, waits up to 5000 ms for a request result and
 * starts ProxyBillingActivity with the returned buy intent. Nested labelled blocks decide whether
 * the resulting c.a.a.a.g_2 is also passed to client.c(). The final response code goes to
 * MainActivity.handleBillingResponse once per matching entry.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.ProxyBillingActivity;
import com.ixlevik.businessmanager.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPurchaseFlowListener implements c.a.a.a.k {

    public final MainActivity mainActivity;

    /**
     * A null list does nothing, and each entry whose a() equals "gsw_business_manager_pro_upgrade"
     * runs the whole flow on its own, so two matching entries would launch it twice.
     */
    @Override
    public void a(final c.a.a.a.g_2 billingResult, final List<c.a.a.a.j> skuDetailsList) {
        if (skuDetailsList != null) {
            for (final c.a.a.a.j skuDetails : skuDetailsList) {
                if (skuDetails.a().equals("gsw_business_manager_pro_upgrade")) {

                    // The match is wrapped in a fresh one-entry list that the checks below,
                    // flowParams.f and skus all share.
                    final ArrayList<c.a.a.a.j> arrayList = new ArrayList<>();
                    arrayList.add(skuDetails);

                    if (arrayList.isEmpty())
                        throw new IllegalArgumentException("SkuDetails must be provided.");

                    final Iterator iterator = arrayList.iterator();

                    while (iterator.hasNext())
                        if ((c.a.a.a.j) iterator.next() == null)
                            throw new IllegalArgumentException("SKU cannot be null.");

                    // Consistency checks run only when there is more than one entry; each compares
                    // later entries with the first.
                    if (arrayList.size() > 1) {
                        final c.a.a.a.j first = arrayList.get(0);
                        final String string = first.b();

                        for (c.a.a.a.j value : arrayList) {
                            // Skipped when either the first or the current entry's b() is
                            // "play_pass_subs"; otherwise b() values must match, so a first
                            // "inapp" and a later "subs" throw.
                            if (!string.equals("play_pass_subs") && !value.b().equals("play_pass_subs") && !string.equals(value.b()))
                                throw new IllegalArgumentException("SKUs should have the same type.");
                        }

                        final String string2 = first.c();
                        for (c.a.a.a.j value : arrayList) {
                            // Applies the same "play_pass_subs" exemption on the b() values while
                            // comparing each entry's c() with the first entry's c().
                            if (!string.equals("play_pass_subs") && !value.b().equals("play_pass_subs") && !string2.equals(value.c()))
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }

                    final c.a.a.a.f_2 flowParams = new c.a.a.a.f_2();
                    // a is true whenever the first entry's c() is non-empty; with the other
                    // options left null, 0 or false, a alone can route the flow into the
                    // extra-params check below.
                    flowParams.a = !arrayList.get(0).c().isEmpty();
                    flowParams.b = null;
                    flowParams.d = null;
                    flowParams.c = null;
                    flowParams.e = 0;
                    flowParams.f = arrayList;
                    flowParams.g = false;

                    // Launches the billing flow; every outcome except the cases that
                    // report their result themselves is reported to the client below
                    final MainActivity activity = mainActivity;
                    // activity.billingClient must hold a c.a.a.a.d_2, or this cast throws
                    // ClassCastException.
                    final c.a.a.a.d_2 client = (c.a.a.a.d_2) activity.billingClient;
                    c.a.a.a.g_2 result;
                    // break reported skips the client.c(result) call entirely; break report jumps
                    // to it with result already set; leaving disconnected, by break disconnected
                    // or when client.a() is false, first sets result to p.l and then also reaches
                    // client.c().
                    reported:
                    {
                        report:
                        {
                            disconnected:
                            {
                                if (client.a()) {
                                    final ArrayList<c.a.a.a.j> skus = new ArrayList<>();
                                    skus.addAll(flowParams.f);
                                    final c.a.a.a.j firstSku = skus.get(0);
                                    final String skuType = firstSku.b();

                                    // A "subs" item needs client.h; without it the result is p.n.
                                    if (skuType.equals("subs") && !client.h) {
                                        c.g.b.a.e.e.a_2.g("BillingClient", "Current client doesn't support subscriptions.");
                                        result = c.a.a.a.p.n;
                                    } else if ((flowParams.g || flowParams.b != null || flowParams.d != null || flowParams.e != 0 || flowParams.a) && !client.k) {
                                        c.g.b.a.e.e.a_2.g("BillingClient", "Current client doesn't support extra params for buy intent.");
                                        result = c.a.a.a.p.g;
                                    } else {
                                        // One entry, or client.p_2 true, continues; several
                                        // entries without p_2 fall to the multi-item rejection
                                        // below.
                                        if (skus.size() <= 1 || client.p_2) {
                                            // Joins each entry's string form with ", ": entries A
                                            // and B give "A, B"; the text is used only in log
                                            // lines.
                                            String skuList = "";
                                            for (int i = 0; i < skus.size(); i++) {
                                                skuList = skuList + skus.get(i);
                                                if (i < skus.size() - 1)
                                                    skuList = skuList.concat(", ");
                                            }

                                            c.g.b.a.e.e.a_2.f("BillingClient", "Constructing buy intent for " + skuList + ", item type: " + skuType);

                                            Handler handler;
                                            Callable callable;

                                            // client.k chooses between a request carrying the
                                            // extras Bundle (c.a.a.a.a0) and one given only the
                                            // first entry and its type (c.a.a.a.v); both get
                                            // client.c_4 as handler.
                                            if (client.k) {
                                                final boolean supportsApi9 = client.l;
                                                final boolean pendingPurchases = client.q;
                                                final String libraryVersion = client.b;

                                                // The library version from client.b is always sent;
                                                // every other key is added only when its source
                                                // value is set.
                                                final Bundle bundle = new Bundle();
                                                bundle.putString("playBillingLibraryVersion", libraryVersion);

                                                if (flowParams.e != 0)
                                                    bundle.putInt("prorationMode", flowParams.e);
                                                if (!TextUtils.isEmpty(flowParams.b))
                                                    bundle.putString("accountId", flowParams.b);
                                                if (!TextUtils.isEmpty(flowParams.d))
                                                    bundle.putString("obfuscatedProfileId", flowParams.d);
                                                if (flowParams.g)
                                                    bundle.putBoolean("vr", true);
                                                if (!TextUtils.isEmpty(null))
                                                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                                if (!TextUtils.isEmpty(flowParams.c))
                                                    bundle.putString("oldSkuPurchaseToken", flowParams.c);
                                                if (!TextUtils.isEmpty(null))
                                                    bundle.putString("oldSkuPurchaseId", null);
                                                if (!TextUtils.isEmpty(null))
                                                    bundle.putString("paymentsPurchaseParams", null);
                                                // Sent only when both client.l and client.q are
                                                // true.
                                                if (supportsApi9 && pendingPurchases)
                                                    bundle.putBoolean("enablePendingPurchases", true);

                                                // The offer lists get one slot per entry in entry
                                                // order, so index i in each refers to the same
                                                // entry; skuDetailsTokens holds only non-empty
                                                // tokens and can be shorter.
                                                final ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                final ArrayList<String> offerIdTokens = new ArrayList<>();
                                                final ArrayList<String> offerIds = new ArrayList<>();
                                                final ArrayList<Integer> offerTypes = new ArrayList<>();
                                                final ArrayList<String> serializedDocids = new ArrayList<>();
                                                final int skuCount = skus.size();
                                                boolean hasOfferIdToken = false;
                                                boolean hasOfferId = false;
                                                boolean hasOfferType = false;
                                                boolean hasSerializedDocid = false;

                                                for (int i = 0; i < skuCount; i++) {
                                                    final c.a.a.a.j sku = skus.get(i);
                                                    // optString yields "" for a missing key and optInt
                                                    // yields 0, so absent fields count as unset instead
                                                    // of throwing.
                                                    if (!sku.b.optString("skuDetailsToken").isEmpty())
                                                        skuDetailsTokens.add(sku.b.optString("skuDetailsToken"));

                                                    final String originalJson = sku.a;
                                                    String offerIdToken = "";
                                                    try {
                                                        offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                                    } catch (final JSONException e) {
                                                        // invalid JSON leaves the offer token empty
                                                    }

                                                    final String offerId = sku.b.optString("offer_id");
                                                    final int offerType = sku.b.optInt("offer_type");
                                                    final String serializedDocid = sku.b.optString("serializedDocid");

                                                    // Empty values are still added to keep the lists
                                                    // aligned, while the flags note whether any entry
                                                    // has a value: offer ids "" and "x" send ["", "x"],
                                                    // and an all-empty list is not sent.
                                                    offerIdTokens.add(offerIdToken);
                                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                    offerIds.add(offerId);
                                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                                    offerTypes.add(offerType);
                                                    hasOfferType |= offerType != 0;
                                                    hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                                    serializedDocids.add(serializedDocid);
                                                }

                                                if (!skuDetailsTokens.isEmpty())
                                                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);

                                                // Any offer token requires client.n; without it the
                                                // flow stops with p.h before the bundle is used.
                                                if (hasOfferIdToken) {
                                                    if (!client.n) {
                                                        result = c.a.a.a.p.h;
                                                        break report;
                                                    }
                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                }
                                                if (hasOfferId)
                                                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                if (hasOfferType)
                                                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                if (hasSerializedDocid)
                                                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);

                                                // Records whether the first entry's c() is
                                                // non-empty; this also decides apiVersion 15 below.
                                                boolean hasSkuPackageName;
                                                if (!TextUtils.isEmpty(firstSku.c())) {
                                                    bundle.putString("skuPackageName", firstSku.c());
                                                    hasSkuPackageName = true;
                                                } else {
                                                    hasSkuPackageName = false;
                                                }

                                                if (!TextUtils.isEmpty(null))
                                                    bundle.putString("accountName", null);

                                                // The first entry goes to the request object
                                                // directly; later entries travel as parallel
                                                // additionalSkus and additionalSkuTypes lists built
                                                // from a() and b().
                                                if (skus.size() > 1) {
                                                    final ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                                    final ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                                    for (int i = 1; i < skus.size(); i++) {
                                                        additionalSkus.add(skus.get(i).a());
                                                        additionalSkuTypes.add(skus.get(i).b());
                                                    }
                                                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }

                                                // If the activity was started with a PROXY_PACKAGE
                                                // extra, that name and its installed versionName are
                                                // sent; a package the PackageManager cannot find is
                                                // recorded as "package not found".
                                                if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                                    final String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                                    bundle.putString("proxyPackage", proxyPackage);
                                                    try {
                                                        bundle.putString("proxyPackageVersion",
                                                                client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                    } catch (final PackageManager.NameNotFoundException e) {
                                                        bundle.putString("proxyPackageVersion", "package not found");
                                                    }
                                                }

                                                // client.o with a package name gives 15 even if
                                                // client.l is true, client.l alone gives 9,
                                                // otherwise 7 or 6 by flowParams.g, which is false
                                                // here, so 6.
                                                final int apiVersion;
                                                if (client.o && hasSkuPackageName) {
                                                    apiVersion = 15;
                                                } else if (client.l) {
                                                    apiVersion = 9;
                                                } else {
                                                    apiVersion = flowParams.g ? 7 : 6;
                                                }

                                                callable = new c.a.a.a.a0(client, apiVersion, firstSku, skuType, flowParams, bundle);
                                                handler = client.c_4;
                                            } else {
                                                callable = new c.a.a.a.v(client, firstSku, skuType);
                                                handler = client.c_4;
                                            }

                                            // The request goes to client.e with 5000 and the
                                            // handler, and the returned Future is awaited for at
                                            // most 5000 ms for a Bundle.
                                            final Future future = client.e(callable, 5000L, null, handler);
                                            try {
                                                final Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                // A non-zero code is logged, wrapped in a new
                                                // c.a.a.a.g_2 and passed to client.c() here, and
                                                // break reported keeps it from being passed a second
                                                // time.
                                                final int code = c.g.b.a.e.e.a_2.a(buyIntentBundle, "BillingClient");
                                                c.g.b.a.e.e.a_2.e(buyIntentBundle, "BillingClient");
                                                if (code != 0) {
                                                    c.g.b.a.e.e.a_2.g("BillingClient", "Unable to buy item, Error response code: " + code);
                                                    result = new c.a.a.a.g_2();
                                                    result.a = code;
                                                    client.c(result);
                                                    break reported;
                                                }
                                                // On code 0 the PendingIntent stored under
                                                // BUY_INTENT is handed to ProxyBillingActivity,
                                                // started from the main activity.
                                                final Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                                activity.startActivity(intent);
                                            } catch (final TimeoutException | CancellationException e) {
                                                c.g.b.a.e.e.a_2.g("BillingClient",
                                                        "Time out while launching billing flow: ; for sku: " + skuList + "; try to reconnect");
                                                result = c.a.a.a.p.m;
                                                break report;
                                            } catch (final Exception e) {
                                                c.g.b.a.e.e.a_2.g("BillingClient",
                                                        "Exception while launching billing flow: ; for sku: " + skuList + "; try to reconnect");
                                                break disconnected;
                                            }

                                            // A launched flow yields p.k, which skips client.c()
                                            // and goes straight to the response handler.
                                            result = c.a.a.a.p.k;
                                            break reported;
                                        }

                                        c.g.b.a.e.e.a_2.g("BillingClient", "Current client doesn't support multi-item purchases.");
                                        result = c.a.a.a.p.o;
                                    }
                                    // The subscription, extra-params and multi-item rejections all
                                    // reach client.c() through here.
                                    break report;
                                }
                            }
                            // Reached when client.a() is false or after break disconnected.
                            result = c.a.a.a.p.l;
                        }
                        // Receives every result except the launched flow and the non-zero code
                        // already passed at the catch-free error branch.
                        client.c(result);
                    }

                    // Every path that does not throw assigns result, so its code reaches
                    // MainActivity.handleBillingResponse whether or not client.c() saw it.
                    final int responseCode = result.a;
                    MainActivity.handleBillingResponse(mainActivity, responseCode);

                }
            }
        }
    }

    public MainPurchaseFlowListener(final MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
