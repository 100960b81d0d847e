// Stand-in for the in-app billing sample helper (no Play billing service here): setup succeeds,
// and a purchase is never paid (response 3, billing unavailable, with no Purchase) unless a test
// has called setPayingForTests(true). A paid item is owned, in memory, until it is consumed.
// Every listener is called at once, on the calling thread.
package com.ma.inappsample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class IabHelper {

    static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_ALREADY_OWNED = 7;
    private static final int ITEM_NOT_OWNED = 8;

    private static final Map<String, Purchase> owned = new ConcurrentHashMap<>();
    private static volatile boolean paying;

    public interface OnIabSetupFinishedListener {

        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {

        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {

        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {

        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /**
     * For tests only: true makes later purchases paid, false makes them unpaid again. Defaults to
     * false. No app code, setting or start-up path may call this.
     */
    public static void setPayingForTests(boolean pay) {
        paying = pay;
    }

    public IabHelper(Context context, String base64PublicKey) { }

    public void enableDebugLogging(boolean enable) { }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(OK));
    }

    /** No purchase screen is ever started, so no activity result is ours. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean subscriptionsSupported() {
        return false;
    }

    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (!paying) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_UNAVAILABLE), null);
            return;
        }
        Purchase purchase = new Purchase(sku);
        if (owned.putIfAbsent(sku, purchase) != null) {
            listener.onIabPurchaseFinished(new IabResult(ITEM_ALREADY_OWNED), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(OK), purchase);
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /** Item details are not kept, so the extra SKUs change nothing. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(OK), new Inventory(owned));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean consumed = purchase != null && owned.remove(purchase.getSku(), purchase);
        listener.onConsumeFinished(purchase, new IabResult(consumed ? OK : ITEM_NOT_OWNED));
    }

    public void dispose() { }
}
