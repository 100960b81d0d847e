/*
 * Declares the contract for a billing wrapper. Callers init it with a listener, pass activity
 * results back through it, then launch purchases, query the owned inventory and consume items, and
 * dispose of it in onDestroy. Outcomes arrive through listener callbacks, while getStatus and
 * isSubscriptionsSupported report state as the int codes below.
 */
package com.ma.inappbillingV3;

import android.app.Activity;
import android.content.Intent;

import com.ma.inappbillingV3.util.GenericBillingListener;
import com.ma.inappsample.util.IabHelper;
import com.ma.inappsample.util.Inventory;

public interface IInAppBillingManager {

	/**
	 * Codes returned by isSubscriptionsSupported; CALL_NOT_INITIALIZED means no helper exists yet
	 * or it has been disposed.
	 */
	public static final int CALL_SUPPORTED = 0;
	public static final int CALL_NOT_SUPPORTED = 1;
	public static final int CALL_NOT_INITIALIZED = 2;
	
	/**
	 * Lifecycle codes returned by getStatus; the two negative values are the setup failures.
	 */
	public static final int STATUS_NO_INIT = 0;
	public static final int STATUS_SETUP_ON_PROGRESS = 1;
	public static final int STATUS_SETUP_DONE = 2;
	public static final int STATUS_CLOSED = 3;
	public static final int STATUS_NO_COMPATIBLE = -1;
	public static final int STATUS_SETUP_FAIL = -2;
	


	public abstract void init(Activity activity, String publicKey,
			GenericBillingListener genericBillingListener,
			boolean queryInventory, boolean debug);

	public abstract void init(Activity activity, String publicKey,
			final GenericBillingListener genericBillingListener);

	public abstract boolean onActivityResult(Activity activity,
			int requestCode, int resultCode, Intent data);

	public abstract boolean launchPurchaseFlow(Activity activity,
			String skuProduct, String itemType, int requestCode,
			IabHelper.OnIabPurchaseFinishedListener onIabPurchaseFinishedListener,
			String payload);

	public abstract int isSubscriptionsSupported();

	public abstract boolean queryOwnerInventoryAsync(
			final GenericBillingListener genericBillingListener);

	public abstract boolean consumeAsync(Inventory inventory,
			String skuPurchase, IabHelper.OnConsumeFinishedListener mConsumeFinishedListener);

	public abstract void onDestroy(Activity activity);

	public abstract int getStatus();

}
