/*
 * Hosts the pairs card mini game: it builds a DRFillUI over the GameManager singleton, sets up
 * in-app billing for buying keys and rewarded ads for doubling a claimed prize. Layout click
 * handlers hand off to DRFillUI, purchase results go to InAppBillingManager, and the nested ad
 * listener grants the doubled prize through claim2xRewarded. A static reference points at the live
 * activity from onCreate to onDestroy and is null outside that span.
 */
package com.beltaren.memory_numbers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ma.inappbillingV3.InAppBillingManager;
import com.ma.inappbillingV3.util.GenericBillingListener;
import com.pridevel.admoblibrary.MMAAdsManager;
import com.beltaren.memory_numbers.UI.UIDialogManager;
import com.beltaren.memory_numbers.drGame.DRAlarmManager;
import com.beltaren.memory_numbers.drGame.DRFillUI;
import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.inapps.OnIabPurchaseFinishedListenersmn;

public class DRActivity extends AppCompatActivity {

    DRFillUI drFillUI;

    /**
     * Set in onCreate and cleared in onDestroy; callers of getInstance must handle null.
     */
    private static DRActivity instance;

    MMAAdsManager adsManager = new MMAAdsManager();

    public static DRActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        setContentView(R.layout.dr_cards);

        //iap
        String googlePlayIap = getString(R.string.IAPID);
        // Billing has to be ready before onDRKeyPay starts a purchase and before onActivityResult
        // forwards its result.
        InAppBillingManager.getInstance().init(this, googlePlayIap, new GenericBillingListener(), true, Constants.DEBUG);

        //Ads
        onCreateInitAds(true);

        // Created after the ad setup; every click handler and the ad listener use drFillUI, so
        // they assume onCreate has finished.
        drFillUI = new DRFillUI(this, GameManager.getInstance());

        if (MMAAdsManager.MEDIATION_ENABLED) {
            //Ad claim x 2
            adsManager.onCreate(this, getString(R.string.interstitial_claim_x2_reward_ad_unit_id), new RewardedVideoAdListenerClaimX2(), true);
        } else {
            MMAAdsManager.setAdColonyListener(new RewardedVideoAdListenerClaimX2());
        }

