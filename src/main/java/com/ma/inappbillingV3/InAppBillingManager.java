/*
 * Wraps one IabHelper behind a lazily created shared instance and tracks its setup lifecycle in
 * status. init builds the helper and starts setup asynchronously; the setup callback sets status,
 * reports to the GenericBillingListener and can chain an inventory query. Each inventory result is
 * stored in the inventory field before the listener sees it, and the string-based consumeAsync
 * overloads rely on that stored copy. Calls made before init or after onDestroy find no helper and
 * return false or CALL_NOT_INITIALIZED.
 */
package com.ma.inappbillingV3;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ma.inappbillingV3.util.GenericBillingListener;
import com.ma.inappsample.util.IabHelper;
import com.ma.inappsample.util.IabResult;
import com.ma.inappsample.util.Inventory;
import com.ma.inappsample.util.Purchase;

import java.util.List;

public class InAppBillingManager implements IInAppBillingManager {

	private int status = STATUS_NO_INIT;
	public static InAppBillingManager inAppBillingManager;
	private IabHelper mHelper;
	private Inventory inventory;

	/**
	 * Creates the instance on the first call and returns that same object on later calls, as long
	 * as the public static field is not replaced.
	 */
	public static InAppBillingManager getInstance() {
		if (inAppBillingManager == null) {
			inAppBillingManager = new InAppBillingManager();
		}

		return inAppBillingManager;
	}

