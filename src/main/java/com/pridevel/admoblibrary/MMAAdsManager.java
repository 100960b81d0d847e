/*
 * Manages one Google ad at a time, either a rewarded video or an interstitial, chosen by the
 * isRewarded flag given to onCreate, plus static helpers for AdColony rewarded zones. onCreate
 * builds the ad and starts loading it. showInterstitial shows the ad if it has loaded and
 * otherwise rebuilds and reloads it, so a later call can succeed. The reward listener and
 * isRewarded are static, so every instance and the AdColony path share them.
 */
package com.pridevel.admoblibrary;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;

public class MMAAdsManager {

	public static boolean MEDIATION_ENABLED = true;
	private InterstitialAd mInterstitialAd;
	private RewardedVideoAd rewardedVideoAd;
	Context context;
	String interstitialAdUnitID;
	private static RewardedVideoAdListener rewardedVideoAdListener;
	/**
	 * Because this is static, onCreate on any instance changes which branch every instance takes
	 * in show, load and reset.
	 */
	public static boolean isRewarded;

	public void onCreate(Context context, String interstitialAdUnitID, RewardedVideoAdListener rewardedVideoAdListener, boolean isRewarded) {
		
		MMAAdsManager.isRewarded = isRewarded;
		this.context = context;
		MMAAdsManager.rewardedVideoAdListener = rewardedVideoAdListener;
		this.interstitialAdUnitID = interstitialAdUnitID;
		if (isRewarded) {
			// Both branches assign the ad field before loadInterstitial, which uses that field
			// without a null check.
			rewardedVideoAd = newRewardedVideoAd(context, interstitialAdUnitID, rewardedVideoAdListener);
			loadInterstitial();
		} else {
			mInterstitialAd = newInterstitialAd(context, interstitialAdUnitID, rewardedVideoAdListener);
			loadInterstitial();
		}
	}
	
	public void onCreateAdColony(Activity activity, RewardedVideoAdListener rewardedVideoAdListener, String appID, String... zoneIDs) {
		AdColony.configure(activity, "", appID , zoneIDs);
		MMAAdsManager.rewardedVideoAdListener = rewardedVideoAdListener;
	}
	
	/**
	 * Needs no instance. It reports a reward through the shared listener only when the attempt
	 * finished with the ad shown, and passes null as the reward item.
	 */
	public static void showAdColonyInterstitial(String zoneID) {
		
		AdColonyV4VCAd ad = new AdColonyV4VCAd(zoneID);
		ad.withListener(new AdColonyAdListener() {
			@Override
			public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) {
				if (adColonyAd.shown() && rewardedVideoAdListener != null) {
					rewardedVideoAdListener.onRewarded(null);
				}
			}

			@Override
			public void onAdColonyAdStarted(AdColonyAd adColonyAd) { }
		});

		ad.show();
	}

	public static void setAdColonyListener(RewardedVideoAdListener rewardedVideoAdListenerParam) {
		rewardedVideoAdListener = rewardedVideoAdListenerParam;
	}

	public void showInterstitial() {
		// An ad that has not loaded is not shown; it is rebuilt and reloaded instead, so the
		// caller has to try again later.
		if (isRewarded){
			if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
				rewardedVideoAd.show();
			} else resetAd(context, interstitialAdUnitID, rewardedVideoAdListener);
		} else {
			if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				resetAd(context, interstitialAdUnitID, rewardedVideoAdListener); } } }

	/**
	 * Passes the host activity's pause and resume on to AdColony.
	 */
	public static void adColonyOnPause() {
			AdColony.pause();
	}

	public static void adColonyOnResume(Activity activity) {
			AdColony.resume(activity);
	}

	public void loadInterstitial() {
		if (isRewarded){
			rewardedVideoAd.loadAd(interstitialAdUnitID,new AdRequest.Builder().build());
		} else {
			// Only the interstitial request sets a request agent; the rewarded request uses
			// defaults, with the ad unit id passed to loadAd.
			AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	private RewardedVideoAd newRewardedVideoAd(Context context, String interstitialAdUnitID, RewardedVideoAdListener rewardedVideoAdListener) {
		rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
		rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
		return rewardedVideoAd;
	}

	private InterstitialAd newInterstitialAd(Context context, String interstitialAdUnitID, RewardedVideoAdListener rewardedVideoAdListener) {
		InterstitialAd interstitialAd = new InterstitialAd(context);
		interstitialAd.setAdUnitId(interstitialAdUnitID);
		interstitialAd.setRewardedVideoAdListener(rewardedVideoAdListener);
		return interstitialAd;
	}

	public void resetAd() {
		resetAd(context, interstitialAdUnitID, rewardedVideoAdListener);
	}

	/**
	 * The rewarded branch reattaches the listener to the instance obtained from MobileAds rather
	 * than building a new ad object; both branches then start a fresh load.
	 */
	private void resetAd(Context context, String interstitialAdUnitID, RewardedVideoAdListener rewardedVideoAdListener) {
		if (isRewarded){
			rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
			rewardedVideoAd.setRewardedVideoAdListener(rewardedVideoAdListener);
		} else mInterstitialAd = newInterstitialAd(context, interstitialAdUnitID, rewardedVideoAdListener);
		loadInterstitial();
	}
}