        //Tutorial
        Toast.makeText(this, R.string.tutorial1_dr_pairs, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns MMAAdsManager.isRewarded as read before this setup runs. With mediation it picks the
     * rewarded or no-reward ad unit; otherwise it sets up AdColony with the app ID and both zones.
     */
    public boolean onCreateInitAds(boolean isRewarded) {
        boolean wasRewarded = MMAAdsManager.isRewarded;
        if (MMAAdsManager.MEDIATION_ENABLED) {
            String adsID = isRewarded ? getString(R.string.interstitial_claim_x2_reward_ad_unit_id) : getString(R.string.interstitial_claim_x2_no_reward_ad_unit_id);
            adsManager.onCreate(this, adsID, new RewardedVideoAdListenerClaimX2(), isRewarded);
            if (!isRewarded) {
                Log.d("MMA2", "OnCreate No Reward");
            }
        } else {
            adsManager.onCreateAdColony(this, new RewardedVideoAdListenerClaimX2(), Constants.ADCOLONY_APP_ID, Constants.ADCOLONY_CONTINUE, Constants.ADCOLONY_CLAIM_X2_REWARDED);
            MMAAdsManager.setAdColonyListener(new RewardedVideoAdListenerClaimX2());
        }
        return wasRewarded;
    }

    @Override
    public void onResume() {
        super.onResume();
        // AdColony needs the lifecycle calls only when mediation is off; onPause does the matching
        // pause.
        if (!MMAAdsManager.MEDIATION_ENABLED) {
            MMAAdsManager.adColonyOnResume(this);
        }
    }


    //IN_APP BILLING
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result so the billing library can finish the purchase flow started in
        // onDRKeyPay (request code 11).
        InAppBillingManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
    //[END] IN_APP BILLING


    @Override
    public void onPause() {
        super.onPause();
        DRAlarmManager.updateBadge(this);
        if (!MMAAdsManager.MEDIATION_ENABLED) {
            MMAAdsManager.adColonyOnPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Game status is read for analytics before the static reference is cleared; drFillUI comes
        // from onCreate.
        SMNAnalyticsManager.getInstance().DRExit(drFillUI.getGameStatus());
        instance = null;
    }

    public void onCardPressed(View view) {
        drFillUI.onCardPressed(view);
    }

    public void onDRKeyPay(View view) {
        // Request code 11 lets the purchase listener and calculateSku identify a keys purchase;
        // the purchase intention is logged right after the flow is launched.
        InAppBillingManager.getInstance().launchPurchaseFlow(this, Constants.IAP_KEYS, "inapp", Constants.IAP_KEYS_REQUEST_CODE, new OnIabPurchaseFinishedListenersmn(this, Constants.IAP_KEYS_REQUEST_CODE), null);
        SMNAnalyticsManager.getInstance().purchaseIntentionEvent(Constants.IAP_KEYS_REQUEST_CODE);
    }

    public void onDismissClaimDialog(View view) {
        SMNAnalyticsManager.getInstance().DRClaim();
        finish();
    }

    /**
     * Credits QUANTITY_TO_ADD_PAYED_KEYS (6) keys to the current game.
     */
    public void addKeys() {
        drFillUI.onDRKeyPayed(Constants.QUANTITY_TO_ADD_PAYED_KEYS);
    }

    //Claim rewards
    public void onDRClaimPrize(View view) {
        drFillUI.claimPrize(this);
        UIDialogManager.setLastDialogShowed(UIDialogManager.UI_DAILY_REWARD_CLAIM);
        SMNAnalyticsManager.getInstance().DRGameOver(drFillUI.getGameStatus());
    }

    public void onDRDialogClaimPrize(View view) {
        drFillUI.claimPrizeEndAndFinish(this);
    }

    /**
     * Logged as started but not finished at once; the listener raises it to rewarded only when the
     * prize is granted or the user leaves the app.
     */
    public void onDRDialogClaimPrizeX2(View view) {
        SMNAnalyticsManager.getInstance().initClaimX2(SMNAnalyticsManager.AD_STARTED_BUT_NOT_FINISHED);
        if (MMAAdsManager.MEDIATION_ENABLED) {
            adsManager.showInterstitial();
        } else {
            MMAAdsManager.showAdColonyInterstitial(Constants.ADCOLONY_CLAIM_X2_REWARDED);
        }
    }

    public int getUnlockedPairs() {
        return drFillUI.getUnlockedPairs();
    }

    private class RewardedVideoAdListenerClaimX2 implements RewardedVideoAdListener {
        @Override
        public void onRewardedVideoAdLoaded() {

        }

        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoStarted() {
            SMNAnalyticsManager.getInstance().initClaimX2(SMNAnalyticsManager.AD_STARTED_BUT_NOT_FINISHED);

        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Exactly one of two callbacks grants the doubled prize: on close when ads run without
            // reward mode, in onRewarded when MMAAdsManager.isRewarded is true.
            if (!MMAAdsManager.isRewarded) {
                drFillUI.claim2xRewarded();
                SMNAnalyticsManager.getInstance().initClaimX2(SMNAnalyticsManager.AD_STARTED_AND_REWARDED);
            }
        }

        @Override
        public void onRewarded(RewardItem reward) {
            if (MMAAdsManager.isRewarded) {
                drFillUI.claim2xRewarded();
                SMNAnalyticsManager.getInstance().initClaimX2(SMNAnalyticsManager.AD_STARTED_AND_REWARDED);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            // Leaving the app is logged as rewarded but grants no prize.
            SMNAnalyticsManager.getInstance().initClaimX2(SMNAnalyticsManager.AD_STARTED_AND_REWARDED);

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            // A load failure only logs AD_ERROR; no prize is given.
            SMNAnalyticsManager.getInstance().initClaimX2(SMNAnalyticsManager.AD_ERROR);

        }
    }
}