	@Override
	public void init(final Activity activity, String publicKey,
			final GenericBillingListener genericBillingListener,
			final boolean queryInventory, boolean debug) {
		mHelper = new IabHelper(activity, publicKey);
		mHelper.enableDebugLogging(debug);
		// Status stays SETUP_ON_PROGRESS until the setup callback below replaces it with the done
		// code or a failure code.
		status = STATUS_SETUP_ON_PROGRESS;

		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				if (result.isSuccess()) {
					status = STATUS_SETUP_DONE;
					genericBillingListener.setupDone(result, status);
					// The inventory query starts only after setupDone has run, so the listener
					// sees setup completion before any inventory result.
					if (queryInventory) {
						queryOwnerInventoryAsync(genericBillingListener);
					}
				} else {
					// response 3: billing unavailable on this device
					if (result.getResponse() == 3) {
						status = STATUS_NO_COMPATIBLE;
					} else {
						status = STATUS_SETUP_FAIL;
					}
					genericBillingListener.setupDone(result, status);
				}
			}
		});

	}

	@Override
	public void init(Activity activity, String publicKey,
			final GenericBillingListener genericBillingListener) {
		init(activity, publicKey, genericBillingListener, false, false);
	}


	@Override
	public boolean onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		// Returns whether the helper handled this result; with no helper it returns false, so the
		// caller must handle the result itself.
		if (mHelper != null) {
			return mHelper.handleActivityResult(requestCode, resultCode, data);

		}
		return false;
	}

	@Override
	public boolean launchPurchaseFlow(Activity activity, String SKUProduct,
			String itemType, int requestCode,
			IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener,
			String payload) {
		if (mHelper != null) {

			mHelper.launchPurchaseFlow(activity, SKUProduct, itemType,
					requestCode, mPurchaseFinishedListener, payload);
			// True only means the flow was handed to the helper; whether the purchase succeeded
			// arrives later in the listener.
			return true;
		}
		Log.e("billing ", "mHelper = " + mHelper + " call launchPurchaseFlow " + 1);
		return false;
	}

	/**
	 * @return one of the CALL_* codes
	 */
	@Override
	public int isSubscriptionsSupported() {
		if (mHelper != null) {
			if (mHelper.subscriptionsSupported()) {
				return CALL_SUPPORTED;
			} else {
				return CALL_NOT_SUPPORTED;
			}

		}

		return CALL_NOT_INITIALIZED;
	}

	@Override
	public boolean queryOwnerInventoryAsync(
			final GenericBillingListener genericBillingListener) {
		if (mHelper != null) {

			mHelper.queryInventoryAsync(new QueryInventoryFinishedListener(
					genericBillingListener));
			return true;
		}
		Log.e("billing ", "queryInventoryAsync -->  mHelper = " + mHelper );
		return false;
	}
	
	
	/**
	 * Works like queryOwnerInventoryAsync but passes true and the given SKU list to the helper;
	 * the result is stored in the same way.
	 */
	public boolean querySkuInventory(List<String> skusInApp,
			final GenericBillingListener genericBillingListener) {
		if (mHelper != null) {
			mHelper.queryInventoryAsync(true, skusInApp, new QueryInventoryFinishedListener(
					genericBillingListener));
			return true;
		}
		Log.e("billing ", "queryInventoryAsync -->  mHelper = " + mHelper );
		return false;
	}

	/**
	 * Adapts the helper's inventory callback. It stores the inventory in the manager before
	 * forwarding, so code running inside invetoryDone already sees the new value.
	 */
	private class QueryInventoryFinishedListener implements
			IabHelper.QueryInventoryFinishedListener {
		private GenericBillingListener genericBillingListener;

		public QueryInventoryFinishedListener(
				GenericBillingListener genericBillingListener) {
			this.genericBillingListener = genericBillingListener;
		}

		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			setInventory(inventory);
			genericBillingListener.invetoryDone(result, inventory);
		}

	}

	@Override
	public boolean consumeAsync(Inventory inventory, String skuPurchase,
			IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
		
		if (mHelper != null) {
			// A null inventory skips the consume call but does not change the return value.
			if (inventory!=null)
			mHelper.consumeAsync(inventory.getPurchase(skuPurchase),
					mConsumeFinishedListener);
			return true;
		}
		Log.e("billing ", "mHelper = " + mHelper + " call consumeAsync");
		
		return false;
	}
	
	public boolean consumeAsync(final String skuPurchase, final IabHelper.OnConsumeFinishedListener   mConsumeFinishedListener) {
		// uses the inventory member; if the purchase is not there, the inventory is refreshed first
		
		if (inventory == null || inventory.getPurchase(skuPurchase) == null) {
			// Worked case: the stored inventory lacks the SKU, so a refresh is requested and false
			// is returned at once. When results arrive, setInventory has already stored them, so
			// the recursive call below finds the purchase and takes the else branch to consume it.
			queryOwnerInventoryAsync(new GenericBillingListener() {
				@Override
				public boolean invetoryDone(IabResult result, Inventory inventory) {
					// After the refresh of the inventory came out, the consumable is available
					if (inventory.getPurchase(skuPurchase) != null) {
						consumeAsync(skuPurchase, mConsumeFinishedListener);
					} else {
						Log.e("MMA2", "consumeAsync ERROR " + skuPurchase + ", is not in the inventory");
					}
					// Calling super keeps the listener's inventoryOK flag up to date.
					return super.invetoryDone(result, inventory);
				}
			});
			
			return false;
		} else {
			return consumeAsync(inventory, skuPurchase, mConsumeFinishedListener);
		}
		
	}
	
	
	/**
	 * Consumes with a listener that ignores the outcome.
	 */
	public boolean consumeAsync(final String skuPurchase) {
		IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {
			}
		};
		return consumeAsync(skuPurchase, mConsumeFinishedListener);
	}


	/**
	 * Developer payload check; currently accepts every purchase.
	 */
	protected boolean verifyDeveloperPayload(Purchase puchase) {
		return true;
	}




	@Override
	public void onDestroy(Activity activity) {
		if (mHelper != null)
			mHelper.dispose();
		// Clearing the helper sends later calls down their not-initialized branches; CLOSED stays
		// in place until init runs again.
		mHelper = null;
		status = STATUS_CLOSED;
	}

	public void setInventory(Inventory inventory) {
		this.inventory = inventory;
	}

	@Override
	public int getStatus() {
		return status;
	}
}
