/*
 * Runs the number game's main screen and connects the game to billing, rewarded ads, the Play
 * Games client and analytics. onCreate builds the pieces in order, and every View-taking handler
 * then hands its work to UIGameFiller. The lifecycle methods come in pairs: onStart connects the
 * games client and opens an analytics session, and onStop reverses both; onResume and onPause
 * forward to the ad library only when mediation is off. A lost game continues along two paths, a
 * watched ad or a paid purchase, and both end in uiGameFiller.continuePerformed.
 */
package com.beltaren.memory_numbers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ma.inappbillingV3.InAppBillingManager;
import com.pridevel.admoblibrary.MMAAdsManager;
import com.pridevel.mmaanalyticslibrary.AnalyticsManager;
import com.beltaren.memory_numbers.UI.AnimationUIManager;
import com.beltaren.memory_numbers.UI.TutorialManager;
import com.beltaren.memory_numbers.UI.UIGameFiller;
import com.beltaren.memory_numbers.drGame.DRAlarmManager;
import com.beltaren.memory_numbers.game.GameManager;
import com.beltaren.memory_numbers.game.ScoreManager;
import com.beltaren.memory_numbers.inapps.GenericIAPListener;

/**
 * Screen for the number game: the board, its power-ups and dialogs. It also holds the Play Games
 * client and the continue rewarded ad.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Time in ms the numbers stay shown before a round starts.
     */
    public static final long TIME_TO_MEMORIZE = 2000;

    /**
     * Set in onCreate and never cleared in this class, so getInstance returns the last created
     * activity, or null before the first onCreate.
     */
    private static MainActivity instance;

    /**
     * Package-private so tests can reach it. It is built after setContentView, and the game,
     * power-up and starter-pack handlers dereference it, so none of them may run before onCreate.
     */
    UIGameFiller uiGameFiller;

    /**
     * Used through its instance only on the mediation path; the other path goes through the
     * class's static methods.
     */
    MMAAdsManager adsManager = new MMAAdsManager();

    /**
     * Built with the Games API only. It is connected in onStart and disconnected in onStop, so the
     * leaderboard and achievements handlers find it connected only between those two calls.
     */
    private GoogleApiClient apiClient;

    /**
     * Remembered by onStarterPackPushed so that deactivateStarterPack can hide the same button
     * later.
     */
    private View buttonStarterPack;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before anything else is initialised, so getInstance already returns this
        // activity while the steps below run.
        instance = this;
        // Analytics first, every other part reports through it.
        SMNAnalyticsManager.getInstance().init(this);
        setContentView(R.layout.activity_main);

        // Only built here; the first connect happens in onStart.
        apiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();

        //iap
        InAppBillingManager.getInstance().init(this, getString(R.string.IAPID), new GenericIAPListener(), true, Constants.DEBUG);

        // Created after setContentView, once the layout is in place.
        uiGameFiller = new UIGameFiller(this);

        //Ads
        initContinueAd();

        //Tutorial
        TutorialManager.pressAndFollowTheNumbers(this);
    }

    /**
     * Registers a fresh RewardedVideoAdListenerContinue on whichever ad path is active.
     * onRewardedVideoAdClosed calls this again, so each closed continue ad loads the next one.
     */
    private void initContinueAd() {
        if (MMAAdsManager.MEDIATION_ENABLED) {
            adsManager.onCreate(this, getString(R.string.continue_reward_ad_unit_id), new RewardedVideoAdListenerContinue(), true);
        } else {
            adsManager.onCreateAdColony(this, new RewardedVideoAdListenerContinue(), Constants.ADCOLONY_APP_ID, Constants.ADCOLONY_CONTINUE, Constants.ADCOLONY_CLAIM_X2_REWARDED);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop; reconnectClient calls connect again when a handler
        // finds the client down.
        apiClient.connect();
        AnalyticsManager.onStartSession(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        uiGameFiller.onResume();
        // Only the non-mediation ad path needs resume and pause calls; the mediation manager gets
        // none here.
        if (!MMAAdsManager.MEDIATION_ENABLED) {
            MMAAdsManager.adColonyOnResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the main menu's key countdown and lets go of its views; onResume starts it again.
        DRAlarmManager.updateTextView(null, null);
        // Same condition as in onResume, so pause and resume calls to the ad library stay matched.
        if (!MMAAdsManager.MEDIATION_ENABLED) {
            MMAAdsManager.adColonyOnPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsManager.onEndSession(this);
        apiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports the exit once, when the activity is destroyed, before billing releases the
        // activity.
        SMNAnalyticsManager.getInstance().exitEvent();
        InAppBillingManager.getInstance().onDestroy(this);
    }

    //IN_APP BILLING
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Purchase results arrive here first and are passed on to the billing manager together
        // with this activity.
        InAppBillingManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Starts one asynchronous consume for each SKU in Constants.IAPS. It returns without waiting
     * for any result.
     */
    public void consumeAllInapps() {
        for (String sku : Constants.IAPS) {
            InAppBillingManager.getInstance().consumeAsync(sku);
        }
    }
    //[END] IN_APP BILLING

    //Play Games
    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void reconnectClient() {
        apiClient.connect();
    }

    /**
     * When the client is connected, this opens the leaderboard screen. Otherwise it only starts a
     * reconnect, and the user has to press again once connected.
     */
    public void googleGameServices(View view) {
        if (apiClient.isConnected()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, AchievementsManager.LEADER_BOARD_ID), AchievementsManager.LEADER_BOARD_REQUEST_CODE);
        } else {
            reconnectClient();
        }
    }

    /**
     * Works like googleGameServices, but opens the achievements screen.
     */
    public void showAchievements(View view) {
        if (apiClient.isConnected()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient), AchievementsManager.ACHIEVEMENTS_REQUEST_CODE);
        } else {
            reconnectClient();
        }
    }

    //Game play
    public void onNewGame(View view) {
        // The score is started before the first round, so onNextRound shows the new game's score.
        ScoreManager.getInstance().startGame();
        onNextRound(view);
    }

    /**
     * The status is set to PLAYING before the dialogs close and the score refreshes. The board
     * then stays shown for TIME_TO_MEMORIZE, 2000 ms, before the round starts.
     */
    public void onNextRound(View view) {
        GameManager.getInstance().setGameStatus(GameManager.GameStatus.PLAYING);
        uiGameFiller.dismissAllDialogs();
        uiGameFiller.onDirtyActualScore();
        uiGameFiller.showBoardTime(TIME_TO_MEMORIZE);
    }

    public void onBoardButtonPushed(View view) {
        uiGameFiller.onBoardButtonPushed(view);
    }

    public void puHeart(View view) {
        uiGameFiller.puHeart();
    }

    public void puLight(View view) {
        uiGameFiller.puLight();
    }

    public void puEye(View view) {
        uiGameFiller.puEye();
    }

    /**
     * A paid power-up adds Constants.QUANTITY_TO_ADD_PAYED_PU units; the two-argument form takes
     * any quantity.
     */
    public void addPU(int puID) {
        addPU(puID, Constants.QUANTITY_TO_ADD_PAYED_PU);
    }

    public void addPU(int puID, int quantity) {
        uiGameFiller.addPU(puID, quantity);
    }

    //Lose
    public void onContinueAd(View view) {
        // With mediation, the interstitial of adsManager is shown. Without it, the continue
        // listener is set again before the continue ad is shown. Either way the reward reaches
        // RewardedVideoAdListenerContinue.onRewarded.
        if (MMAAdsManager.MEDIATION_ENABLED) {
            adsManager.showInterstitial();
        } else {
            MMAAdsManager.setAdColonyListener(new RewardedVideoAdListenerContinue());
            MMAAdsManager.showAdColonyInterstitial(Constants.ADCOLONY_CONTINUE);
        }
    }

    /**
     * Starts the continue purchase with Constants.IAP_CONTINUE_REQUEST_CODE; a paid continue ends
     * in continuePayed.
     */
    public void onContinuePay(View view) {
        uiGameFiller.purchase(Constants.IAP_CONTINUE_REQUEST_CODE);
    }

    /**
     * Ends the same way as an ad continue, through continuePerformed, but without the ad's
     * analytics event.
     */
    public void continuePayed() {
        uiGameFiller.continuePerformed();
    }

    /**
     * The game-over step runs first, and then the loss is reported.
     */
    public void onGameOver(View view) {
        uiGameFiller.loseGameOverYouLoseButtonPushed(this);
        SMNAnalyticsManager.getInstance().loseEvent();
    }

    //Starter pack
    public void onStarterPackPushed(View view) {
        buttonStarterPack = view;
        uiGameFiller.onStarterPackPushed(view);
    }

    public void onStarterPackBuy(View view) {
        // Picks the offer request code while the starter pack is in offer, and the regular one
        // otherwise.
        uiGameFiller.purchase(uiGameFiller.isStarterPackInOffer() ? Constants.IAP_STARTER_PACK_REQUEST_CODE : Constants.IAP_STARTER_PACK_REAL_REQUEST_CODE);
    }

    public void onStarterPackClose(View view) {
        AnimationUIManager.dismissSPDialog(uiGameFiller, view);
    }

    /**
     * Relies on onStarterPackPushed having stored buttonStarterPack before this call, because the
     * button is hidden through that field.
     */
    public void deactivateStarterPack() {
        uiGameFiller.starterPackEarned(true, this);
        buttonStarterPack.setVisibility(View.GONE);
    }

    //Daily reward
    public void drCardsPressed(View view) {
        // The entry is reported before the card-game activity starts.
        SMNAnalyticsManager.getInstance().drEnter();
        startActivity(new Intent(this, DRActivity.class));
    }

    /**
     * Serves both ad paths. Only the closed and rewarded callbacks do any work; the others are
     * left empty.
     */
    private class RewardedVideoAdListenerContinue implements RewardedVideoAdListener {
        @Override
        public void onRewardedVideoAdLoaded() {
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        /**
         * Reloading on close keeps one continue ad ready for the next loss.
         */
        @Override
        public void onRewardedVideoAdClosed() {
            // Loads the next continue ad with this listener again.
            initContinueAd();
        }

        /**
         * The reward continues the game, and the continue is then reported as an ad continue.
         */
        @Override
        public void onRewarded(RewardItem reward) {
            uiGameFiller.continuePerformed();
            SMNAnalyticsManager.getInstance().continueEvent(SMNAnalyticsManager.AD_CONTINUE);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
        }
    }
}
