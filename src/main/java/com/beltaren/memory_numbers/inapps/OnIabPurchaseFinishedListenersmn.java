/*
 * Handles the result of one in-app purchase, with the reward chosen by the request code given at
 * construction. On success it grants the matching reward on the hosting activity. It then asks the
 * billing manager to consume the SKU derived from that code. On failure it asks the main activity
 * to consume all in-app items. In both cases a purchase analytics event is logged afterwards.
 */
package com.beltaren.memory_numbers.inapps;

import android.app.Activity;
import android.util.Log;

import com.ma.inappbillingV3.InAppBillingManager;
import com.ma.inappsample.util.IabHelper;
import com.ma.inappsample.util.IabResult;
import com.ma.inappsample.util.Purchase;
import com.beltaren.memory_numbers.Constants;
import com.beltaren.memory_numbers.DRActivity;
import com.beltaren.memory_numbers.MainActivity;
import com.beltaren.memory_numbers.SMNAnalyticsManager;
import com.beltaren.memory_numbers.game.GameManager;

public class OnIabPurchaseFinishedListenersmn implements
		IabHelper.OnIabPurchaseFinishedListener {
	int request;
	Activity activity;
	/**
	 * The activity must be a MainActivity for most codes and a DRActivity for the keys code, since
	 * the switch casts it to those types.
	 */
	public OnIabPurchaseFinishedListenersmn(Activity activity, int request){
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		if(result.isSuccess()){
			// An unmatched code grants nothing but still reaches the consume call below.
			switch(request){
			case Constants.IAP_HEART_REQUEST_CODE:
				((MainActivity)activity).addPU(GameManager.PU_HEART);
				break;
			case Constants.IAP_LIGHT_REQUEST_CODE:
				((MainActivity)activity).addPU(GameManager.PU_LIGHT);
				break;
			case Constants.IAP_EYE_REQUEST_CODE:
				((MainActivity)activity).addPU(GameManager.PU_EYE);
				break;
			case Constants.IAP_CONTINUE_REQUEST_CODE:
				((MainActivity)activity).continuePayed();
				SMNAnalyticsManager.getInstance().continueEvent(SMNAnalyticsManager.PAYED_CONTINUE);
				break;
			case Constants.IAP_KEYS_REQUEST_CODE:
				((DRActivity)activity).addKeys();
				SMNAnalyticsManager.getInstance().drPurchase();
				break;
			case Constants.IAP_STARTER_PACK_REQUEST_CODE:
			// Both starter pack codes give each power-up index i the amount at the same index of
			// the starter pack table. That table therefore needs at least as many entries as
			// GameManager.powerUps.
			case Constants.IAP_STARTER_PACK_REAL_REQUEST_CODE:
				for(int i=0;i<GameManager.powerUps.length;i++){
					((MainActivity)activity).addPU(i,Constants.QUANTITY_TO_ADD_STARTER_PACK_PU[i]);
					((MainActivity)activity).deactivateStarterPack();
				}
				break;
			}
			//TODO FIXME add here addGenericPurchase!!!
			Log.d("MMA2","WE'RE GOING TO CALL onConsumeFinished " + Constants.calculateSku(request) + " --> " + result.isSuccess());
			// Consumption runs asynchronously; its callback only logs the SKU and outcome.
			InAppBillingManager.getInstance().consumeAsync(Constants.calculateSku(request), new IabHelper.OnConsumeFinishedListener(){
				@Override
				public void onConsumeFinished(Purchase purchase, IabResult result) {
					Log.d("MMA2","==> onConsumeFinished " + purchase.getSku() + " --> " + result.isSuccess());
				}
			});
		}else{
			MainActivity.getInstance().consumeAllInapps();
		}
		// Runs for both success and failure, after the reward and consume steps.
		SMNAnalyticsManager.getInstance().purchaseEvent(Constants.calculateSku(request), request, result.isSuccess());
	}
}
